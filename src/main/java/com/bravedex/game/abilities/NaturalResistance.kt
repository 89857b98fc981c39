package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object NaturalResistance : SubAbility {
    override fun execute(room: DungeonGroup?, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // Adds 24 to base magic and blight resist. Nothing removes it; Ability.executePassive runs
        // it once per unit.
        to_act.model.total_status.base_status.MAGIC_RESIST += 24
        to_act.model.total_status.base_status.BLIGHT_RESIST += 24
        return null
    }
}
