/*
 * Tints the object on the given target cell green and plays an acid hit effect and the hit sound
 * at its position. An empty cell does nothing, and neither the acting actor nor the ability is
 * used.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object AcidHitEffectAbility: SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor?,
        action: BasicAbility?,
        current_target_area: AreaCellActor
    ): Void? {

        val target = room.getCurrentRoom().getObjActor(current_target_area.model.xx, current_target_area.model.yy)

        if (target != null) {
            target.color = Color.GREEN

            val hit = VisualEffectActor("particles/acid_hit.json", null,
                2f, 0f, null)

            // Placed at the target actor's own x and y, rather than mapping xx and yy through the
            // current map as the explosion does.
            hit.setPosition(target.x, target.y)
            Assets.playSound("hit.wav")
            hit.z = 15f

            room.getCurrentRoom().addActor(hit)
            hit.model.start()
        }
        return null
    }
}
