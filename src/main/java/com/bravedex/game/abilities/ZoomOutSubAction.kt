package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * Zooms the dungeon's camera out by a quarter over 0.3 s, so a wide spell shows whole.
 */
object ZoomOutSubAction : SubAbility
{
    override fun execute(
        room: DungeonGroup,
        toAct: ObjActor,
        action: BasicAbility,
        currentTarget: AreaCellActor
    ) : Void?
    {
        room.addAction(ZoomInSubAction.zoomAction(room, 1.25f))
        return null
    }
}
