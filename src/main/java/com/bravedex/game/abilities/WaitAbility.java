/*
 * Ability named Wait, typed ETC and drawn with the "wait" sprite, whose execute clears the acting
 * actor's state.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class WaitAbility extends BasicAbility{
    public WaitAbility(){
        ability_name = "Wait";
        short_name = "Wait";
        icon_sprites = Assets.texture_region_sprites_map.get("wait");
        ability_type = Constants.ABILITY_TYPE.ETC;
    }

    /**
     * Ignores level; sets obj_state to 0 and the actor's AP to 0, then always returns false.
     */
    @Override
    public boolean execute(DungeonGroup dungeon_group, ObjActor actor, int level){
        actor.getModel().obj_state = 0;
        actor.getModel().total_status.setAP(0);
        return false;
    }
}
