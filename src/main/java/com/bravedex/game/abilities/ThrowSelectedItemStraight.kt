/*
 * Throws the selected equipment in a straight line toward the last cell in the target list. The
 * projectile points along the thrower's facing direction rather than at the target.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Global
import com.bravedex.game.actors.BasicActor
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowSelectedItemStraight : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        // throw projectile

        val equip = Global.getSelectedEquip()
        val prj = ProjectileActor(equip as BasicActor)
        val ac = room.model!!.dungeon_status!!.area_computer
        val last_target = ac.targetList.last!!
        val last_target_actor = last_target.actor
        prj.setPosition(to_act.x, to_act.y)
        // Raised 20 above the thrower, matching the +20 height used at the target.
        prj.z = to_act.z + 20
        room.currentRoom.addActor(prj)
        // Rotation comes from the thrower's facing direction, not from the vector to the target.
        val arrow_vector = to_act.model!!.direction.toScreenVector()
        prj.rotation = arrow_vector.angle()
        prj.model!!.setActingAction(action)

        // Flight time is line distance over 10, so distance 5 gives 0.5s, and deactivation runs
        // 0.05s before arrival, at 0.45s.
        prj.addAction(Actions.sequence(
            prj.startAction(),
            Actions.parallel(
                ExtendedActions.moveTo3D(last_target_actor.x, last_target_actor.y, last_target_actor.z + 20, to_act.model!!.lineDistance(last_target) / 10f),
                Actions.sequence(Actions.delay(to_act.model!!.lineDistance(last_target) / 10f - 0.05f),
                    prj.deActivateAndEndAction()
                )
            ))
        )
        return null
    }
}
