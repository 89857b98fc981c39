package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.devices.ItemActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object EquipWeaponAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        // Nothing happens unless the inner-arm slot holds a weapon.
        val weapon = to_act.model?.inventory?.getEquip(Constants.EQUIP_SLOT.INNER_ARM)
        if (weapon != null) {
            val computer = room.model.dungeon_status.area_computer
            // The last entry of targetList is the drop point.
            val target_model = computer.targetList.last
            val target_actor = target_model?.let { it.actor as AreaCellActor }
            var act: AreaCellActor?

            val target1 = Global.getCurrentRoom().getObjActor(target_model)

            // Drop on the target cell if it is free, otherwise on the nearest empty cell
            if (target_actor != null && target_actor.device == null && (target1 == null || target1.model.job.obj_type != Constants.OBJ_TYPE.OBS_INDEST)) {
                // Free means no device and no OBS_INDEST object on the cell.
                act = target_actor
            } else {
                val targetModel = Global.getCurrentRoom().findEmptyCellFrom(target_model.xx, target_model.yy)
                act = targetModel?.let { it.actor as AreaCellActor }
            }
            // The weapon leaves the slot only when a cell was found for it.
            if (act != null) {
                val article = ItemActor(weapon, act)
                act.setDevice(article, Global.getCurrentRoom())
                to_act.model?.inventory?.setEquip(Constants.EQUIP_SLOT.INNER_ARM, null)
            }
            // Set after the slot has been emptied, or kept when no cell was found.
            to_act.model.inventory.showingInnerWeapon = true
        }
        return null
    }
}
