/*
 * Plays a lightning particle effect and the hit sound on the object at the targeted cell; empty
 * cells are skipped.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object LightningHitEffect: SubAbility {
    override fun execute(
            room: DungeonGroup,
            to_act: ObjActor?,
            action: BasicAbility?,
            current_target_area: AreaCellActor?
    ) : Void? {
        // current_target_area must be non-null.
        val target = room.currentRoom.getObjActor(
                current_target_area!!.model.xx,
                current_target_area.model.yy)
        if(target != null) {
            // Unlike HitEffect, this loads a particle file instead of a named effect and sets no
            // facing or layer. It draws at z 15 with no extra scaling.
            val effect = VisualEffectActor(
                "particles/lightning_hit.json",
                null, 0.5f, 1f,
                Color(0f, 0f, 0.2f, 1f))
            effect.setPosition(target.x, target.y)
            Assets.playSound("hit.wav")
            effect.z = 15f
            room.currentRoom.addActor(effect)
            effect.model.start()
        }
        return null
    }
}
