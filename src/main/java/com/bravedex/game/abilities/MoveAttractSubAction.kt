/*
 * Pulls the object on the affected cell toward the area's target center. It reverses the direction
 * from the center to the object and passes that to SubAbilities.moveObj; an object on the center
 * cell itself is left in place.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveAttractSubAction : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target_area: AreaCellActor?): Void? {

        val area_computer = room.model.dungeon_status.area_computer
        val target_center = area_computer.targetCenter

        // Null when no cell is given or no object stands on it, so nothing moves.
        var target = current_target_area?.let {
            room.currentRoom.getObjActor(it.model.xx, it.model.yy)
        }

        target?.let { char ->
            if (current_target_area!!.model != target_center) {
                val dir: Constants.DIR = target_center.getDirectionTo(char.model.xx, char.model.yy).opposite()
                SubAbilities.moveObj(current_target_area, dir,action)
            }
        }

        return null
    }
}
