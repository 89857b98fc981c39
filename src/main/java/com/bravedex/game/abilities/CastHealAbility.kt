/*
 * Shows a heal effect on every cell in the target list. Each cell gets its own particle
 * projectile, placed directly on it at height 40 with no travel; the projectile starts, waits 1
 * second and deactivates. Every projectile shares the ability's action through setActingAction.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object CastHealAbility : SubAbility {
    /**
     * Always returns null, the only value a Nothing? return type can hold.
     */
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Nothing? {

        var area_computer = room.model.dungeon_status.area_computer

        for (target in area_computer.targetList) {
            // The sound plays inside the loop, once per target, so three targets start three
            // overlapping copies.
            Assets.playSound("healing_sound.wav")
            val prj = ProjectileActor(
                "particles/particle_heal.json",
                null, 1f,
                Color(0f, 0f, 0.3f, 1f)
            )
            prj.setPosition(
                room.currentMap.toScreenX(target.xx, target.yy),
                room.currentMap.toScreenY(target.xx, target.yy)
            )
            prj.z = 40f
            room.currentRoom.addActor(prj)
            prj.model.setActingAction(action)

            prj.addAction(
                Actions.sequence(
                    prj.startAction(),
                    Actions.delay(1f),
                    prj.deActivateAndEndAction()
                )
            )
        }
        return null;
    }
}
