/*
 * Throws the actor's inner-arm equipment out to the last target cell and flies it back, hiding the
 * held weapon meanwhile. The projectile spins while moving and deactivates on reaching the target.
 * The held weapon is shown again once it returns, and with no inner-arm equipment nothing happens.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowWeaponBoomerang : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        val equip = to_act.model?.inventory?.getEquip(Constants.EQUIP_SLOT.INNER_ARM)
        if (equip != null) {
            // Hidden here and restored by ShowInnerWeaponRunnable at the end of the return flight.
            to_act.model!!.inventory.setShowingInnerWeapon(false)
            // throw projectile
            val prj = ProjectileActor(equip)
            val ac = room.model!!.dungeon_status!!.area_computer
            val last_target = ac.targetList.last!!
            val last_target_actor = last_target.actor
            prj.setPosition(to_act.x, to_act.y)

            //set rotation to direction to current target
            to_act.model!!.setDirection(to_act.model!!.getDirectionTo(last_target))
            // All timings scale with this distance; at 0 every step is instant.
            val dist = to_act.model!!.getOneDistance(last_target)
            val arrow_vector = Vector2(last_target_actor.x - to_act.x, last_target_actor.y - to_act.y)

            // Set Projectile appearance
            prj.rotation = arrow_vector.angle()
            prj.z = to_act.z + 10
            room.currentRoom.addActor(prj)
            prj.model!!.setActingAction(action)

            // With dist 2 it flies out for 0.3s, deactivates, then flies back for 0.3s, while
            // spinning 720 degrees over 0.6s. It is hidden at 0.55s, followed by
            // endActionSubAction and a 0.2s delay. The return point is the thrower's position at
            // the moment this line runs.
            prj.addAction(Actions.sequence(
                prj.startAction(),
                Actions.parallel(
                    Actions.sequence(
                        ExtendedActions.moveTo3D(
                            last_target_actor.x, last_target_actor.y, last_target_actor.z + 10, 0.15f * dist
                        ),
                        prj.deActivateAction(),
                        ExtendedActions.moveTo3D(to_act.x, to_act.y, to_act.z + 10, 0.15f * dist),
                        Actions.run(ShowInnerWeaponRunnable(to_act))
                    ),
                    Actions.rotateBy(360f * dist, 0.3f * dist),
                    Actions.sequence(Actions.delay(0.3f * dist - 0.05f), Actions.run(HideProjectileRunnable(prj)), prj.endActionSubAction(), Actions.delay(0.2f)),
                )
            ))

        }
        return null
    }
}
