/*
 * Brings a fallen unit back at half HP, placing it on its own cell or, if that cell is taken, on
 * the first usable neighbouring cell.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ReviveAction: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // As a dead ability (no ability given) a unit comes back only once.
        if (action == null && to_act.model.is_revived) return null
        if (room.getCurrentRoom().getObjActor(to_act.model.xx, to_act.model.yy) == null) {
            // When its own cell is free, HP is set to a 0.5 ratio and reviveAction runs before the
            // unit is registered again on its old coordinates.
            to_act.model.total_status.setHPInRatio(0.5F)
            to_act.reviveAction(room)
            room.getCurrentRoom().setObj(to_act.model.xx, to_act.model.yy, to_act)
        } else {
            // Own cell is occupied: revive on the first free, unblocked neighbouring cell
            val cell = room.getCurrentRoom().getCellActor(to_act.model.xx, to_act.model.yy)
            // Neighbour indices 0 to 3 are tried in order. A neighbour qualifies only if it holds
            // no object and has a non-null, unblocked cell. If none qualifies, the unit stays dead
            // and nothing changes.
            for (i in 0..3) {
                val temp_obj = room.getCurrentRoom().getNearObjActor(cell, i)
                if (temp_obj == null) {
                    val temp_cellActor = room.getCurrentRoom().getNearCellActor(cell, i)
                    if (temp_cellActor != null && temp_cellActor.model != null && !temp_cellActor.model.isBlocked()) {
                        to_act.model.total_status.setHPInRatio(0.5F)
                        to_act.reviveAction(room)
                        // The unit is registered at the neighbour's coordinates, and the early
                        // return ends the search after the first placement.
                        room.getCurrentRoom().setObj(temp_cellActor.model.xx, temp_cellActor.model.yy, to_act)
                        return null
                    }
                }
            }
        }
        return null
    }
}
