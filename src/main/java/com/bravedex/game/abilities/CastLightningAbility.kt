/*
 * Strikes every cell in the target list with a vertical lightning bolt and a lightning-ball
 * projectile on the cell, then shakes the screen once after the loop. Bolts and projectiles are
 * added to the dungeon group. Each bolt fades and is removed by LightningRemover after 0.8 seconds
 * on its own action queue. Each projectile starts, waits the same 0.8 seconds and deactivates.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.ProjectileActor

object CastLightningAbility : SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Nothing? {

        var area_computer = room.model.dungeon_status.area_computer
        for (cell_model in area_computer.targetList) {

            var cell_actor = cell_model.getActor()

            // The bolt runs straight up from the cell: at the same x, from the cell's y plus the
            // caster's z up to y 1000.
            var start = Vector2(
                cell_actor.x,
                cell_actor.y + to_act.z
            );
            var end = Vector2(
                cell_actor.x,
                1000f
            );
            val line = Lightning(start, end, 3f)

            room.addActor(line)

            val prj = ProjectileActor(
                "particles/lightning_ball.json",
                null, 1f,
                Color(0.3f, 0f, 0f, 1f)
            )
            prj.setPosition(
                room.currentMap.toScreenX(cell_model.xx, cell_model.yy),
                room.currentMap.toScreenY(cell_model.xx, cell_model.yy)
            )
            prj.z = 9f
            prj.model.setActingAction(action)

            room.addActor(prj)
            // Played inside the loop, so there is one copy per target.
            Assets.playSound("lightning.wav")

            line.fadeoutLightning()

            line.addAction(
                Actions.sequence(
                    Actions.delay(0.8f),
                    Actions.run(LightningRemover(line))
                )
            )

            prj.addAction(
                Actions.sequence(
                    prj.startAction(),
                    Actions.delay(0.8f),
                    prj.deActivateAndEndAction()
                )
            )
        }
        // screenShake receives the global dungeon group and nulls for the caster, the action and
        // the target.
        SubAbilities.Companion.screenShake.execute(
            Global.current_dungeon_group,
            null, null, null
        )
        return null;
    }
}
