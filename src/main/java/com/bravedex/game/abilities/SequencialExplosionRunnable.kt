/*
 * Runnable that, each time run is called, spawns one dark-red explosion particle effect on a fixed
 * cell and plays the explosion sound. The room, cell, caster and ability are captured at
 * construction, so the explosion can be triggered later.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

class SequencialExplosionRunnable(
    private val room: DungeonGroup,
    private val target: AreaCellModel,
    private val to_act: ObjActor,
    private val action: BasicAbility?
) : Runnable {
    override fun run() {
        val effect = VisualEffectActor(
            "particles/particle_explode.json",
            null,
            0.5F,
            1F,
            Color(0.1F, 0F, 0F, 1F)
        )
        // The position comes from the cell's grid coordinates, converted by the current map rather
        // than taken from an actor. The effect therefore lands on the cell even when no object
        // stands there.
        effect.setPosition(
            room.getCurrentMap().toScreenX(target.xx, target.yy),
            room.getCurrentMap().toScreenY(target.xx, target.yy)
        )
        effect.model.setDirection(to_act.model.getDirectionTo(target.xx, target.yy))
        effect.z = 15F
        // action may be null and is passed on unchanged.
        effect.model.setActingAction(action)
        Assets.playSound("sound_explosion.wav")
        room.getCurrentRoom().addActor(effect)
        effect.model.start()
    }
}
