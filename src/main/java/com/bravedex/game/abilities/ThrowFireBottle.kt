/*
 * Throws a potion projectile that carries a smoke particle effect, passing it to the shared throw
 * helper with the same values the potion throws use.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowFireBottle : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        // throw projectile
        val prj = ProjectileActor("particles/smoke.json", "potion", 0.5f)
        SubAbilities.throwProjectile(to_act, action, prj, true)
        return null
    }
}
