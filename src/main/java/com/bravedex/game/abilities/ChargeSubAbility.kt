/*
 * Moves the caster onto the last cell of the target list. It first faces that cell and starts. It
 * then plays an animation alongside a parabolic hop, a map-position change, a 0.2 s hold and a
 * return to the idle animation, and finally deactivates. The acting ability is set right away,
 * before the queued sequence runs.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object ChargeSubAbility : SubAbility {
    override fun execute(
        room: DungeonGroup?,
        to_act: ObjActor,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? = room!!.model.run {
        val area_computer = dungeon_status.area_computer
        val last_cell_model =
            area_computer.targetList.last
        val last_cell_actor =
            last_cell_model.actor as AreaCellActor
        val seq = SequenceAction()
        val direction_guard =
            to_act.model.getDirectionTo(
                last_cell_model.xx,
                last_cell_model.yy
            )
        to_act.model.setActingAction(action)
        seq.addAction(to_act.setDirectionAction(direction_guard))
        seq.addAction(to_act.startAction())
        val animation = to_act.animationAction(4, 1, 0.5f)
        val hop = ExtendedActions.moveToParabolic(
            last_cell_actor.x, last_cell_actor.y, last_cell_actor.z,
            0.15f
        )
        // This is queued after the 0.15 s hop, so the map position changes only once the hop has
        // finished.
        val change_position =
            to_act.changeMapPositionSubAction(room.currentRoom, last_cell_model.xx, last_cell_model.yy)
        val hold = Actions.delay(0.2f)
        seq.addAction(
            Actions.parallel(
                animation,
                Actions.sequence(hop, change_position, hold, to_act.setAnimationAction(to_act.model.idleAnimation))
            )
        )
        seq.addAction(to_act.deActivateAndEndAction())
        to_act.addAction(seq)
        null
    }
}
