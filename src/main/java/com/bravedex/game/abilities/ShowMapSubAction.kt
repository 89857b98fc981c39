/*
 * Sub-ability that shows a big "show map" message for 2 seconds. It then marks as known every room
 * slot of the current dungeon at the floor index held in its status. Parameters are ignored.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Assets
import com.bravedex.game.Constants
import com.bravedex.game.Global
import com.bravedex.game.actors.ObjActor
import com.bravedex.game.actors.dungeon.AreaCellActor
import com.bravedex.game.actors.dungeon.DungeonGroup

/**
 * Makes every room of the current floor known, so the minimap shows the whole floor.
 */
object ShowMapSubAction: SubAbility {
    override fun execute(
        room: DungeonGroup,
        to_act: ObjActor?,
        action: BasicAbility?,
        current_target: AreaCellActor?
    ): Void? {
        Global.showBigMessage(
                Assets.getBundle("show_map_message"),
                2.0f, Constants.BOTTOM_OR_TOP.TOP, true
        )
        val dungeon = Global.current_dungeon_model
        // Only the floor whose index is in dungeon_status is revealed; other floors are not
        // touched.
        val zzz = dungeon.dungeon_status.room_zzz
        for (xxx in 0 until dungeon.dungeon_size[0])
            for (yyy in 0 until dungeon.dungeon_size[1])
                // Room slots that are null are skipped, so a floor grid with empty places is fine.
                dungeon.room_models[xxx][yyy][zzz]?.setKnown()
        return null
    }
}
