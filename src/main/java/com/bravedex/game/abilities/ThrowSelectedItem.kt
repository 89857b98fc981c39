/*
 * Throws the currently selected equipment as a spinning projectile on an arc toward the first cell
 * in the area computer's target list. The projectile is placed at the thrower, tilted for diagonal
 * throws, added to the current room and bound to the ability before its action sequence starts.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.BasicActor
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ThrowSelectedItem : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        // throw projectile
        val equip = Global.getSelectedEquip()
        // The selected equipment must be a BasicActor, or the cast fails.
        val prj = ProjectileActor(equip as BasicActor)
        val ac = room.model!!.dungeon_status!!.area_computer
        // Uses the first target, while the straight and boomerang throws use the last; the list
        // must not be empty.
        val first_target = ac.targetList.first!!
        val first_target_actor = first_target.actor
        prj.setPosition(to_act.x, to_act.y)

        //set rotation to direction to current target
        var dir = to_act.model!!.getDirectionTo(first_target)
        val arrow_vector = Vector2(first_target_actor.x - to_act.x, first_target_actor.y - to_act.y)
        if (dir != null) {
            when (dir) {
                Constants.DIR.UL, Constants.DIR.DL -> {
                    // Left-facing diagonals add 30 degrees to the vector angle: a target up-left
                    // at (-10, 10) gives 135 + 30 = 165. A null or non-diagonal direction leaves
                    // the rotation unchanged.
                    prj.rotation = arrow_vector.angle() + 30
                }
                Constants.DIR.UR, Constants.DIR.DR -> {
                    // Right-facing diagonals subtract 30 degrees instead.
                    prj.rotation = arrow_vector.angle() - 30
                }
                else -> {}
            }
        }
        prj.z = to_act.z + 30
        room.currentRoom.addActor(prj)
        prj.model!!.setActingAction(action)
        // The two full spins and the arc to 10 above the target each take 0.5s, and deactivation
        // fires at 0.5s. A further 0.5s delay keeps the parallel open, so the sequence ends after
        // 1s.
        prj.addAction(Actions.sequence(
            prj.startAction(),
            Actions.parallel(
                Actions.rotateBy(720f, 0.5f),
                ExtendedActions.moveToParabolic(
                    first_target_actor.x, first_target_actor.y, first_target_actor.z + 10, 0.5f
                ),
                Actions.sequence(
                    Actions.delay(0.5f),
                    prj.deActivateAndEndAction(),
                    Actions.delay(0.5f)
                )
            )
        ))
        return null
    }
}
