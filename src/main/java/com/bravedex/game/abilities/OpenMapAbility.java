/*
 * Ability that shows the movement map window on the state machine's first step and reports itself
 * as acting until the window is no longer shown.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class OpenMapAbility extends BasicAbility {

    public OpenMapAbility(){
        ability_name = "Map";
        short_name = "MAP";
        icon_sprites = Assets.texture_region_sprites_map.get("map");
        ability_type = ABILITY_TYPE.ETC;
    }

    @Override
    public boolean execute(DungeonGroup room, ObjActor to_act, int level){
        boolean acting = true;
        // On sequence 0 it opens the window and returns true; later calls return true while the
        // window is shown and false once it is closed.
        if (Global.dungeon_status.state_machine.getSeq() == 0) {
            Global.getHUD().showMovemapWindow();
        } else if (!Global.getHUD().isMovemapWindowShown()) {
            acting = false;
        }
        return acting;
    }
}
