/*
 * Queues an arm-2 punch from the acting actor toward the first cell of the area computer's target
 * list. One SequenceAction runs start and then sets the facing direction. Next comes the arm jab
 * in parallel with deactivation, then endActionSubAction. If an item is equipped in the INNER_ARM
 * slot, that item's rotation toward the same direction runs last. An empty target list queues
 * nothing and leaves actingAction as it was.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup

object PunchAttackAbility: SubAbility{
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target_area: AreaCellActor?): Void? {
        //set direction to target
        val seq = SequenceAction();
       val area_computer = room.model.dungeon_status.area_computer
       if (!area_computer.targetList.isEmpty()) {
            val first_target: AreaCellModel = area_computer.targetList.first
            val direction = to_act!!.model.getDirectionTo(first_target.xx, first_target.yy)
            seq.addAction(to_act.startAction())
            seq.addAction(to_act.setDirectionAction(direction));
            //move arm 2
            val arm2_move_dir = direction.vector2.scl(10f);
            // With equip slot 2 empty, the bare arm 2 punches.
            if (to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v) != null) {
                seq.addAction(Actions.sequence(Actions.parallel(to_act.moveArm2Action(arm2_move_dir.x, arm2_move_dir.y, 0.05f, 0.2f), to_act.deActivateAction()),
                        to_act.endActionSubAction(), to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).setRotationDirectionAction(direction)
            ));
            } else seq.addAction(Actions.sequence(Actions.parallel(to_act.moveArm2Action(arm2_move_dir.x, arm2_move_dir.y, 0.05f, 0.2f), to_act.deActivateAction()), to_act.endActionSubAction()))
            to_act.addAction(seq);
            // Actions added above run only on later act() frames, so this assignment precedes all
            // of them.
            to_act.model.actingAction = action

        }
        return null
    }
}
