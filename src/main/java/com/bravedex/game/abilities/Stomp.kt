/*
 * Plays a stomp by the acting unit as one ordered SequenceAction. The steps are a hop back onto
 * its own spot, a second sound, a level-1 screen shake, a return to the idle animation, then
 * deactivate-and-end. actingAction records the ability that owns the sequence.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object Stomp : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        val target_cell = room.model.dungeon_status.area_computer.targetList.first
        // This sound plays at once, before any queued step has started.
        Assets.playSound("slash.wav")
        val seq = SequenceAction()
        seq.addAction(to_act.startAction())
        // The hop's end point is the unit's current x, y, so it lands where it started.
        seq.addAction(ExtendedActions.moveToParabolic(to_act.x, to_act.y, 0f, 0.3f))
        // Runs between the hop and the shake, so this sound marks the landing.
        seq.addAction(Actions.run(StompSoundRunnable))
        seq.addAction(SubAbilities.screenShakeAction(1))
        seq.addAction(to_act.changeAnimationSubAction(to_act.model.idleAnimation))
        seq.addAction(to_act.deActivateAndEndAction())
        to_act.addAction(seq)
        to_act.model.actingAction = action
        return null
    }


}
