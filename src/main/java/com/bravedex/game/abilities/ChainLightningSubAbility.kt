/*
 * Builds one action sequence on the caster that starts it, runs one step per cell in the area
 * computer's target list with 0.1 s between steps, waits 0.5 s, runs an end step and then
 * deactivates the caster. The bolt from the caster to the first target is added to the room at
 * once, together with a sound and a screen shake. Each later bolt links a target back to the one
 * before it and is handed to that target's step. Every bolt is collected in a list that the end
 * step receives.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction
import com.bravedex.game.Assets
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.ProjectileActor
import java.util.LinkedList

object ChainLightningSubAbility : SubAbility {
    override fun execute(
        room: DungeonGroup?,
        to_act: ObjActor,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        val seq = SequenceAction()
        val line_list = LinkedList<Lightning>()
        val proj_list = LinkedList<ProjectileActor>()

        val area_computer =
            room!!.model.dungeon_status.area_computer
        // first throws if the target list is empty, so at least one target is required, and that
        // target's actor must be non-null.
        val first_target =
            area_computer.targetList.first
        val first_target_actor = first_target.actor!!
        seq.addAction(to_act.startAction())

        // Lightning
        val line = Lightning(
            Vector2(to_act.x, to_act.y + to_act.z + 15),
            Vector2(
                first_target_actor.x,
                first_target_actor.y + first_target_actor.z
            ), 3f
        )
        // Only this first bolt joins the room here; the linking bolts are only passed to their
        // steps.
        room.addActor(line)
        line_list.add(line)
        Assets.playSound("lightning.wav")
        SubAbilities.screenShake.execute(
            Global.current_dungeon_group,
            null,
            null,
            null
        )
        // With three targets this queues three steps and two linking bolts, giving 0.3 s of step
        // delays before the 0.5 s wait.
        for (i in 0 until room.model.dungeon_status.area_computer.targetList.size) {
            val target =
                room.model.dungeon_status.area_computer.targetList[i]
            val target_actor =
                target.actor
            var before: AreaCellActor? = null

            // Lightning
            var l: Lightning? = null
            // Index 0 has no previous cell, so its step gets a null cell and a null bolt.
            if (i != 0) {
                // The cast throws if the previous target's actor is not an AreaCellActor.
                before = room.model.dungeon_status.area_computer.targetList[i - 1].actor as AreaCellActor
                l = Lightning(
                    Vector2(target_actor!!.x, target_actor.y + target_actor.z),
                    Vector2(before.x, before.y + before.z), 3f
                )
                line_list.add(l)
            }
            seq.addAction(Actions.run(ChainLightningStep(before, room, l)))
            seq.addAction(Actions.delay(0.1f))
        }
        seq.addAction(Actions.delay(0.5f))
        seq.addAction(Actions.run(ChainLightningEnd(line_list, proj_list)))
        seq.addAction(to_act.deActivateAndEndAction())
        to_act.addAction(seq)
        to_act.model.setActingAction(action)
        return null
    }
}
