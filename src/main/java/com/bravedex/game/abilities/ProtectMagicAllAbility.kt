/*
 * Ignores all its parameters and passes MAGIC_RESIST_UP with 40, 5 and true to
 * SubAbilities.addTurnEffectToPlayerTeam, so that helper does all the work before null is
 * returned.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ProtectMagicAllAbility: SubAbility{
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target_area: AreaCellActor?): Void? {
        SubAbilities.addTurnEffectToPlayerTeam("MAGIC_RESIST_UP",
                40, 5, true)
        return null
    }
}
