/*
 * Draws an energy ray from the caster to the last cell in the target list and drops a
 * lightning-ball projectile on that cell. The line and the projectile are added to the dungeon
 * group itself, not to currentRoom. The projectile's action sequence controls how long the ray
 * lasts: after 0.8 seconds it removes the ray through SegmentRemover, just before it deactivates.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.LineSegment
import com.bravedex.game.actors.visualEffects.ProjectileActor

object CastEnergyRayAbility : SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Nothing? {

        var area_computer = room.model.dungeon_status.area_computer
        var last_cell_model = area_computer.targetList.last
        var last_cell_actor = last_cell_model.getActor()

        //energy ray
        var start = Vector2(
            to_act.x,
            to_act.y + to_act.z + 15f
        );
        var end = Vector2(
            last_cell_actor.x,
            last_cell_actor.y + last_cell_actor.z + 15f
        );
        val line = LineSegment(start, end, 4f)

        room.addActor(line)

        val prj = ProjectileActor(
            "particles/lightning_ball.json",
            null, 1f,
            Color(0.3f, 0f, 0f, 1f)
        )
        prj.setPosition(
            room.currentMap.toScreenX(last_cell_model.xx, last_cell_model.yy),
            room.currentMap.toScreenY(last_cell_model.xx, last_cell_model.yy)
        )
        prj.z = 12f

        room.addActor(prj)
        prj.model.setActingAction(action)
        Assets.playSound("sound_explosion.wav")

        prj.addAction(
            Actions.sequence(
                prj.startAction(),
                Actions.delay(0.8f),
                Actions.run(SegmentRemover(line)),
                prj.deActivateAndEndAction()
            )
        )

        return null;
    }
}
