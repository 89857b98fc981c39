/*
 * Spawns an acid explosion effect on every cell in the dungeon's current target list. Each effect
 * faces along the direction from the acting actor to its cell and is placed at that cell's screen
 * position from the current map. It is then tied to the triggering ability, added to the current
 * room and started.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object AcidExplosionAbility: SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor
    ): Void? {

        val area_computer = room.getModel().dungeon_status.area_computer

        // area_computer must be non-null here, or !! throws. The explosion sound plays once per
        // target cell, so three cells play it three times.
        for (target in area_computer!!.getTargetList()) {
            val e = VisualEffectActor(
                "particles/acid_explosion.json", null,
                0.5f, 1f, Color(0.1f, 0f, 0f, 1f)
            )

            e.setPosition(
                room.getCurrentMap().toScreenX(target.xx, target.yy),
                room.getCurrentMap().toScreenY(target.xx, target.yy)
            )

            e.model.setDirection(to_act.model.getDirectionTo(target.xx, target.yy))

            e.z = 15f
            e.model.setActingAction(action)
            Assets.playSound("sound_explosion.wav")
            room.getCurrentRoom().addActor(e)
            e.model.start()
        }

        return null
    }
}
