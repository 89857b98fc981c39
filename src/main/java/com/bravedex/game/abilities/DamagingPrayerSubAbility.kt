/*
 * Costs the caster 70% of its current HP, then plays a bolt from the caster up to screen y 1000. A
 * dark red lightning-ball projectile appears on the caster's cell, along with a sound, a screen
 * shake and a message at the top of the screen. The bolt fades and removes itself after 0.8 s. The
 * projectile runs its start, waits 0.5 s and deactivates.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.ProjectileActor

object DamagingPrayerSubAbility : SubAbility {
    override fun execute(
        room: DungeonGroup?,
        to_act: ObjActor,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        // Damage is based on current HP, not maximum, and truncates: 57 current HP gives 39.9, so
        // 39 damage.
        to_act.model.inflictDamage(
            (to_act.model.total_status.currentHP * 0.7f).toInt(),
            null, true, true, true
        )
        val l = Lightning(
            Vector2(to_act.x, to_act.y + to_act.z),
            Vector2(to_act.x, 1000.0f), 3f
        )
        room!!.addActor(l)
        val prj = ProjectileActor(
            "particles/lightning_ball.json",
            null, 1f, Color(0.3f, 0f, 0f, 1f)
        )
        // The position comes from converting the model's map cell to screen coordinates, and
        // currentMap must be non-null.
        prj.setPosition(
            room.currentMap!!.toScreenX(
                to_act.model.xx, to_act.model.yy
            ),
            room.currentMap!!.toScreenY(
                to_act.model.xx, to_act.model.yy
            )
        )
        prj.z = 9f
        room.addActor(prj)
        Assets.playSound("lightning.wav")
        l.fadeoutLightning()
        // Removal is scheduled on the bolt itself, so it leaves the room 0.8 s later with no
        // further calls.
        l.addAction(Actions.sequence(Actions.delay(0.8f), Actions.run { l.remove() }))
        prj.addAction(
            Actions.sequence(
                prj.startAction(),
                Actions.delay(0.5f),
                prj.deActivateAndEndAction()
            )
        )
        SubAbilities.screenShake.execute(
            Global.current_dungeon_group,
            null,
            null,
            null
        )
        Global.showBigMessage(
            Assets.getBundle(
                "damaging_prayer_message"
            ), 2f, Constants.BOTTOM_OR_TOP.TOP, false
        )
        return null
    }
}
