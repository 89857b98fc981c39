/*
 * Ability that opens the shared inventory of the acting object's team on the state machine's first
 * step, then returns true while that window is visible and false once it closes.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class OpenInventoryAbility extends BasicAbility {
    boolean begin = false;

    public OpenInventoryAbility(){
        ability_name = "Inven";
        short_name = "Inven";
        icon_sprites = Assets.texture_region_sprites_map.get("inventory");
        ability_type = ABILITY_TYPE.ITEM;
    }

    @Override
    public boolean execute(DungeonGroup room, ObjActor to_act, int level){
        boolean acting = true;
        if (Global.dungeon_status.state_machine.getSeq() == 0) {
            // The team comes from the acting model's team id via the current dungeon group, not
            // from the room argument.
            Global.setCommonInventoryWindow(Global.current_dungeon_group.getTeam(to_act.getModel().getTeam()));
        } else if (!Global.getCommonInventoryWindow().isVisible()) {
            acting = false;
        }
        return acting;
    }
}
