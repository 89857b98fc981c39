package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * Zooms the dungeon's camera back in over 0.3 s, undoing ZoomOutSubAction.
 */
object ZoomInSubAction : SubAbility
{
    override fun execute(
        room: DungeonGroup,
        toAct: ObjActor,
        action: BasicAbility,
        currentTarget: AreaCellActor
    ) : Void?
    {
        room.addAction(zoomAction(room, 1f / 1.25f))
        return null
    }

    /** Multiplies the camera's zoom by factor over 0.3 s; nothing without a camera. */
    fun zoomAction(room: DungeonGroup, factor: Float) = object : TemporalAction(0.3f) {
        var start_zoom = 1f
        override fun begin() {
            start_zoom = room.camera?.zoom ?: 1f
        }
        override fun update(percent: Float) {
            room.camera?.zoom = start_zoom * (1f + (factor - 1f) * percent)
        }
    }

}
