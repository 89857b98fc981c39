/*
 * Drops a red burn projectile onto every target cell at the same moment. Each one starts, holds
 * 0.8 s, then deactivates and ends on its own.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions.*
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object CastBurn: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        // The sound plays once per cast, before the loop, even when the target list is empty and
        // no projectile is made.
        Assets.playSound("sound_explosion.wav")
        val area_computer = room.model.dungeon_status.area_computer
        for (cell in area_computer.targetList) {
            val prj = ProjectileActor("particles/burn.json", null, 1f, Color(0.8f, 0f, 0f, 1f))
            // Each projectile is placed at the cell's converted screen coordinates with a z of 5,
            // rather than travelling from the caster.
            prj.setPosition(room.currentMap.toScreenX(cell.xx, cell.yy), room.currentMap.toScreenY(cell.xx, cell.yy))
            prj.z = 5f
            room.currentRoom.addActor(prj)
            prj.model.actingAction = action
            prj.addAction(sequence(prj.startAction(), delay(0.8f), prj.deActivateAndEndAction()))
        }
        return null
    }
}
