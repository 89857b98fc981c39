/*
 * Runs one lightning strike on a single target cell. It draws a bolt from the cell's screen
 * position straight up, adds a lightning-ball particle projectile at the cell that carries the
 * ability, and plays a sound. Timed sequences then clear both visuals 0.8 seconds later.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.actors.dungeon.AreaCellModel
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.actors.visualEffects.Lightning
import com.bravedex.game.actors.visualEffects.ProjectileActor

class ThunderStormStrikeRunnable(private val room: DungeonGroup,
                                 private val target: AreaCellModel, private val action: BasicAbility) : Runnable {

    override fun run() {
        val from = Vector2(room.currentMap.toScreenX(target.xx,target.yy),room.currentMap.toScreenY(target.xx,target.yy))
        // Both ends share the cell's x, so the bolt is vertical; its top end is fixed at y 800 +
        // 200 = 1000.
        val to = Vector2(room.currentMap.toScreenX(target.xx,target.yy),800+200f)
        val lightning = Lightning(from,to,3f)
        room.addActor(lightning)
        val prj = ProjectileActor("particles/lightning_ball.json",

                null, 1f, Color(0.3f,0f,0f,1f))
        prj.setPosition(room.currentMap.toScreenX(target.xx,target.yy),room.currentMap.toScreenY(target.xx,target.yy))
        prj.z = 9f
        prj.model.setActingAction(action)
        room.addActor(prj)
        Assets.playSound("lightning.wav")
        lightning.fadeoutLightning()
        // The remover runs after the same 0.8 seconds that the projectile stays active.
        lightning.addAction(Actions.sequence(Actions.delay(0.8f),Actions.run(LightningRemover(lightning))))
        prj.addAction(Actions.sequence(prj.startAction(),Actions.delay(0.8f),prj.deActivateAndEndAction()))
    }
}
