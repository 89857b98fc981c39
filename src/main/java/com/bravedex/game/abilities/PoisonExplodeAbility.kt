/*
 * Explodes acid around the acting actor. Each cell of the 3x3 block centred on it that passes
 * isMovableAndNoDeviceFloor gets a particle effect, and a CHAR standing there, other than the
 * actor, gets a BLIGHT turn effect. After the loop, one screen shake runs through SubAbilities,
 * however many cells were hit. to_act must be non-null, because !! throws otherwise.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor
import com.bravedex.game.status.TurnEffect

object PoisonExplodeAbility: SubAbility{
    override fun execute(room: DungeonGroup, to_act: ObjActor?, action: BasicAbility?, current_target_area: AreaCellActor?): Void? {
        val center_xx = to_act!!.model.xx
        val center_yy = to_act.model.yy
        Assets.playSound("sound_explosion.wav")
        // For an actor at (5,7) the loops visit x 4..6 and y 6..8, which is nine cells including
        // its own.
        for (dx in -1..1){
            for (dy in -1..1){
                val xx = center_xx + dx
                val yy = center_yy + dy
                if (room.currentMap.isMovableAndNoDeviceFloor(xx, yy)){
                    //create visual effect in target
                    val effect = VisualEffectActor("particles/acid_explosion.json",
                            null, 0.5f, 1f, Color(0.1f, 0.0f, 0.0f, 1f));
                    effect.setPosition(room.getCurrentMap().toScreenX(xx, yy), room.getCurrentMap().toScreenY(xx, yy))
                    effect.model.direction = to_act.model.getDirectionTo(xx, yy);
                    effect.z = 15f
                    effect.model.start()
                    room.currentRoom.addActor(effect);
                    val target = room.currentRoom.getObjActor(xx, yy)
                    // Only CHAR objects are blighted, and never the actor itself on the centre cell.
                    if (target != null && target !== to_act && target.model.objType == Constants.OBJ_TYPE.CHAR){
                        // A quarter of the target's total_status HP, with a floor of 4. HP 100
                        // gives 25 and HP 20 gives 5. HP 16 gives exactly 4.0, which is not above
                        // 4, so the else branch yields 4; HP 8 also gives 4.
                        val damage = if (target.model.total_status.total_status.HP * 0.25f > 4) (target.model.total_status.total_status.HP * 0.25f).toInt() else 4
                        val turn_effect = TurnEffect(Assets.turn_effect_data_map["BLIGHT"],
                                damage, damage, 3, null
                        )
                        target.addTurnEffect(turn_effect)
                    }
                    effect.model.start()
                }

            }
        }
        SubAbilities.screenShake.execute(room, to_act, null, null)
        return null
    }
}
