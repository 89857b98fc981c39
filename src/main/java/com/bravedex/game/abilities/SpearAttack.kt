/*
 * Plays a spear thrust by the acting unit toward the first cell in the area computer's target
 * list, built as one libGDX SequenceAction on that unit. The unit first starts and turns to face
 * the target. The inner-arm item then rotates to that heading. After a 0.2 s pause, the arm push,
 * the pull along the direction, the animation switch and deactivation all run in parallel. The
 * step ends by realigning the item. A unit without an inner-arm item just deactivates and ends.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object SpearAttack : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {

        val seq = SequenceAction()
        // With an empty target list nothing is queued and actingAction is left as it was.
        if (room.model.dungeon_status.area_computer.targetList.isNotEmpty()) {
            val first_target = room.model.dungeon_status.area_computer.targetList.first
            val direction = to_act!!.model.getDirectionTo(first_target.xx, first_target.yy)
            seq.addAction(to_act.startAction())
            seq.addAction(to_act.setDirectionAction(direction))
            val spear_dir = direction.toDegree()
            // Arm offset is the facing vector scaled by 15, e.g. a unit vector (1, 0) gives (15,
            // 0).
            val arm1_move_dir: Vector2 = direction.vector2.scl(15f)
            // equip slot 2 holds the spear
            if (to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v) != null) {
                seq.addAction(
                    Actions.sequence(
                        to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).rotateAnimation(spear_dir, 0.2f),
                        Actions.delay(0.2f),
                        Actions.parallel(
                            to_act.moveArm1Action(arm1_move_dir.x, arm1_move_dir.y, 0.1f, 0.3f),
                            to_act.pulledAction(direction, 2.8f),
                            to_act.animationAction(2, 1, 0f),
                            to_act.deActivateAction()
                        ),
                        to_act.endActionSubAction(),
                        to_act.model.inventory.getEquip(Constants.EQUIP_SLOT.INNER_ARM.v).setRotationDirectionAction(direction)
                    )
                )
            } else seq.addAction(to_act.deActivateAndEndAction())

            // Steps are queued only once the whole sequence is built, so they play in the order
            // added.
            to_act.addAction(seq)

            to_act.model.actingAction = action
        }
        return null
    }


}
