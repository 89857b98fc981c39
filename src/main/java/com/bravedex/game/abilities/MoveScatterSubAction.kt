/*
 * Pushes the object on the affected cell away from the area's target center through
 * SubAbilities.moveObj. An object on the center cell itself is pushed instead along the direction
 * from the acting unit to that cell.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveScatterSubAction : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target_area: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val target_center = area_computer.targetCenter

        val target = current_target_area?.let {
            room.currentRoom.getObjActor(it.model.xx, it.model.yy)
        }

        target?.let { char ->
            val dir: Constants.DIR = if (current_target_area!!.model == target_center) {
                // Falls back to Constants.DIR.AB when no direction comes back.
                to_act?.model?.getDirectionTo(current_target_area.model) ?: Constants.DIR.AB
            } else {
                target_center.getDirectionTo(char.model.xx, char.model.yy)
            }
            SubAbilities.moveObj(current_target_area, dir, action)
        }

        return null
    }
}
