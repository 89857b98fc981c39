/*
 * Summons a crystal wall on the first cell in the target list when no object already stands there.
 * The new ObjActor is put into the room's cell grid through setObj, marked as summoned, placed at
 * the cell's screen coordinates and given a short parabolic move. The caster then runs its start
 * action, a 1-second delay and its end action.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.extendedActions.ExtendedActions

object CastIceWallAbility : SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor,
        action: BasicAbility,
        current_target: AreaCellActor?
    ): Nothing? {

        var area_computer = room.model.dungeon_status.area_computer
        var target = area_computer.targetList.first
        // If the target is null or the cell is already occupied, no wall is created and the
        // caster's start and end actions are not queued.
        if (target != null) {

            var target_act = Global.current_dungeon_group.currentRoom.getObjActor(target)
            if (target_act == null){
                val wall = ObjActor(
                    -1, -1, -1, 1,
                        Assets.jobs_map["crystal"],
                    Constants.CONTROLLED.NONE
                )
                room.currentRoom.setObj(
                    target.xx, target.yy,
                    wall
                )
                wall.model.setSummonedObj()

                val to_x = room.currentRoom.map.toScreenX(
                    target.xx, target.yy
                )
                val to_y = room.currentRoom.map.toScreenY(
                    target.xx, target.yy
                )

                // The move goes to the same x,y just set and keeps the wall's current z, so it
                // ends where it started after 0.3 seconds.
                wall.setPosition(to_x, to_y)
                wall.addAction(
                    ExtendedActions.moveToParabolic(
                        to_x, to_y, wall.z, 0.3f
                    )
                )

                to_act.addAction(SequenceAction(
                    to_act.startAction(),
                    Actions.delay(1f),
                    to_act.deActivateAndEndAction()
                ))
            }
        }
        return null;
    }
}
