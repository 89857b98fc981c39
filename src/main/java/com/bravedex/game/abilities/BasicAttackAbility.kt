/*
 * Queues a melee attack on the acting actor toward the first cell of the target list. The actor is
 * started and turned to face that cell. It then either swings its inner-arm equip through a
 * mirrored arc with the slash sound, or, bare-handed, plays a pulled move with a different body
 * animation. Both branches end with the actor deactivated and ended. The sequence plays on the
 * actor over later frames, while the ability is recorded on its model at once.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object BasicAttackAbility: SubAbility {

    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor
    ): Void? {

        val seq = SequenceAction()

        val area_computer = room.getModel().dungeon_status.area_computer

        val targetList = area_computer!!.getTargetList()
        val first_target = targetList.first

        // Only the first target sets the facing, so with several targets the swing still aims at
        // that one.
        val direction = to_act.model.getDirectionTo(first_target.xx, first_target.yy)

        // TURN TO DIRECTION
        seq.addAction(to_act.startAction())
        seq.addAction(to_act.setDirectionAction(direction))


        val from : Float
        val to : Float

        // Left-facing swings run 0 to 225 degrees, others 180 to -45: both a 225-degree arc,
        // mirrored.
        if(direction == Constants.DIR.DL || direction == Constants.DIR.UL) {
            from = 0f
            to = 225f
        } else {
            from = 180f
            to = -45f
        }

        // The equip is fetched again from the same slot for each action below.
        if(to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v) != null) {

            // Weapon timeline: rotateAnimation(from, 0.2f), a 0.2s wait, then in parallel the
            // slash sound, the pull, the animation, a from-to sweep in 0.15s and the end action.
            // After that, the equip's rotation is set from direction, so for DL the sweep runs 0
            // to 225 before that reset.
            seq.addAction(Actions.sequence(
                to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(from, 0.2f),
                Actions.delay(0.2f),
                Actions.parallel(Actions.run(BasicAttackSlashSound),
                to_act.pulledAction(direction),
                to_act.animationAction(1, 1, 0f),
                to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(from, to, 0.15f),
                to_act.deActivateAndEndAction())
                ,to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).setRotationDirectionAction(direction)))
        } else {

            // no weapon! -> hit with fist!!!
            seq.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.parallel(to_act.pulledAction(direction),
                to_act.animationAction(2, 1, 0f),
                to_act.deActivateAndEndAction())))
        }

        // setActingAction records the ability immediately and does not wait for the queued
        // animation to finish.
        to_act.addAction(seq)
        to_act.model.setActingAction(action)

        return null
    }
}
