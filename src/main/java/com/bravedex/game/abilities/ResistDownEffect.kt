/*
 * Plays a sound and spawns a "resist_down_effect" visual over every object found on a cell in the
 * dungeon's shared area target list. Each visual faces along the caster-to-target direction,
 * drifts upward and is tied to the acting ability. The area computer must already hold this
 * ability's selection when execute runs, because current_target is never read.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object ResistDownEffect: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val target_list = area_computer.targetList
        for (target_area in target_list) {
            // Cells with no object are skipped. An empty list, or one with only empty cells, gives
            // no sound and no effect.
            val target = room.getCurrentRoom().getObjActor(target_area.xx, target_area.yy)
            if (target != null) {
                Assets.playSound("nuff.wav")
                val effect = VisualEffectActor(null, "resist_down_effect", 0F, 0F, null)
                // The visual starts one unit below the target and rises 10 units over 1 second
                // through a scene2d action.
                effect.setPosition(target.x, target.y - 1)
                effect.model.setDirection(to_act.model.getDirectionTo(target.model.xx, target.model.yy))
                effect.z = 35F
                effect.addAction(Actions.moveBy(0F, 10F, 1F))
                effect.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
                effect.model.setActingAction(action)
                room.getCurrentRoom().addActor(effect)
                effect.model.start()
            }
        }
        return null
    }
}
