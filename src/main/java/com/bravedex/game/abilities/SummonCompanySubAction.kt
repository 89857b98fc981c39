/*
 * Adds a new companion to the acting unit's team while the player team still has hire room;
 * otherwise it shows a nothing-happened message. The companion is taken from the room's recruit
 * pool at room_zzz + 1. It is built at (-1, -1), player-controlled, with that entry's level and
 * job. It joins the team only when the room can place it in an empty cell.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

object SummonCompanySubAction : SubAbility {
    override fun execute(room: DungeonGroup?, to_act: ObjActor?, action: BasicAbility?, current_target: AreaCellActor?): Void? {
        // Room to hire is checked on the player team, while the companion joins to_act's team.
        if (Global.getPlayerTeam().maxHire > Global.getPlayerTeam().hired) {
            // room and to_act must not be null on this path, or the !! throws.
            val companion_info = room!!.model.recruit_pool.getObj(room.model.dungeon_status.room_zzz + 1)
            val obj = ObjActor(
                -1,
                -1,
                to_act!!.model.team,
                companion_info.level,
                Assets.jobs_map.get(companion_info.job),
                Constants.CONTROLLED.PLAYER
            )
            // Joins the team once it is placed in a free cell.
            obj.model.obj_state = 1
            // When no empty cell is found, the actor is neither added to the team nor announced.
            if (room.currentRoom.setObjToEmptyCellFrom(obj)) {
                room.getTeam(to_act.model.team).add((obj.model))
                Global.showBigMessage(
                    Assets.getBundle("summon_company_message"),
                    2f,
                    Constants.BOTTOM_OR_TOP.TOP,
                    true
                )
            }
        } else {
            Global.showBigMessage(Assets.getBundle("nothing_happened_message"), 2f, Constants.BOTTOM_OR_TOP.TOP, true)
        }
        return null
    }


}
