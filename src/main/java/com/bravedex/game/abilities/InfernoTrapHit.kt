/*
 * Deals an inferno trap's damage to one object, then runs the fire_hit sub-ability on its cell.
 * Damage is 30% of max HP with a floor of 8, and a kill of a team 1 object increments the
 * trap-death achievement stat.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Global
import com.bravedex.game.achievementManagers.AchievementManager
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.AreaCellModel

class InfernoTrapHit(private val obj_actor: ObjActor, private val target: AreaCellModel): Runnable {
    override fun run() {
        // 30% of max HP, but never less than 8
        if( obj_actor.model.total_status.total_status.HP * 0.3f > 8) {
            obj_actor.model.inflictDamageInRatio(0.3f, null, true, false, true)
            if( obj_actor.model.total_status.current_hp <= 0) {
                if(obj_actor.model.team == 1) Global.achievement_manager.addIntStats(AchievementManager.STAT.ST_DRAGON_TRAP_DEATH)
            }
        } else {
            obj_actor.model.inflictDamage(8, null, true, false, true)
            if( obj_actor.model.total_status.current_hp <= 0) {
                if(obj_actor.model.team == 1) Global.achievement_manager.addIntStats(AchievementManager.STAT.ST_DRAGON_TRAP_DEATH)
            }
        }
        // If no fire_hit entry exists, no visual plays. The cell's actor must be an AreaCellActor,
        // or the cast throws.
        val ability = SubAbilities.sub_abilities_map["fire_hit"]
        ability?.execute(Global.current_dungeon_group, null, null, target.actor as AreaCellActor)
    }
}
