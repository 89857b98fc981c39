/*
 * Walks the acting unit along the area computer's path by building one SequenceAction: start, walk
 * animation, one move per cell, map update on the last cell, idle animation, end of turn. Building
 * it empties targetPath, and the steps only play once the actor runs the sequence.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.dungeon.MapActor

object Move : SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val move_stack = area_computer.targetPath

        val current_map: MapActor = room.current_map

        var temp: AreaCellModel? = current_map.getCellModel(to_act.model)
        val seq = SequenceAction()
        seq.addAction(to_act.startAction())
        seq.addAction(to_act.changeAnimationSubAction(1))

        // With an empty path, the body adds no step and temp stays on the starting cell, so the
        // unit is placed back where it stood.
        do {
            val before_cell_model = temp
            if (!move_stack.isEmpty()) {
                // Steps come off the end of targetPath. before_cell_model is the cell just left,
                // and it must be non-null from getCellModel on the first pass.
                temp = move_stack.removeLast()

                temp?.let { temp_model ->
                    val temp_obj = room.currentRoom.getObjActor(temp_model )
                    // An actor standing on the path steps aside as the mover passes
                    temp_obj?.let {
                        // Actions.run delays the dodge until the sequence reaches this step,
                        // instead of starting it while the path is being built.
                        seq.addAction(Actions.run {
                            temp_obj.addAction(temp_obj.DodgeAction(
                                to_act.model.getDirectionTo(temp_obj.model.xx, temp_obj.model.yy),
                                room
                            ))
                        })
                    }

                    room.currentRoom.removeObj(to_act.model)
                    // Each step lasts 0.25 / speed seconds, so a speed of 2 gives 0.125 s per
                    // cell.
                    seq.addAction(
                        to_act.headingAndMoveToAction(
                            before_cell_model!!.xx,
                            before_cell_model.yy,
                            temp_model.xx,
                            temp_model.yy,
                            0.25f / to_act.model.job.speed
                        )
                    )
                }
            }
        } while (move_stack.isNotEmpty())

        temp?.let {
            seq.addAction(
                to_act.changeMapPositionSubAction(room.currentRoom, it.xx, it.yy)
            )
        }

        seq.addAction(to_act.changeAnimationSubAction(to_act.model.idleAnimation))

        seq.addAction(to_act.deActivateAndEndAction())
        to_act.addAction(seq)
        to_act.model.setActingAction(action)
        return null
    }
}
