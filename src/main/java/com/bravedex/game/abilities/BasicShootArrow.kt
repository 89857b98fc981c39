/*
 * Turns the shooter toward the first target and swings the equipped outer-arm item to a bow angle
 * for that facing. It then deactivates the shooter, waits, resets the item's rotation and ends the
 * sub action. Everything runs as one sequence queued on the shooter.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions.*
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object BasicShootArrow: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val seq = SequenceAction()

        val area_computer = room.model.dungeon_status.area_computer
        val animation_angle: Float

        val first_target = area_computer.targetList.first
        // Only the first entry of the target list decides the facing and the bow angle.
        val direction = to_act.model.getDirectionTo(first_target.xx, first_target.yy)
        seq.addAction(to_act.startAction())
        seq.addAction(to_act.setDirectionAction(direction))

        // bow angle for the facing direction
        when (direction) {
            // Left-facing DL and UL use 170 and 190 degrees, and right-facing DR and UR use -27
            // and 27. Any other direction keeps the bow at 0.
            Constants.DIR.DL -> animation_angle = 170f
            Constants.DIR.DR -> animation_angle = -27f
            Constants.DIR.UR -> animation_angle = 27f
            Constants.DIR.UL -> animation_angle = 190f
            else -> animation_angle = 0f
        }
        // After a 0.1 s turn and a 0.1 s hold the shooter deactivates, then waits 1 s before the
        // bow is reset and the sub action ends; with no bow in slot 3 it just ends.
        if (to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM.v) == null) seq.addAction(to_act.deActivateAndEndAction())
        else seq.addAction(sequence(
                parallel(
                        sequence(to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM.v).rotateAnimation(animation_angle, 0.1f), delay(0.1f),
                                to_act.deActivateAction(), delay(1f))
                ),
                to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM.v).setRotationDirectionAction(direction),
                to_act.endActionSubAction()))
        // The sequence is queued before the acting action is set, so the animation starts on the
        // actor's next update.
        to_act.addAction(seq)
        to_act.model.actingAction = action
        return null
    }
}
