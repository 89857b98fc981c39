/*
 * Plays a spinning attack for a caster holding an item in the INNER_ARM slot. The caster turns
 * through four facings while the item sweeps 90 degrees at each one, and then both are turned back
 * to the original facing. With that slot empty, no sound plays and no motion is queued.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object RotateAttack: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        val target_list = area_computer.targetList
        val first = target_list.first
        val seq = SequenceAction()
        if (to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v) != null) {
            // The facing is saved before the spin starts, because the last two steps of the
            // sequence turn both caster and item back to this value.
            val direction_reserve = to_act.model.direction
            Assets.playSound("whoosh.wav")
            // Each of the four steps runs three actions in parallel: the facing change, a
            // 0.1-second delay that fixes the step's length, and the item rotating from the
            // facing's angle to that angle plus 90 over 0.1 seconds. For example, the DL step
            // sweeps from DL.toDegree() to DL.toDegree() + 90, and the whole spin takes about 0.4
            // seconds.
            to_act.addAction(Actions.sequence(
                    Actions.parallel(to_act.setDirectionAction(Constants.DIR.DL), Actions.delay(0.1F),
                                    to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(Constants.DIR.DL.toDegree(), Constants.DIR.DL.toDegree() + 90, 0.1f)),
                    Actions.parallel(to_act.setDirectionAction(Constants.DIR.DR), Actions.delay(0.1F),
                                    to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(Constants.DIR.DR.toDegree(), Constants.DIR.DR.toDegree() + 90, 0.1f)),
                    Actions.parallel(to_act.setDirectionAction(Constants.DIR.UR), Actions.delay(0.1F),
                                    to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(Constants.DIR.UR.toDegree(), Constants.DIR.UR.toDegree() + 90, 0.1f)),
                    Actions.parallel(to_act.setDirectionAction(Constants.DIR.UL), Actions.delay(0.1F),
                                    to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(Constants.DIR.UL.toDegree(), Constants.DIR.UL.toDegree() + 90, 0.1f)),
                    to_act.setDirectionAction(direction_reserve),
                    to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).setRotationDirectionAction(direction_reserve)
            ))
        }
        to_act.addAction(seq)
        return null
    }
}
