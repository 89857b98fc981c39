package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ZoomInSubAction : SubAbility
{
    override fun execute(
        room: DungeonGroup,
        toAct: ObjActor,
        action: BasicAbility,
        currentTarget: AreaCellActor
    ) : Void?
    {

        // Adds no actions and always returns null.
        return null
    }

}
