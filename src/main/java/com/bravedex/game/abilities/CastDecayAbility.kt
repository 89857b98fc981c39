/*
 * Plays a decay cast: a dark green bubble at the caster and one acid-gas cloud for each cell in
 * the area computer's target list. All of them are added to the current room and tied to the same
 * action through setActingAction. Every projectile starts at the caster's x,y when execute runs.
 * The bubble stays for 2 seconds; each cloud travels for 1 second, lingers for 1 second, then
 * deactivates.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object CastDecayAbility : SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Nothing? {

        var area_computer = room.model.dungeon_status.area_computer
        var first = area_computer.targetList.first

        //decay bubble
        var prj2 = ProjectileActor(
            null,
            null, 0.5f,
            Color(0f, 0.3f, 0f, 1f)
        )
        prj2.setPosition(to_act.x, to_act.y)
        prj2.z = 0f
        Assets.playSound("decay.ogg")

        room.currentRoom.addActor(prj2)
        prj2.model.setActingAction(action)

        prj2.addAction(
            Actions.sequence(
                prj2.startAction(),
                Actions.delay(2f),
                prj2.deActivateAndEndAction()
            )
        )

        area_computer = room.model.dungeon_status.area_computer
        // All clouds launch together, so three targets mean four projectiles at once.
        for (target in area_computer.targetList) {
            var prj = ProjectileActor(
                "particles/acid_gas.json",
                null, 0.5f,
                Color(0f, 0.3f, 0f, 1f)
            )
            prj.setPosition(to_act.x, to_act.y)
            prj.z = 15f
            room.currentRoom.addActor(prj)
            prj.model.setActingAction(action)

            prj.addAction(
                Actions.sequence(
                    prj.startAction(),
                    Actions.moveTo(
                        room.currentMap.toScreenX(target.xx, target.yy),
                        room.currentMap.toScreenY(target.xx, target.yy) + 20,
                        1f
                    ),
                    Actions.delay(1f),
                    prj.deActivateAndEndAction()
                )
            )
        }
        return null;
    }
}
