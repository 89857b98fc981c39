/*
 * Places a bite effect on each target cell that holds an object actor. It uses the same colour,
 * offset, scale, z and layer as the slash effect; only the effect name differs.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object BiteEffect: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        var effect: VisualEffectActor
        for (target_area in area_computer.targetList) {
            // Cells that have no object actor are passed over without creating an effect.
            val target = room.currentRoom.getObjActor(target_area.xx, target_area.yy)
            if (target != null) {
                effect = VisualEffectActor(null, "bite", 0f, 0f, null)
                effect.setPosition(target.x, target.y - 1)
                effect.model.sprites_color = Color(1f, 1f, 1f, 0.7f)
                // The facing is taken from the biter toward this particular target's grid
                // position.
                effect.model.direction = to_act.model.getDirectionTo(target.model.xx, target.model.yy)
                effect.setScale(1.5f)
                effect.z = 15f
                effect.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
                effect.model.actingAction = action
                room.currentRoom.addActor(effect)
                effect.model.start()
            }
        }
        return null
    }
}
