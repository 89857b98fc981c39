/*
 * Applies inflictDamageInRatio with ratio 1f to the acting unit itself; a null actor makes the
 * call a no-op.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object Suicide : SubAbility {
    override fun execute(dungeon: DungeonGroup?, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        if (to_act != null) {
            to_act.model.inflictDamageInRatio(1f, null, true, false, true)
        }
        return null
    }


}
