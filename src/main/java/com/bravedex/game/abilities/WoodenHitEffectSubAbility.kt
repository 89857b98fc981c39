/*
 * Places a wooden particle effect at the target area actor's position in the current room, draws
 * it at z 15 and starts it; no acting action is set on it.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object WoodenHitEffectSubAbility : SubAbility {

    override fun  execute(room: DungeonGroup,toAct: ObjActor,action: BasicAbility,currentTargetArea: AreaCellActor):Void?{
        room.currentRoom.getObjActor(currentTargetArea.model.xx,currentTargetArea.model.yy)

        val effectActor = VisualEffectActor("particles/wooden_particle.json",
                null, 2f, 0f, null)
        // The position is the area actor's own x and y, not one mapped from cell coordinates.
        effectActor.setPosition(currentTargetArea.x,currentTargetArea.y)
        effectActor.z = 15f
        room.currentRoom.addActor(effectActor)
        effectActor.model.start()
        return null
    }
}
