/*
 * Removes blight turn effects from the object standing on the first targeted cell, if there is
 * one.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.utils.Array
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object CleanseSubAbility : SubAbility {
    override fun execute(
        dungeon: DungeonGroup?,
        to_act: ObjActor,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        dungeon!!.model.run {
            val area_computer =
                dungeon_status.area_computer
            // first throws when nothing is targeted. A cell with no object leaves target null, and
            // nothing is removed.
            val target_cell = area_computer.targetList.first
            val target = dungeon.currentRoom.getObjActor(target_cell)
            val status_types = Array<Constants.STATUS_TYPE>()
            // Blight is the only status type put in the list, so other effects stay.
            status_types.add(Constants.STATUS_TYPE.BLIGHT)
            target?.removeTurnEffect(status_types)
        }
        return null
    }
}
