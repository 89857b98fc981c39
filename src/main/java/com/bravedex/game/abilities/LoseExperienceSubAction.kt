/*
 * Shows the lose-experience banner at the top of the screen for 2 seconds, then resets the acting
 * unit's experience to zero; the room, ability and target are unused.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object LoseExperienceSubAction : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        Global.showBigMessage(Assets.getBundle("lose_exp_message"), 2f, Constants.BOTTOM_OR_TOP.TOP, false)
        to_act.model.experience = 0
        return null
    }
}
