/*
 * Adds a "MUTE" turn effect with arguments 5, 7 and false to the player team through SubAbilities;
 * every argument to execute is ignored.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object MuteAll : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        SubAbilities.addTurnEffectToPlayerTeam("MUTE", 5, 7, false)
        return null
    }
}
