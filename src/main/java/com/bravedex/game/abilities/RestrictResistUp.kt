/*
 * Gives the object on the chosen target cell a RESTRICT_RESIST_UP turn effect whose length follows
 * any STUN it already carries. Nothing happens when that cell is empty, and to_act and action are
 * never read, so they may be null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.status.TurnEffect

object RestrictResistUp: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor): Void?  {
        val target_model = current_target.model
        val target_actor = room.getCurrentRoom().getObjActor(target_model.xx, target_model.yy)
        if (target_actor != null) {
            // Lasts as long as an existing stun, otherwise 3 turns
            var duration = 3
            for (turn_effect in target_actor.model.turn_effect_list) {
                // The entry is matched against the shared STUN entry in
                // Assets.turn_effect_data_map, and the loop stops at the first match. For example,
                // a stun with 2 turns left gives a duration of 2 instead of 3.
                if (turn_effect.turn_effect_data != null && turn_effect.turn_effect_data == Assets.turn_effect_data_map["STUN"]) {
                    duration = turn_effect.duration
                    break
                }
            }
            val turn_effect_resist_up = TurnEffect(Assets.turn_effect_data_map["RESTRICT_RESIST_UP"], 50, 50, duration, null)
            target_actor.addTurnEffect(turn_effect_resist_up)
        }
        return null
    }
}
