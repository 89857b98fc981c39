/*
 * Makes the acting actor jump in a parabolic arc to the first cell of the area computer's target
 * list, ignoring current_target. The whole move is queued as one sequence on the actor: start,
 * face the target, arc, update map position, landing sound, return to idle, then deactivate and
 * end.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object Leap: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val target_model = area_computer.targetList.first
        val move_x = room.currentMap.toScreenX(target_model.xx, target_model.yy)
        val move_y = room.currentMap.toScreenY(target_model.xx, target_model.yy)
        Assets.playSound("slash.wav")
        val seq = SequenceAction()
        seq.addAction(to_act!!.startAction())
        seq.addAction(to_act.setDirectionToAction(target_model.xx, target_model.yy))
        seq.addAction(
                ExtendedActions.moveToParabolic(
                        move_x,
                        move_y,
                        0f,
                        to_act.model.lineDistance(target_model)/5f
                )
        )
        // The map position changes only after the arc ends, so the actor still occupies its
        // starting cell during flight.
        seq.addAction(to_act.changeMapPositionSubAction(room.currentRoom, target_model.xx, target_model.yy))
        seq.addAction(Actions.run(LeapHitSound))
        seq.addAction(to_act.changeAnimationSubAction(to_act.model.idleAnimation))
        seq.addAction(to_act.deActivateAndEndAction())
        to_act.addAction(seq)
        // actingAction is set immediately, before any queued step has run.
        to_act.model.actingAction = action
        return null
    }
}
