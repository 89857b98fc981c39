/*
 * Applies a turn effect to the whole player team without using the caster, ability or target.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object BlightAll: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // The effect is passed the arguments 5, 5 and false, and these do not depend on who casts
        // it.
        SubAbilities.addTurnEffectToPlayerTeam("BLIGHT", 5, 5, false)
        return null
    }
}
