/*
 * Hits every member of the player team with an explosion effect on its cell and damage equal to
 * 40% of its current HP. It then shows a message at the top of the screen. Neither the caster nor
 * the target list is used.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object DamagingWholePartySubAbility : SubAbility {
    override fun execute(
        room: DungeonGroup?,
        to_act: ObjActor?,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        val team = Global.getPlayerTeam()
        for (obj_model in team.objs) {
            obj_model.actor
            val ve = VisualEffectActor(
                "particles/particle_explode.json", null, 0.5f, 1f,
                Color(0.1f, 0f, 0f, 1f)
            )
            // room is dereferenced only inside the loop, so an empty team never touches it.
            ve.setPosition(
                room!!.currentMap!!.toScreenX(obj_model.xx, obj_model.yy),
                room.currentMap!!.toScreenY(obj_model.xx, obj_model.yy)
            )
            ve.z = 15f
            Assets.playSound("sound_explosion.wav")
            room.currentRoom.addActor(ve)
            // Each effect is started and then deactivated right away.
            ve.model.start()
            ve.model.deActivate()
            // A member with 10 current HP takes 4 damage; one with 2 HP gets 0.8, which truncates
            // to 0.
            obj_model.inflictDamage(
                (obj_model.total_status.currentHP * 0.4f).toInt(),
                null, true, false, true
            )
            // Each member triggers two sounds, so a four-member team plays eight.
            Assets.playSound("fire_hit.wav")
        }
        Global.showBigMessage(
            Assets.getBundle("damaging_whole_party_message"),
            2f, Constants.BOTTOM_OR_TOP.TOP, true
        )
        return null
    }
}
