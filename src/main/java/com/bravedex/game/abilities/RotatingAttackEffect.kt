/*
 * Spawns one "rotating_slash" visual at the caster's own position rather than over targets. It is
 * drawn at 70% opacity on the top layer at normal scale and is bound to the acting ability before
 * it joins the room and starts. Neither the target cell nor the area target list is read.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.VisualEffectActor

object RotatingAttackEffect: SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility, current_target: AreaCellActor): Void? {
        if (to_act != null) {
            val effect = VisualEffectActor(null, "rotating_slash", 0F, 0F, null)
            effect.setPosition(to_act.x, to_act.y - 1)
            effect.model.sprites_color = Color(1F, 1F, 1F, 0.7F)
            effect.z = 15F
            effect.setScale(1F)
            effect.model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP)
            effect.model.setActingAction(action)
            room.getCurrentRoom().addActor(effect)
            effect.model.start()
        }
        return null
    }
}
