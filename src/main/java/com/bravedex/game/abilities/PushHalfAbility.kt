/*
 * Plays the same lunge-and-return as PushAbility toward the first target cell, with the slash
 * sound played immediately. The actor turns, starts, arcs 15 screen units forward in 0.1 s and
 * pauses 0.2 s. It then takes animation 1, slides back in 0.2 s, resets to its idle animation and
 * holds 0.5 s before deactivate-and-end, so the motion itself lasts 1.0 s.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object PushHalfAbility: SubAbility{
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target_area: AreaCellActor?): Void? {
        //get area
        val area_computer = room.model.dungeon_status.area_computer
        val area_targets = area_computer.targetList;
        // Requires a non-empty target list and a non-null to_act, since neither is checked before
        // use.
        val first_cell = area_targets.first
        val seq = SequenceAction()
        //  set direction
        val direction_guard = to_act!!.model.getDirectionTo(first_cell.xx, first_cell.yy)
        Assets.playSound("slash.wav")
        seq.addAction(to_act.setDirectionAction(direction_guard));

        // A screen vector of (1,0) scaled by 15 gives a lunge of (15,0), and the later moveBy
        // undoes exactly that offset.
        val vector_direction = direction_guard.toScreenVector().scl(15f);
        seq.addAction(to_act.startAction())
        seq.addAction(Actions.parallel(
                Actions.sequence(
                        ExtendedActions.moveToParabolic(to_act.x + vector_direction.x, to_act.y + vector_direction.y, to_act.z, 0.1f),
                        Actions.delay(0.2f),
                        to_act.setAnimationAction(1),
                        Actions.moveBy(- vector_direction.x, - vector_direction.y, 0.2f),
                        to_act.setAnimationAction(to_act.model.idleAnimation),
                        Actions.delay(0.5f),
                )
        ));
        seq.addAction(to_act.deActivateAndEndAction())
        to_act.addAction(seq)
        return null
    }
}
