/*
 * Turns each character standing on the affected area cell toward the ability's target center, with
 * a "!!!" popup and a slash sound. It reads the center from the dungeon's area computer and always
 * returns null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object LookBack : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target_area: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val target_center = area_computer.targetCenter

        // Null when no area cell is given or no object stands on it; in that case nothing happens.
        var target = current_target_area?.let {
            room.currentRoom.getObjActor(it.model.xx, it.model.yy)
        }

        target?.let {
            if (it.model.objType == Constants.OBJ_TYPE.CHAR) {
                it.showMessage("!!!", 0.5f, false)
                Assets.playSound("slash.wav")
                // The target is only non-null when current_target_area was non-null, which the !!
                // relies on; a character on the center cell keeps its facing.
                if (current_target_area!!.model != target_center) {
                    it.model.setDirectionTo(target_center)
                }
            }
        }

        return null
    }
}
