/*
 * Fires a dagger projectile from 20 units above the acting actor at the first target, rotated to
 * the line between them, flying straight in 3D to 10 units above the target.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowDaggerAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val prj = ProjectileActor(null, "throwing_dagger", .3f)
        val computer = room.model.dungeon_status.area_computer

        val first = computer.targetList.first
        val target = first.actor
        prj.setPosition(to_act.x, to_act.y)
        prj.z = to_act.z + 20
        room.currentRoom.addActor(prj)

        var arrow_vector = Vector2(target!!.x - to_act.x, target.y - to_act.y)
        // libGDX Vector2.angle() gives degrees counterclockwise from the positive x axis.
        prj.rotation = arrow_vector.angle()
        prj.model.actingAction = action

        // Flight time grows with the distance to the target
        prj.addAction(Actions.sequence(
                prj.startAction(),
                Actions.parallel(
                        ExtendedActions.moveTo3D(target.x, target.y, target.z + 10, (to_act.model.lineDistance(first) / 10f)),
                        Actions.sequence(Actions.delay(to_act.model.lineDistance(first) / 10f - .05f), prj.deActivateAndEndAction())
                )
        ))
        return null
    }
}
