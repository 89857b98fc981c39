/*
 * Takes one random equipped item from the unit on the first target cell and puts it in the thief's
 * team inventory. Only a non-leader character can be robbed. If the team inventory refuses the
 * item, it stays on the victim and an inventory-full message is shown. The thief's start, 0.8 s
 * wait and deactivate-and-end sequence is queued whether or not anything was taken.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object StealEquipmentSubAction : SubAbility {
    override fun execute(dungeon: DungeonGroup, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        val target_cell = dungeon.model.dungeon_status.area_computer.targetList.first
        val target = dungeon.currentRoom.getObjActor(target_cell)
        if (target != null && !target.model.isLeader()
            && target.model.objType == Constants.OBJ_TYPE.CHAR
        ) {
            // -1 stands for no equipped item, which skips the theft.
            val inv_idx = target.model?.inventory?.getRandomEquipIndex() ?: -1
            if (inv_idx >= 0) {
                val equip_actor = target.model.inventory.getEquip(inv_idx)
                // A team index outside team_lists, or a null result from setEquip, counts as a
                // failed insert.
                if (Global.current_dungeon_model.dungeon_status.team_lists.getOrNull(to_act.model.team)
                        ?.inventory?.setEquip(equip_actor) != null
                ) {
                    // The victim's slot is cleared only after the insert succeeded, so a full
                    // inventory leaves the item where it was.
                    target.model.inventory.setEquip(inv_idx, null)
                    Global.showBigMessage(Assets.getBundle("stole_message") + " " + Assets.getObjName(equip_actor.model.name), true)
                } else {
                    Global.showBigMessage(Assets.getBundle("inventory_is_full"), false)
                }
            }
        }
        to_act.addAction(
            Actions.sequence(
                to_act.startAction(),
                Actions.delay(0.8f),
                to_act.deActivateAndEndAction()
            )
        )
        return null
    }


}
