/*
 * Teaches the acting actor an ability drawn from the dungeon's ability pool. A success message
 * shows when the ability is learned, and a "nothing happened" message shows when the key is
 * unknown or learning fails.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object LearnAbilitySubAction: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // The pool is queried with room_zzz + 1, and the first two characters of the returned
        // string are dropped to form the key into Assets.abilities_map.
        val ability_info = room.model.ability_pool.getItem(Global.current_dungeon_model.dungeon_status.room_zzz + 1)
        val ability = Assets.abilities_map[ability_info.substring(2)]
        if(ability == null) {
            Global.showBigMessage(
                Assets.getBundle("nothing_happened_message"),
                2.0f, Constants.BOTTOM_OR_TOP.TOP, false)
        } else {
            // to_act must be non-null, and the cast throws if the map entry is not an Ability. A
            // null result from learnAbility shows the same message as an unknown key.
            val ability_learned = to_act!!.model.learnAbility(ability as Ability)
            if(ability_learned != null) {
                to_act.informAddedAbility(ability_learned)
                Global.showBigMessage(
                    Assets.getBundle("learn_ability_message"),
                    2.0f, Constants.BOTTOM_OR_TOP.TOP, true)
            } else {
                Global.showBigMessage(
                    Assets.getBundle("nothing_happened_message"),
                    2.0f, Constants.BOTTOM_OR_TOP.TOP, false)
            }
        }
        return null
    }
}
