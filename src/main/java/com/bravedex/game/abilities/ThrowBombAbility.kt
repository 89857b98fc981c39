/*
 * Creates a "bomb" projectile with no item and a .5f argument, and hands aiming and flight
 * entirely to SubAbilities.throwProjectile, passing false as its last argument.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowBombAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val prj = ProjectileActor(null, "bomb", .5f)
        SubAbilities.throwProjectile(to_act, action, prj, false)
        return null
    }
}
