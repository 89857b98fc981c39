/*
 * Throws a plain potion projectile tinted light red, handing it to the shared throw helper like
 * the other potion throws.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowRedPotion : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        // throw projectile
        val prj = ProjectileActor(null, "potion", 0.5f)
        // Full red with green and blue at 0.4 gives the light red tint.
        prj.model!!.sprites_color = Color(1f,0.4f,0.4f,1f)
        SubAbilities.throwProjectile(to_act, action, prj, true)
        return null
    }
}
