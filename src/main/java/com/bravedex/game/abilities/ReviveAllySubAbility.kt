/*
 * Revives a fallen member of the caster's team on the chosen cell. It finds the first dead member
 * that has an ObjActor, moves that model and actor onto the target cell, and then hands them to
 * ReviveAction. The caster plays a short start, wait and end sequence afterwards. With no target
 * or no fallen member it only shows a big message saying nothing happened.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * Brings the first fallen member of the caster's team back on the target cell at half HP
 * (ReviveAction); with nobody fallen nothing happens.
 */
object ReviveAllySubAbility : SubAbility {
    override fun execute(room: DungeonGroup, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // getTeamOf picks the player team for team 0 and the current room's enemy list otherwise.
        // Null entries and dead members without an ObjActor are passed over.
        val fallen = SubAbilities.getTeamOf(to_act.model)?.objs?.firstOrNull { it != null && it.isDead && it.actor is ObjActor }
        if (current_target == null || fallen == null) {
            Global.showBigMessage(Assets.getBundle("nothing_happened_message"), 2f, Constants.BOTTOM_OR_TOP.TOP, false)
            return null
        }
        // The model's cell and the actor's screen position are set before ReviveAction runs, so
        // the unit comes back on the target cell.
        fallen.xx = current_target.model.xx
        fallen.yy = current_target.model.yy
        val revived = fallen.actor as ObjActor
        revived.setPosition(current_target.x, current_target.y)
        ReviveAction.execute(room, revived, action, current_target)
        Assets.playSound("healing_sound.wav")
        // The caster's own start, 0.5 s pause and end sequence lets the ability finish after the
        // revival.
        to_act.addAction(Actions.sequence(to_act.startAction(), Actions.delay(0.5f), to_act.deActivateAndEndAction()))
        return null
    }
}
