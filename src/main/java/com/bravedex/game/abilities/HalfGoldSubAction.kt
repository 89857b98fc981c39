/*
 * Announces a gold loss at the top of the screen and removes half of the player team's gold.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object HalfGoldSubAction: SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor?,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        Global.showBigMessage(
                Assets.getBundle("lose_gold_message"),
                2.0f, Constants.BOTTOM_OR_TOP.TOP, false
        )
        // The negated half is passed to increaseGold, so the team keeps the other half; for
        // example, 100 gold becomes increaseGold(-50) and leaves 50.
        Global.getPlayerTeam().increaseGold(-Global.getPlayerTeam().gold / 2)
        return null
    }
}
