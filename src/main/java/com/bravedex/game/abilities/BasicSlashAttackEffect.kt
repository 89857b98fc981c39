/*
 * Spawns a semi-transparent slash effect over each occupied target cell. Each effect faces away
 * from the attacker along the attack line. Every effect is tagged with the ability and started at
 * once.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object BasicSlashAttackEffect: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        var effect: VisualEffectActor
        // Cells with no object actor on them are skipped, so an empty list or empty cells spawn
        // nothing.
        for (target_area in area_computer.targetList) {
            val target = room.currentRoom.getObjActor(target_area.xx, target_area.yy)
            if (target != null) {
                effect = VisualEffectActor(null, "slash", 0f, 0f, null)
                // The effect sits one unit below the target, with a z of 15 and a scale of 1.5.
                effect.setPosition(target.x, target.y - 1)
                effect.model.sprites_color = Color(1f, 1f, 1f, 0.7f)
                // The direction is computed per target, so several victims around the attacker
                // each get their own facing.
                effect.model.direction = to_act.model.getDirectionTo(target.model.xx, target.model.yy)
                effect.z = 15f
                effect.setScale(1.5f)
                effect.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
                effect.model.actingAction = action
                room.currentRoom.addActor(effect)
                effect.model.start()
            }
        }
        return null
    }
}
