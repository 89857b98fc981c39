/*
 * Throws the inner-arm weapon at the first target as a spinning projectile; nothing happens when
 * that slot is empty. The slot itself is not cleared here, only the held weapon is hidden, and
 * EquipWeaponAbility is where showingInnerWeapon is set to true.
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

object ThrowEquipWeaponAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val weapon = to_act.model?.inventory?.getEquip(Constants.EQUIP_SLOT.INNER_ARM)
        if(weapon != null) {
            to_act.model.inventory.showingInnerWeapon = false

            val prj = ProjectileActor(weapon)
            val computer = room.model.dungeon_status.area_computer

            val first = computer.targetList.first
            val first_actor = first.actor
            prj.setPosition(to_act.x, to_act.y)
            val dir = to_act.model.getDirectionTo(first)
            val arrow_vector = Vector2(first_actor!!.x - to_act.x, first_actor.y - to_act.y)
            // Left-facing throws add 30 degrees and right-facing ones subtract 30, so a target
            // straight to the left at 180 degrees with DL gives 210; other directions leave the
            // rotation unset.
            if (dir != null) {
                when (dir) {
                    Constants.DIR.DL, Constants.DIR.UL -> {
                        prj.rotation = arrow_vector.angle() + 30
                    }
                    Constants.DIR.DR, Constants.DIR.UR -> {
                        prj.rotation = arrow_vector.angle() - 30
                    }
                    else -> {}
                }
            }
            prj.z = to_act.z + 30
            room.currentRoom.addActor(prj)
            prj.model.actingAction = action

            // rotateBy adds 720 degrees, two full turns, during the 0.5-second arc; deactivation
            // comes as the arc ends, and a further 0.5-second delay keeps the sequence alive.
            prj.addAction(Actions.sequence(
                    prj.startAction(),
                    Actions.parallel(
                            Actions.rotateBy(720f, .5f),
                            ExtendedActions.moveToParabolic(first_actor.x, first_actor.y, first_actor.z + 10, .5f),
                            Actions.sequence(Actions.delay(.5f), prj.deActivateAndEndAction(), Actions.delay(.5f))
                    )
            ))

        }
        return null
    }
}
