/*
 * Throws the actor's inner-arm weapon in a straight line at the last cell of the area computer's
 * target list. The weapon becomes a ProjectileActor that starts on the thrower, is rotated toward
 * the target, and carries the ability as its acting action while it flies for 0.3 s.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions
import java.util.LinkedList

object ThrowWeaponStraightSubAbility: SubAbility
{
    override fun execute(room: DungeonGroup, toAct: ObjActor, action: BasicAbility, currentTarget: AreaCellActor) : Void?
    {
        // This is null when the actor has no model or nothing is in the inner-arm slot. In that
        // case nothing is thrown and execute just returns null.
        val equipped_weapon = toAct.model?.inventory?.getEquip(Constants.EQUIP_SLOT.INNER_ARM)

        if(equipped_weapon != null)
        {
            toAct.model!!.inventory.showingInnerWeapon = false
            val prj = ProjectileActor(
                equipped_weapon
            )

            val area_computer = room.model.dungeon_status.area_computer


            val target_list: LinkedList<AreaCellModel> = area_computer.targetList
            // The destination is the last cell of the target list. LinkedList.last throws
            // NoSuchElementException if the list is empty.
            val mapCell = target_list.last
            val target_object = mapCell.actor


            prj.setPosition(toAct.x, toAct.y)
            toAct.model!!.setDirection(toAct.model!!.getDirectionTo(mapCell))


            val dx = target_object.x - toAct.x
            val dy = target_object.y - toAct.y
            val arrow_vector = Vector2(dx, dy)

            // Vector2.angle() gives degrees counterclockwise from the x-axis; for example, dx 0
            // and dy 32 give 90.
            prj.rotation = arrow_vector.angle()

            prj.z = toAct.z + 10

            room.currentRoom.addActor(prj)

            prj.model.setActingAction(action)


            // The flight and the delay before deactivation both last 0.3 s, so the projectile is
            // deactivated as it arrives. The parallel then holds for 0.2 s more, 0.5 s in all
            // after startAction.
            prj.addAction(
                Actions.sequence(prj.startAction(), Actions.parallel(

                    ExtendedActions.moveTo3D(
                        target_object.x,
                        target_object.y+0f,
                        target_object.z + 10,
                        0.3f
                    ) ,

                    Actions.sequence(
                        Actions.delay(0.3f  ),
                        prj.deActivateAndEndAction(),
                        Actions.delay(0.2f)
                    )
                )) //sequence and act
            ) // addaction
        }
        return null
    }
}
