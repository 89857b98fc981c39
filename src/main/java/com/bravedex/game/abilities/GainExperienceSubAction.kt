/*
 * Announces an experience gain at the top of the screen, then gives the actor the amount that
 * computeExpToLevelUp returns for its current level.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object GainExperienceSubAction: SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor?,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        Global.showBigMessage(
                Assets.getBundle("gain_exp_message"),
                2.0f, Constants.BOTTOM_OR_TOP.TOP, true
        )
        // to_act must be non-null; the amount is read from the level the actor has before the gain
        // is applied.
        to_act!!.model.gainExperience(to_act.model.computeExpToLevelUp(to_act.model.level))
        return null
    }
}
