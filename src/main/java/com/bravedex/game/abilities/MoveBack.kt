/*
 * Pushes the object on the affected cell along the direction from the acting unit to that object,
 * away from the user, through SubAbilities.moveObj.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MoveBack : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target_area: AreaCellActor?): Void? {
        val myMap = room.currentRoom
        // current_target_area must be non-null here; an empty cell does nothing.
        val target = myMap.getObjActor(current_target_area!!.model.xx, current_target_area.model.yy)
        target?.let {
            val dir = to_act.model.getDirectionTo(it.model.xx, it.model.yy)
            SubAbilities.moveObj(current_target_area, dir, action)
        }
        return null
    }
}
