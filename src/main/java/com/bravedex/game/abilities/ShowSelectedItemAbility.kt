/*
 * Plays the selected equipment as a projectile over the first target: the acting actor turns
 * toward that target, the projectile appears 40 units above it carrying the ability, and a
 * sequence puts it on top, starts it, arcs it for 0.3 seconds and ends it.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor
import com.bravedex.game.extendedActions.ExtendedActions

object ShowSelectedItemAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val prj = ProjectileActor(Global.getSelectedEquip())
        val computer = room.model.dungeon_status.area_computer

        val target_pair = computer.targetList.first
        val target = target_pair.actor
        to_act.model.direction = to_act.model.getDirectionTo(target_pair)

        prj.setPosition(target!!.x, target.y)
        prj.z = target.z + 40
        room.currentRoom.addActor(prj)
        prj.model.actingAction = action

        // The parabolic move ends at the spot where the projectile already sits.
        prj.addAction(Actions.sequence(
                prj.setBottomOrTopAction(Constants.BOTTOM_OR_TOP.TOP),
                prj.startAction(),
                ExtendedActions.moveToParabolic(target.x, target.y, target.z + 40, .3f),
                prj.deActivateAndEndAction()
        ))
        return null
    }
}
