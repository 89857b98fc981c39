/*
 * Throws a red stone projectile through the shared throw helper, with no particle effect.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowRedStone : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        // throw projectile
        val prj = ProjectileActor(null, "red_stone", 0f)
        // Stones pass 0f and false where the potion throws pass 0.5f and true.
        SubAbilities.throwProjectile(to_act, action, prj, false)
        return null
    }
}
