/*
 * Throws the large potion sprite tinted light green through the shared throw helper; it differs
 * from ThrowGreenPotion only in the sprite name.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ThrowLargeGreenPotion : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        // throw projectile
        val prj = ProjectileActor(null, "potion_large", 0.5f)
        // Red and blue at 0.4 under full green and alpha give the green tint.
        prj.model!!.sprites_color = Color(0.4f,1f,0.4f,1f)
        SubAbilities.throwProjectile(to_act, action, prj, true)
        return null
    }
}
