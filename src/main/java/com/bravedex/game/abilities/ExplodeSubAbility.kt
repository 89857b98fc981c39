/*
 * Builds one action sequence for a unit's explosion and queues it on the room. The sequence shakes
 * the camera once. It then visits the 3x3 square around the unit column by column, and for each
 * cell that is movable floor it adds an explosion visual, a damage step and a 0.1 s pause. Damage
 * is worked out only when its step runs, so a unit that died or left the cell by then is not hit.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * The blast of an exploding unit: the screen shakes, then one explosion after another on the floor
 * cells of the 3x3 square around it, each hurting the unit standing there by 30% of its HP (at
 * least 8).
 */
object ExplodeSubAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // With no exploding unit there is no centre, so nothing is queued.
        val center = to_act ?: return null
        val seq = SequenceAction(Actions.run(ScreenShakeRunnable(room)), Actions.delay(.04f),
            Actions.run(ShakeCameraDown), Actions.delay(.04f), Actions.run(ShakeCameraUpAgain))
        for (dx in -1..1) {
            for (dy in -1..1) {
                // Cells outside the room give no model and are skipped, so near an edge fewer than
                // nine explosions play.
                val cell = room.currentRoom.getCellModel(center.model.xx + dx, center.model.yy + dy) ?: continue
                if (!room.currentMap.isMovableFloor(cell.xx, cell.yy)) continue
                seq.addAction(Actions.run(SequencialExplosionRunnable(room, cell, center, action)))
                seq.addAction(Actions.run {
                    val target = room.currentRoom.getObjActor(cell)
                    // The exploding unit is never hurt by its own blast, and units already dead
                    // are left alone.
                    if (target != null && target !== center && !target.model.isDead) {
                        // A unit whose total-status HP is 50 takes 15. One with 20 HP gets 6 after
                        // truncation, which the floor raises to 8.
                        val damage = maxOf((target.model.total_status.total_status.HP * 0.3f).toInt(), 8)
                        target.model.inflictDamage(damage, null, true, true, true)
                    }
                })
                seq.addAction(Actions.delay(0.1f))
            }
        }
        // The room plays the blast, as the exploding unit leaves the stage.
        room.addAction(seq)
        return null
    }
}
