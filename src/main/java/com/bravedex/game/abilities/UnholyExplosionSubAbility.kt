/*
 * Sets off an unholy explosion particle effect on every cell in the area computer's target list.
 * Each effect is placed at the cell's screen position, drawn at z 15 and tied to the ability, and
 * each one plays its own explosion sound.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object UnholyExplosionSubAbility : SubAbility {

    override fun execute(room: DungeonGroup, toAct: ObjActor?, action: BasicAbility, currentTarget: AreaCellActor): Void? {

        for(target in room.model.dungeon_status.area_computer.targetList){
            val effectActor = VisualEffectActor("particles/unholy_explosion.json", null, 0.5f, 0f, null
            )
            effectActor.setPosition(room.currentMap.toScreenX(target.xx,target.yy),
                    room.currentMap.toScreenY(target.xx,target.yy))
            effectActor.z = 15f
            effectActor.model.setActingAction(action)

            // The sound plays once per target, so three targets play it three times.
            Assets.playSound("sound_explosion.wav")
            room.currentRoom.addActor(effectActor)
            effectActor.model.start()
        }

        return  null
    }
}
