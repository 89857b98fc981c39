/*
 * Queues one sequence on the caster: its start action, the scream sound, a 1.5-second wait, then
 * deactivation and end. The acting ability is set on the model at once, before the queued sequence
 * takes its first step.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object Scream: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        val seq1 = SequenceAction(to_act.startAction(),
                Actions.run { Assets.playSound("scream.wav") }, Actions.delay(1.5F), to_act.deActivateAndEndAction())
        to_act.model.setActingAction(action)
        to_act.addAction(seq1)
        return null
    }
}
