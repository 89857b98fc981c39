/*
 * For every unit on a target cell, plays a sound and spawns a rising strength-down effect on it;
 * cells with no unit are skipped. Each effect is placed one unit below the target and drawn in the
 * top layer at z 35. It faces from the caster toward the target, drifts 10 up over 1 s and carries
 * the ability as its actingAction.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object StrDownEffect : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // All targets are handled in this one call; nothing is queued on the caster.
        for (target_area in room.model.dungeon_status.area_computer.targetList) {
            val target = room.currentRoom.getObjActor(target_area.xx, target_area.yy)
            if (target != null) {
                Assets.playSound("nuff.wav")
                val effect = VisualEffectActor(null, "str_down_effect", 0f, 0f, null)
                effect.setPosition(target.x, target.y - 1)
                effect.model.direction = to_act.model.getDirectionTo(target.model.xx, target.model.yy)
                effect.z = 35f
                effect.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                effect.addAction(Actions.moveBy(0f, 10f, 1f))
                effect.model.actingAction = action
                room.currentRoom.addActor(effect)
                // start() comes after addActor, so the effect is already in the room when it
                // begins.
                effect.model.start()
            }
        }
        return null
    }


}
