/*
 * Places a "web" projectile at the target cell's exact screen position, attaches it to any object
 * on that cell, starts it with the ability as its acting action, and sets it to the bottom layer.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object ExpendWebSubAbility : SubAbility {

    override fun  execute(room: DungeonGroup,toAct: ObjActor?,action: BasicAbility?,currentTarget: AreaCellActor):ProjectileActor{

        val prj = ProjectileActor(null,"web",0f,false)
        val currentTargetModel = currentTarget.model
        val targetActor = room.currentRoom.getObjActor(currentTarget)
        prj.setPosition(room.currentMap.toScreenX(currentTargetModel.xx,currentTargetModel.yy),
                room.currentMap.toScreenY(currentTargetModel.xx,currentTargetModel.yy))
        room.currentRoom.addActor(prj)
        // Here attach comes before start and there is no one-unit downward offset, unlike the hand
        // and entangle projectiles.
        if(targetActor!=null)
            prj.attach(targetActor)
        prj.model.setActingAction(action)
        prj.model.start()
        prj.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.BOTTOM)
        return prj
    }

}
