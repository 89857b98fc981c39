/*
 * Plays a hit animation and sound on whatever object stands on the targeted cell, and does nothing
 * when that cell is empty. The effect is placed at the target's screen position on the top layer,
 * drawn at z 12 and scaled 1.5x, and started only after it is added to the room.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object HitEffect: SubAbility {
    override fun execute(
            room: DungeonGroup,
            to_act: ObjActor?,
            action: BasicAbility?,
            current_target_area: AreaCellActor?
    ): Void? {
        // current_target_area must be non-null; its map coordinates select the object standing on
        // that cell.
        val target = room.currentRoom.getObjActor(
                current_target_area!!.model.xx,
                current_target_area.model.yy)
        // An empty cell plays no sound and adds no effect.
        if(target != null) {
            val effect = VisualEffectActor(
                    null,
                    "hit_effect", 0f, 1f,
                    Color(0.2f, 0f, 0f, 1f)
            )
            effect.setPosition(target.x, target.y)
            effect.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
            // The effect faces from the acting actor toward the target; with no actor (a turn
            // effect's tick) it keeps its own facing.
            to_act?.let { effect.model.direction = it.model.getDirectionTo(target.model.xx, target.model.yy) }
            effect.z = 12f
            Assets.playSound("hit.wav")
            effect.setScale(1.5f)
            room.currentRoom.addActor(effect)
            effect.model.start()
        }
        return null
    }
}
