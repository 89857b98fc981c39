/*
 * Plays a short fire particle effect, tinted dark red, on the unit standing on the target cell,
 * together with the fire hit sound. It is placed at the unit's position and started only after it
 * is added to the room.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

/**
 * Flames on the unit standing on the cell, as fire hits it; an empty cell shows nothing.
 */
object FireHitEffect : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // Returns without doing anything if there is no target cell, or if no unit stands on it.
        val target = current_target?.let { room.currentRoom.getObjActor(it) } ?: return null
        val effect = VisualEffectActor("particles/fire_hit.json", null, 0.5f, 1f, Color(0.3f, 0f, 0f, 1f))
        effect.setPosition(target.x, target.y)
        effect.z = 15f
        Assets.playSound("fire_hit.wav")
        room.currentRoom.addActor(effect)
        effect.model.start()
        return null
    }
}
