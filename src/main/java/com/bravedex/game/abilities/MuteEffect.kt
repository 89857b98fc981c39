/*
 * For every cell in the area computer's target list that holds an object, plays a sound and spawns
 * a "mute" visual effect over that object. The effect points from the caster toward the object and
 * is tied to the acting ability; cells without an object are skipped.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object MuteEffect : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor?): Void? {
        val area_computer = room.model.dungeon_status.area_computer
        area_computer.targetList.forEach {
            val target = room.currentRoom.getObjActor(it.xx, it.yy)
            target?.let { obj ->
                Assets.playSound("nuff.wav")
                val emitter = VisualEffectActor(null,"mute", 0f, 0f, null)
                emitter.setPosition(obj.x, obj.y - 1)
                emitter.model.setDirection(to_act.model.getDirectionTo(obj.model.xx, obj.model.yy))
                emitter.z = 35f
                emitter.model.bottomOrTop = Constants.BOTTOM_OR_TOP.TOP
                emitter.model.actingAction = action
                emitter.addAction(Actions.moveBy(0f, 10f, 1f))
                room.currentRoom.addActor(emitter)
				// start() runs only after the position, direction, layer and actingAction are set,
				// so the effect begins with them in place.
				emitter.model.start()
            }
        }
        return null
    }
}
