/*
 * Sub-ability singleton that announces the bonus in a big message at the top of the screen for 2
 * seconds. It then doubles the player team's gold; every parameter is ignored and the result is
 * always null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * Doubles the gold of the player's team.
 */
object DoubleGoldSubAction: SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor?,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        Global.showBigMessage(
                Assets.getBundle("double_gold_message"),
                2.0f, Constants.BOTTOM_OR_TOP.TOP, true
        )
        // The team's current gold is read first and passed as the increase, so 120 gold becomes
        // 240 and a team with 0 gold stays at 0.
        Global.getPlayerTeam().increaseGold(Global.getPlayerTeam().gold)
        return null
    }
}
