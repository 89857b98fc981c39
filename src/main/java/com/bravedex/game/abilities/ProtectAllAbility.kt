/*
 * Ignores all its parameters and hands the DEFENSE_UP turn effect, with arguments 40, 5 and true,
 * to SubAbilities.addTurnEffectToPlayerTeam, then returns null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ProtectAllAbility: SubAbility{
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target_area: AreaCellActor?): Void? {
        SubAbilities.addTurnEffectToPlayerTeam("DEFENSE_UP",
                40, 5, true)
        return null
    }
}
