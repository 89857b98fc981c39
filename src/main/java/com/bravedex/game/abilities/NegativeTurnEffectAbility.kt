/*
 * Spawns a two-second curse particle effect, with a sound, on the chosen target area cell. It
 * reads no target list and applies no status itself, and a null target area makes it do nothing
 * but return null.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object NegativeTurnEffectAbility: SubAbility{
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target_area: AreaCellActor?): Void? {
        if (current_target_area != null) {
            //create visual effect in target
            val effect = VisualEffectActor("particles/curse.json",
                    null, 2.0f, 0.0f, null);
            Assets.playSound("nuff.wav")
            // Uses the area actor's screen position directly, not grid coordinates.
            effect.setPosition(current_target_area.x, current_target_area.y);
            effect.z = 25f
            room.currentRoom.addActor(effect);
            effect.model.start()
        }

        return null
    }
}
