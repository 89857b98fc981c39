/*
 * Turns the caster toward the last cell in the target list. It then streams eleven flame
 * projectiles to that cell from a point 20 units ahead of the caster. Flame i starts after i × 0.1
 * seconds; each flies for 0.7 seconds and lingers 0.5 seconds before deactivating. The flame sound
 * plays once for the whole stream.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object CastInfernoAbility : SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Nothing? {

        var area_computer = room.model.dungeon_status.area_computer
        var target = area_computer.targetList.last

        val direction =
                to_act.model.getDirectionTo(target.xx, target.yy)

        // The direction must be set before the next line reads the offset, because that offset
        // uses the caster's updated facing.
        to_act.model.setDirection(
            direction
        )

        // Scaling the facing vector by 20 gives the spawn offset. A vector of (1, 0) becomes (20,
        // 0), so the flames appear 20 units to the caster's right.
        var dpos = to_act.model.direction.vector2.scl(20f)

        Assets.playSound("flame_throw.wav")
        for (i in 0..10) {
            val prj = ProjectileActor(
                "particles/flame.json",
                null, 0.5f,
                Color(0.3f, 0f, 0f, 1f)
            )

            prj.setPosition(to_act.x + dpos.x, to_act.y + dpos.y)
            prj.z = 15f

            room.currentRoom.addActor(prj)
            prj.model.setActingAction(action)

            // the first flame starts at once, the rest follow in a staggered stream
            if (i == 0) {
                // Flame 0 calls the model's start directly when execute runs, not through a queued
                // startAction.
                prj.model.start()
                prj.addAction(
                    Actions.sequence(
                        Actions.moveTo(
                            room.currentMap.toScreenX(
                                target.xx,
                                target.yy
                            ), room.currentMap.toScreenY(
                                target.xx,
                                target.yy
                            ), 0.7f
                        ),
                        Actions.delay(0.5f),
                        prj.deActivateAndEndAction()
                    )
                )
            } else {
                prj.addAction(
                    Actions.sequence(
                        Actions.delay(i * 0.1f),
                        prj.startAction(),
                        Actions.moveTo(
                            room.currentMap.toScreenX(
                                target.xx,
                                target.yy
                            ), room.currentMap.toScreenY(
                                target.xx,
                                target.yy
                            ), 0.7f
                        ),
                        Actions.delay(0.5f),
                        prj.deActivateAndEndAction()
                    )
                )
            }
        }
        return null;
    }
}
