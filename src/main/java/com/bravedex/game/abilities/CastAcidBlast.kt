/*
 * Sends one green translucent acid projectile from the caster to the first target's screen
 * position and plays a sound. The projectile ends itself 0.1 s after it arrives.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions.*
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object CastAcidBlast: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val first_target = area_computer.targetList.first
        val prj = ProjectileActor("particles/acid_ball.json", null, 1f, Color(0f, 0.3f, 0f, 0.5f))
        prj.setPosition(to_act.x, to_act.y)
        prj.z = 10f
        Assets.playSound("FlameMagic.ogg")
        room.currentRoom.addActor(prj)
        prj.model.actingAction = action
        // The travel time is lineDistance / speed * 3; for example, a distance of 4 at speed 2
        // gives 6 s. The projectile lands at z 0.
        prj.addAction(sequence(prj.startAction(), ExtendedActions.moveTo3D(room.currentMap.toScreenX(first_target.xx, first_target.yy),
                room.currentMap.toScreenY(first_target.xx, first_target.yy), 0f, to_act.model.lineDistance(first_target) / prj.speed * 3), delay(0.1f), prj.deActivateAndEndAction()))
        return null
    }
}
