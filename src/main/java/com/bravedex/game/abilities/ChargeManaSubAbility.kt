/*
 * Spawns a charge-mana visual effect at the caster's position, raised to z 8 and tied to the
 * ability. It adds the effect to the current room, starts it and plays a sound.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object ChargeManaSubAbility : SubAbility {
    override fun execute(
        room: DungeonGroup?,
        to_act: ObjActor,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        val ve = VisualEffectActor(null, "charge_mana", 0f, 0f, null)
        ve.setPosition(to_act.x, to_act.y)
        ve.z = 8f
        ve.model.setActingAction(action)
        room!!.currentRoom.addActor(ve)
        // The effect is started only after it has joined the room.
        ve.model.start()
        Assets.playSound("charge_magic.wav")
        return null
    }
}
