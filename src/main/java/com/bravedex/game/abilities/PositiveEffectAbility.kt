/*
 * Plays a gold bless projectile directly on every occupied cell in the area computer's target list
 * and adds it to the room returned by Global.getCurrentRoom(). Each projectile carries the calling
 * ability as its acting action and runs start, a one-second hold, then deactivate-and-end. The
 * method always returns null.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object PositiveEffectAbility: SubAbility{
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target_area: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        //for each target cell, check if target is present and apply
        area_computer.targetList.forEach { target_cell ->
            var target = room.currentRoom.getObjActor(target_cell.xx, target_cell.yy)
            // Cells without an ObjActor are skipped, so an empty target list yields no effects and
            // no sound.
            if (target != null){

                    target = room.currentRoom.getObjActor(target_cell.xx, target_cell.yy);
                    val prj = ProjectileActor("particles/bless.json",null,
                            1.0f, Color (0.3f, 0.3f, 0.0f, 1f));
                    //virtual only projectile
                    prj.setPosition(target.x, target.y, target.getZ() + 38)
                    // Played once per occupied cell, so the sounds stack with the number of
                    // targets.
                    Assets.playSound("buff.wav")
                    Global.getCurrentRoom().addActor(prj);
                    prj.model.setActingAction(action)
                    prj.addAction(Actions.sequence(prj.startAction(), Actions.delay(1.0f), prj.deActivateAndEndAction()));

            }
        }
        return null
    }
}
