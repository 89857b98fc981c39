/*
 * Fires a flame trap along the acting actor's facing direction. It collects up to three reachable
 * cells ahead, sends six flame projectiles toward the farthest one, and queues an InfernoTrapHit
 * for each occupant that is not indestructible. The hits run in a sequence attached to the acting
 * actor, which pauses the dungeon state machine first and re-runs it after the hits, so game flow
 * waits for the attack. If the first cell ahead is already blocked, nothing plays and no damage is
 * dealt.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.ProjectileActor

object InfernoTrap: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // to_act must be non-null. dpos is the one-cell step in map coordinates, and dpos_screen
        // is the same direction in screen space scaled by 20, used to offset the projectiles'
        // start from the actor.
        val dpos = to_act!!.model.direction.toMapVector()
        val dpos_screen = to_act.model.direction.toScreenVector().scl(20f)
        val targets = ArrayList<AreaCellModel>()
        // Up to three cells in front of the actor, stopping at walls or indestructible obstacles
        for (i in 0..2) {
            // Cell i lies i+1 steps away; from (4,4) with a step of (1,0), the loop checks (5,4),
            // (6,4) and (7,4).
            val cell_model =
                    Global.getCurrentRoom().getCellModel(
                            to_act.model.xx + (i + 1)*dpos.x.toInt(),
                            to_act.model.yy + (i + 1)*dpos.y.toInt())
            if (cell_model != null) {
                if (Global.getCurrentRoom().map.isMovableFloor(cell_model.xx, cell_model.yy)) {
                    val obj = Global.getCurrentRoom().getObjActor(cell_model)
                    // An indestructible obstacle ends the scan and its cell is left out; any other
                    // occupant, or none, keeps the cell as a target.
                    if (obj != null) {
                        if (obj.model?.job?.obj_type == Constants.OBJ_TYPE.OBS_INDEST) {
                            break
                        }
                    }
                    targets.add(cell_model)
                } else {
                    // Non-floor cells end the scan, and so does a position with no cell model,
                    // handled below.
                    break
                }
            } else {
                break
            }
        }
        if(!targets.isEmpty()) {
            Assets.playSound("flame_throw.wav")
            // Every projectile flies to the farthest collected cell, not to each target in turn.
            val last_target = targets.last()
            // The first projectile starts at once; the other five wait i*0.1s (0.1 to 0.5s) before
            // starting. Each then flies for 0.7s and lingers 0.5s before ending.
            for (i in 0..5) {
                val prj = ProjectileActor("particles/flame.json", null, 0.5f, Color(0.3f, 0.0f, 0.0f, 1f))
                prj.setPosition(to_act.x + dpos_screen.x, to_act.y + dpos_screen.y)
                prj.z = 20f
                room.currentRoom.addActor(prj)
                prj.model.actingAction = action
                if(i == 0) {
                    prj.model.start()
                    prj.addAction(
                            Actions.sequence(
                                    Actions.moveTo(
                                            room.currentMap.toScreenX(last_target.xx, last_target.yy),
                                            room.currentMap.toScreenY(last_target.xx, last_target.yy),
                                            0.7f
                                    ),
                                    Actions.delay(0.5f),
                                    prj.deActivateAndEndAction()
                            )
                    )
                } else {
                    prj.addAction(
                            Actions.sequence(
                                    Actions.delay(i*0.1f),
                                    prj.startAction(),
                                    Actions.moveTo(
                                            room.currentMap.toScreenX(last_target.xx, last_target.yy),
                                            room.currentMap.toScreenY(last_target.xx, last_target.yy),
                                            0.7f
                                    ),
                                    Actions.delay(0.5f),
                                    prj.deActivateAndEndAction()
                            )
                    )
                }
            }
            // After the pause, the 0.9s wait outlasts the first projectile's 0.7s flight, so
            // damage appears once flames have reached the last cell; a further 0.3s passes before
            // the state machine resumes.
            val seq = SequenceAction()
            seq.addAction(Global.dungeon_status.state_machine.pauseGFSAction())
            seq.addAction(Actions.delay(0.9f))
            for(target in targets) {
                // Occupants are looked up while the sequence is built, so each InfernoTrapHit is
                // bound to the actor standing there at cast time, not when the hit fires.
                val obj_actor = Global.getCurrentRoom().getObjActor(target)
                if(obj_actor != null) {
                    if(obj_actor.model.job.obj_type != Constants.OBJ_TYPE.OBS_INDEST)
                        seq.addAction(Actions.run(InfernoTrapHit(obj_actor, target)))
                }
            }
            seq.addAction(Actions.delay(0.3f))
            seq.addAction(Global.dungeon_status.state_machine.reRunGFSAction())
            to_act.addAction(seq)
        }
        return null
    }
}
