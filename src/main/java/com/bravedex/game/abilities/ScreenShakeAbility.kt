/*
 * Queues a three-step camera shake on the room as one scene2d SequenceAction, so it plays out over
 * later frames rather than inside execute; no parameter other than room is read.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object ScreenShakeAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // Moves the camera up, down and back again in short steps.
        var seq = SequenceAction()
        // Offsets of +4, -8 and +4 sum to zero, leaving the camera where it started after about
        // 0.12 seconds.
        seq.addAction(Actions.run { room.camera.translate(0f, 4f) })
        seq.addAction(Actions.delay(.04f))
        seq.addAction(Actions.run { room.camera.translate(0f, -8f) })
        seq.addAction(Actions.delay(.04f))
        seq.addAction(Actions.run { room.camera.translate(0f, 4f) })
        seq.addAction(Actions.delay(.04f))
        room.addAction(seq)
        return null
    }
}
