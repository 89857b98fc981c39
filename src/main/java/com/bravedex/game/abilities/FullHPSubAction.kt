/*
 * Restores the acting actor's HP to full. It first shows a top-of-screen message, then places a
 * blessing particle projectile at the actor in the current room, and finally fills the HP through
 * the actor's total status.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object FullHPSubAction: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        Global.showBigMessage(
                Assets.getBundle("healing_prayer_message"),
                2.0f, Constants.BOTTOM_OR_TOP.TOP, true
        )
        val prj = ProjectileActor("particles/bless.json", null, 1.0f, Color(0.3f, 0.3f, 0f, 1f))
        // to_act must be non-null; a null actor throws here, after the message is already on
        // screen but before anything is added to the room.
        prj.setPosition(to_act!!.x, to_act.y)
        prj.z = 50f
        room.currentRoom.addActor(prj)
        // The projectile starts, lingers half a second, then deactivates and ends itself; the HP
        // restore below is applied right away and does not wait for this queued sequence.
        prj.addAction(
                Actions.sequence(
                        prj.startAction(),
                        Actions.delay(0.5f),
                        prj.deActivateAndEndAction()
                )
        )
        to_act.model.total_status.fullHP()
        return null
    }
}
