/*
 * Spawns an "entangle" projectile one unit below the target cell's screen position, adds it to the
 * current room, starts it with the ability as its acting action, and attaches it to any object
 * standing on that cell.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object EntangleProjectileSubAbility : SubAbility {

    override fun  execute(room: DungeonGroup,toAct: ObjActor?,action: BasicAbility?,currentTarget: AreaCellActor):ProjectileActor{

        val prj = ProjectileActor(null,"entangle",0f,false)
        val currentTargetModel = currentTarget.model
        val targetActor = room.currentRoom.getObjActor(currentTarget)
        prj.setPosition(room.currentMap.toScreenX(currentTargetModel.xx,currentTargetModel.yy),
                room.currentMap.toScreenY(currentTargetModel.xx,currentTargetModel.yy)-1)
        room.currentRoom.addActor(prj)
        prj.model.setActingAction(action)
        prj.model.start()
        // On an empty cell the projectile stays unattached but is still added and returned.
        if(targetActor!=null)
            prj.attach(targetActor)
        return prj
    }

}
