/*
 * Finds the caster's team through SubAbilities and hands each dead UNDEAD member that has an
 * ObjActor to ReviveAction, passing the same room, ability and target.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * Raises the fallen undead of the caster's team where they fell, at half HP (ReviveAction).
 */
object UndeadReviveSubAbility : SubAbility {

    override fun  execute(room: DungeonGroup,toAct: ObjActor,action: BasicAbility,currentTarget: AreaCellActor?):Void?{
        val team = SubAbilities.getTeamOf(toAct.model) ?: return null
        // The loop walks a copy, so it stays valid if reviving changes team.objs.
        for (member in ArrayList(team.objs)) {
            if (member != null && member.isDead && member.job.char_type == Constants.CHAR_TYPE.UNDEAD) {
                (member.actor as? ObjActor)?.let { ReviveAction.execute(room, it, action, currentTarget) }
            }
        }
        return null
    }

}
