/*
 * Places a slash effect on each target cell that holds an object, facing from the acting actor
 * toward that object. Each effect is tied to the ability, added to the current room and started.
 * Cells without an object get no effect.
 */
package com.bravedex.game.abilities

import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object BasicAttackEffectAbility : SubAbility {

    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor
    ): Void? {
        val area_computer = room.getModel().dungeon_status.area_computer

        for (target_area in area_computer!!.getTargetList()) {
            // Target cells are resolved to objects by grid coordinates, and the effect is then
            // placed at the object's own x and y.
            val target = room.getCurrentRoom().getObjActor(target_area.xx, target_area.yy)
            if (target != null) {

                val e = VisualEffectActor(null, "slash", 0f, 0f, null)

                e.setPosition(target.x, target.y)
                e.model.setDirection(to_act.model.getDirectionTo(target.model.xx, target.model.yy))
                e.z = 15f

                e.model.setActingAction(action)
                room.getCurrentRoom().addActor(e)
                e.model.start()
            }
        }

        return null
    }
}
