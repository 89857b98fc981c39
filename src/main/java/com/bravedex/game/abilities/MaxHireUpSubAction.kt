/*
 * Raises the player team's hiring limit by one each time it runs; the room, actor, ability and
 * target arguments are all ignored.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MaxHireUpSubAction : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        Global.getPlayerTeam().increaseMaxHire(1)
        return null
    }
}
