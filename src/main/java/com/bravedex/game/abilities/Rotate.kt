/*
 * Spins the caster through four facings, down-left, down-right, up-right and up-left, by queuing
 * one scene2d sequence on its actor with 0.02-second pauses between turns. The spin lasts about
 * 0.08 seconds and leaves the caster facing up-left, because its earlier facing is not restored.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object Rotate: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val target_list = area_computer.targetList
        val first = target_list.first
        val seq = SequenceAction()
        seq.addAction(to_act.setDirectionAction(Constants.DIR.DL))
        seq.addAction(Actions.delay(0.02f))
        seq.addAction(to_act.setDirectionAction(Constants.DIR.DR))
        seq.addAction(Actions.delay(0.02f))
        seq.addAction(to_act.setDirectionAction(Constants.DIR.UR))
        seq.addAction(Actions.delay(0.02f))
        seq.addAction(to_act.setDirectionAction(Constants.DIR.UL))
        seq.addAction(Actions.delay(0.02f))
        // This only queues the sequence. The method returns before any turn is applied, and the
        // facings change later as the actor's actions update.
        to_act.addAction(seq)
        return null
    }
}
