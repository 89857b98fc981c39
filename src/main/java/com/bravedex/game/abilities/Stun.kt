/*
 * Stuns the unit on current_target by setting its AP to 0 and its obj_state to 0, then queuing a
 * tremble action on it.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object Stun : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {

        // current_target must not be null here, or the !! throws; an empty cell makes the call do
        // nothing.
        val target_model = current_target!!.model
        val target_actor = room.currentRoom.getObjActor(target_model.xx, target_model.yy)
        if (target_actor != null) {
            target_actor.model.total_status.setAP(0)
            target_actor.model.obj_state = 0
            target_actor.model.direction
            target_actor.addAction(target_actor.trembleAction())
        }
        return null
    }

}
