/*
 * Ability that opens the info window for the acting object on the first step and reports itself as
 * acting while that window stays visible.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class ObjInfoAbility extends BasicAbility {

    public ObjInfoAbility(){
        ability_name = "Open_obj_info";
        short_name = "Info";
        icon_sprites = Assets.texture_region_sprites_map.get("info");
        ability_type = ABILITY_TYPE.ETC;
    }

    @Override
    public boolean execute(DungeonGroup room, ObjActor to_act, int level){
        // On sequence 0 it opens the window and returns true; on later steps it returns false once
        // the window is hidden, ending the action.
        boolean acting = true;
        if (Global.dungeon_status.state_machine.getSeq() == 0) {
            Global.setObjInfoWindow(to_act);
        } else if (!Global.getObjInfoWindow().isVisible()) {
            acting = false;
        }
        return acting;
    }
}
