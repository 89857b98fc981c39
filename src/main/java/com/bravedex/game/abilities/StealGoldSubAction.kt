/*
 * Moves a random amount of gold from the unit on the first target cell to the thief's team and
 * announces the amount. The amount is (level + 1) draws from Randomizer.nextInt(10, 14), capped at
 * the victim's gold. A team-0 victim first takes on team 0's purse total, and the stolen amount is
 * also taken from that purse, keeping the two in step. The thief's start, 0.8 s wait and
 * deactivate-and-end sequence is queued in every case.
 */
package com.bravedex.game.abilities

import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup
import com.bravedex.game.utils.Randomizer

object StealGoldSubAction : SubAbility {
    override fun execute(dungeon: DungeonGroup, to_act: ObjActor, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        val target_cell = dungeon.model.dungeon_status.area_computer.targetList.first
        val target = dungeon.currentRoom.getObjActor(target_cell)
        // a unit of the party carries the party's purse
        val purse = if (target?.model?.team == 0) dungeon.getTeam(0) else null
        // Copies the purse total into the unit, so the gold check and the cap below use the
        // party's gold.
        if (purse != null) target!!.model.gold = purse.gold
        if (target?.model?.objType == Constants.OBJ_TYPE.CHAR
            && target.model.gold > 0
        ) {
            var gold_stole = 0
            // E.g. level 2 gives three draws, such as 10 + 12 + 13 = 35.
            repeat(target.model.level + 1) { gold_stole += Randomizer.nextInt(10, 14) }
            if (target.model.gold >= gold_stole) {
                target.model.gold -= gold_stole
            } else {
                // The victim holds less than the draw, so all of it is taken: 20 gold against a
                // draw of 35 steals 20 and leaves 0.
                gold_stole = target.model.gold
                target.model.gold = 0
            }
            if (gold_stole > 0) {
                // Null-safe call: only a team-0 victim's purse is reduced.
                purse?.decreaseGold(gold_stole)
                dungeon.getTeam(to_act.model.team).increaseGold(gold_stole)
                Global.showBigMessage(
                    Assets.getBundle("stole_message") + gold_stole + "G",
                    true
                )
            }
        }
        to_act.addAction(
            Actions.sequence(
                to_act.startAction(),
                Actions.delay(0.8f),
                to_act.deActivateAndEndAction()
            )
        )
        return null
    }


}
