/*
 * Drives the thunder storm. It shakes the screen at once, then queues a sequence on the caster
 * that starts it, fires one strike per target cell 0.3 seconds apart, waits 0.5 seconds and ends
 * the caster's action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ThunderStormSubAbility : SubAbility {

    override fun execute(room: DungeonGroup, toAct: ObjActor, action: BasicAbility, currentTarget: AreaCellActor): Void? {
        val seq = SequenceAction()
        seq.addAction(toAct.startAction())
        SubAbilities.screenShake.execute (Global.current_dungeon_group,null,null,null)

        // With three targets, the strikes fire at 0, 0.3 and 0.6 seconds after the start action.
        for(target in room.model.dungeon_status.area_computer.targetList){
            seq.addAction(Actions.run(ThunderStormStrikeRunnable(room,target,action)))
            seq.addAction(Actions.delay(0.3f))
        }
        seq.addAction(Actions.delay(0.5f))
        seq.addAction(toAct.deActivateAndEndAction())
        toAct.addAction(seq)
        toAct.model.setActingAction(action)

        return null
    }


}
