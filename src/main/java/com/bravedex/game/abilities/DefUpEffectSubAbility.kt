/*
 * For each targeted cell that holds an object, plays a buff sound and spawns a def-up effect just
 * below that object. The effect faces along the caster-to-target direction, is drawn on top at z
 * 35 and drifts up 10 units over 1 s. It is tied to the ability and started in the current room.
 * Cells without an object get neither sound nor effect.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object DefUpEffectSubAbility : SubAbility {
    override fun execute(
        room: DungeonGroup?,
        to_act: ObjActor,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        val area_computer = room!!.model.dungeon_status.area_computer
        for (target_area in area_computer.targetList) {
            val target =
                room.currentRoom.getObjActor(target_area.xx, target_area.yy)
            if (target != null) {
                // The sound plays once per occupied target, so three targets play it three times.
                Assets.playSound("buff.wav")
                val ve =
                    VisualEffectActor(null, "def_up_effect", 0f, 0f, null)
                ve.setPosition(target.x, target.y - 1)
                ve.model.setDirection(
                    to_act.model.getDirectionTo(target.model.xx, target.model.yy)
                )
                ve.z = 35f
                ve.addAction(Actions.moveBy(0f, 10f, 1f))
                ve.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
                ve.model.setActingAction(action)
                room.currentRoom.addActor(ve)
                // The effect is started only after it has been added to the current room.
                ve.model.start()
            }
        }
        return null
    }
}
