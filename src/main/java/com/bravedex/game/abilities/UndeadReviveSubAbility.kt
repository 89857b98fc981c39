package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * Has no effect on room, actor or target; always returns null.
 */
object UndeadReviveSubAbility : SubAbility {

    override fun  execute(room: DungeonGroup,toAct: ObjActor,action: BasicAbility,currentTarget: AreaCellActor):Void?{
        return null
    }

}
