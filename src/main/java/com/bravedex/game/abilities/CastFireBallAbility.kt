/*
 * Launches a fireball from the caster toward the first cell in the target list. It moves in 3D
 * from height 10 down to 0 at the cell's screen position. Travel time scales with distance, so
 * farther targets are hit later.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object CastFireBallAbility : SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Nothing? {

        var area_computer = room.model.dungeon_status.area_computer
        var first = area_computer.targetList.first

        val prj = ProjectileActor(
            "particles/fireball.json",
            null, 1f,
            Color(0.8f, 0f, 0f, 0.5f)
        )
        prj.setPosition(to_act.x, to_act.y)
        prj.z = 10f
        room.currentRoom.addActor(prj)
        prj.model.setActingAction(action)
        Assets.playSound("FlameMagic.ogg")

        prj.addAction(
            Actions.sequence(
                prj.startAction(),
                ExtendedActions.moveTo3D(
                    room.currentMap.toScreenX(first.xx, first.yy),
                    room.currentMap.toScreenY(first.xx, first.yy),
                    0f,
                    to_act.model.lineDistance(first) / prj.speed * 3f
                ),
                Actions.delay(0.1f),
                prj.deActivateAndEndAction()
            )
        )
        return null;
    }
}
