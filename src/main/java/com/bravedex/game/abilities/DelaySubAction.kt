/*
 * Holds up the room's gfsm for 0.7 seconds by queuing a pause, a delay and a rerun as one ordered
 * sequence on the acting actor.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object DelaySubAction : SubAbility {

    override fun  execute(room: DungeonGroup,toAct: ObjActor,action: BasicAbility,currentTarget: AreaCellActor):Void?{

        val seq = SequenceAction()
        seq.addAction(room.gfsm.pauseGFSAction())
        seq.addAction(Actions.delay(0.7f))
        seq.addAction(room.gfsm.reRunGFSAction())
        // The steps only run as the actor's act loop advances the sequence.
        toAct.addAction(seq)
        return null

    }

}
