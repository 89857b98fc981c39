package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object AttractAbility : SubAbility {

    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor
    ): Void? {

        val target_obj = room.getCurrentRoom().getObjActor(current_target)
        // Only when an object occupies the cell; it is turned to face the acting actor's position.
        if (target_obj != null) {
            target_obj.model.setDirection(
                target_obj.model.getDirectionTo(to_act.model.xx, to_act.model.yy))
        }
        return null
    }
}
