/*
 * Shows a weaken effect on each object found in a target cell of the area computer. For each
 * occupied cell it plays a sound and adds a top-layer effect at z 40, one unit below the object.
 * The effect faces from the caster toward the target and is started with the ability.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object WeakenEffectSubAbility : SubAbility {

    override fun  execute(room: DungeonGroup,toAct: ObjActor,action: BasicAbility,currentTarget: AreaCellActor):Void?{
        for(targetArea in room.model.dungeon_status.area_computer.targetList){
            // Empty cells are skipped, so they play no sound and get no effect.
            val target = room.currentRoom.getObjActor(targetArea.xx,targetArea.yy) ?: continue
            Assets.playSound("nuff.wav")
            val effectActor = VisualEffectActor(null,"weaken_effect",0f,0f,null)
            effectActor.setPosition(target.x,target.y-1.toFloat())
            // The direction is taken from the caster's model toward the target's cell coordinates.
            effectActor.model.setDirection(toAct.model.getDirectionTo(target.model.xx,target.model.yy))
            effectActor.z = 40f
            effectActor.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
            effectActor.model.setActingAction(action)
            room.currentRoom.addActor(effectActor)
            effectActor.model.start()

        }
        return null
    }
}
