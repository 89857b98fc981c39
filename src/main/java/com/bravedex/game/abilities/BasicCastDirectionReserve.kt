/*
 * Fires a short-lived projectile from the caster and plays a two-arm cast animation with a sound
 * on the caster. The projectile's colour and third constructor argument depend on the ability's
 * type. The projectile joins the current room and runs its own start, hold and end sequence. The
 * caster's sequence is queued separately. Both actors are then marked with the ability as their
 * acting action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.Actions.*
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants.ABILITY_TYPE
import com.bravedex.game.Constants.BOTTOM_OR_TOP
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object BasicCastDirectionReserve: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val seq = SequenceAction()
        var prj: ProjectileActor
        val area_computer = room.model.dungeon_status.area_computer
        val first_target = area_computer.targetList.first
        // The type comes from the ability being cast.
        val ability_type = action.abilityType
        val direction = to_act.model.direction
        // HOLY, UNHOLY and ELEMENTAL each pass 0.5 with white, gray or red. Every other type
        // passes 0.3 with blue.
        when (ability_type) {
            ABILITY_TYPE.HOLY -> prj = ProjectileActor(null, null, 0.5f, Color.WHITE)
            ABILITY_TYPE.UNHOLY -> prj = ProjectileActor(null, null, 0.5f, Color.GRAY)
            ABILITY_TYPE.ELEMENTAL -> prj = ProjectileActor(null, null, 0.5f, Color.RED)
            else -> prj = ProjectileActor(null, null, 0.3f, Color.BLUE)
        }

        // The projectile starts at the caster's x and y with a z of 30 and takes over the caster's
        // current facing.
        prj.setPosition(to_act.x, to_act.y, 30f)
        prj.model.direction = direction
        val action_distance_change_direction = (action as Ability).getTargetingRange(to_act.model.selectedAction?.level ?: 1)
        if (action_distance_change_direction > 0)
            to_act.model.direction = direction
        prj.model.setBottomOrTop(BOTTOM_OR_TOP.TOP)
        prj.model.actingAction = action
        room.currentRoom.addActor(prj)
        // The projectile runs its start action, waits 0.5 s, then deactivates and ends itself, so
        // it is removed from play shortly after launch.
        prj.addAction(sequence(prj.startAction(), delay(0.5f), prj.deActivateAndEndAction()))

        val angle: Float
        if (first_target != null) {
            angle = to_act.model.getDirectionTo(first_target).toDegree()
        } else {
            angle = to_act.model.direction.toDegree()
        }

        // Both arm moves and the sound start together inside the parallel, so this step lasts as
        // long as the slower arm move.
        seq.addAction(sequence(
            parallel(to_act.moveArm1Action(0f, 8f, 0.1f, 0.3f),
                    to_act.moveArm2Action(0f, -3f, 0.2f, 0.3f),
                Actions.run(BasicCastDirectionReserveSound))))

        to_act.addAction(seq)
        to_act.model.actingAction = action
        return null
    }
}
