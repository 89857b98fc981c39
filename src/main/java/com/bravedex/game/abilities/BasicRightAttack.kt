package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions.*
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object BasicRightAttack: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val seq = SequenceAction()
        val area_computer = room.model.dungeon_status.area_computer
        val to: Float
        val from: Float
        val first_target = area_computer.targetList.first
        // Facing is taken from the first target cell only, even when several cells are targeted.
        val direction = to_act.model.getDirectionTo(first_target.xx, first_target.yy)

        seq.addAction(to_act.startAction())
        seq.addAction(to_act.setDirectionAction(direction))
        // swing arc of the weapon depends on the facing side
        if (direction == Constants.DIR.DL || direction === Constants.DIR.UL) {
            // Left-facing swings run from 45 to 225 degrees; right-facing ones run from 135 to
            // -45, sweeping the other way.
            from = 45f
            to = 225f
        } else {
            from = 135f
            to = -45f
        }

        // Without an item in equip slot 3, the attacker ends right after the start and facing
        // steps.
        if (to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM.v) != null) {
            // The item turns to the start angle, holds 0.2 s, then swings in 0.15 s while the
            // attacker is pulled and animated, and is finally set back to the facing direction.
            seq.addAction(sequence(to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM.v).rotateAnimation(from, 0.2f), delay(0.2f),
                    parallel(to_act.pulledAction(direction),
                            to_act.animationAction(2, 1, 0f),
                            to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM.v).rotateAnimation(from, to, 0.15f),
                            to_act.deActivateAndEndAction()),
                    to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.OUTER_ARM.v).setRotationDirectionAction(direction)))
        }
        else seq.addAction(to_act.deActivateAndEndAction())
        to_act.addAction(seq)
        to_act.model.actingAction = action
        return null
    }
}
