/*
 * Lobs a web ball, hidden at first, from the actor in an arc onto the first cell of the area
 * computer's target list, and plays a slash sound. The arc's ground point comes from the map's
 * grid-to-screen conversion, and its height is the target cell actor's z plus 12. Flight time and
 * end time both scale inversely with the projectile's speed.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions
import java.util.LinkedList

object ThrowWebActionSubAbility: SubAbility
{
    override fun execute(room: DungeonGroup, toAct: ObjActor, action: BasicAbility, currentTarget: AreaCellActor): Void?
    {

        val prj: ProjectileActor

        prj = ProjectileActor(
            null,
            "web_ball",
            0f,
            false
        )

        val area_computer = room.model.dungeon_status.area_computer
        val target_list: LinkedList<AreaCellModel> = area_computer.targetList
        // This uses the first entry of the target list, not the last. It throws
        // NoSuchElementException when the list is empty.
        val mapCell = target_list.first
        
        
        prj.setPosition(toAct.x, toAct.y)
        prj.z = toAct.z
        prj.isVisible = false

        room.currentRoom.addActor(prj)

        Assets.playSound("slash.wav")
        prj.model.setActingAction(action)


        // The destination is computed from the cell's grid coordinates rather than from its
        // actor's x and y.
        val dest_x: Float =  room.currentMap.toScreenX(mapCell.xx, mapCell.yy)
        val dest_y: Float = room.currentMap.toScreenY(mapCell.xx, mapCell.yy)

        // With speed 1 the arc takes 3 s, and the ball turns UR and is deactivated at 3.85 s. With
        // speed 2 these become 1.5 s and 1.85 s.
        prj.addAction( Actions.sequence(  prj.startAction(),

            Actions.parallel(
                ExtendedActions.moveToParabolicWithDirection( dest_x, dest_y, mapCell.actor.z + 12f,  3f / prj.speed),

                // the projectile becomes visible shortly after launch
                Actions.sequence(Actions.delay(0.05f), Actions.run(ThrowWebActionRunnable(prj))),

                Actions.sequence(  Actions.delay(4f / prj.speed - 0.15f),
                    prj.setDirectionAction(Constants.DIR.UR),
                    prj.deActivateAndEndAction()
                )
            )//p

        ) // s
        )// a
        return null
    }
}
