/*
 * Ability with only a name, label and cancel icon; its inherited execute returns false without
 * acting.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;

public class CancelAbility extends BasicAbility {

    public CancelAbility(){
        ability_name = "Cancel";
        short_name = "cancel";
        icon_sprites = Assets.texture_region_sprites_map.get("cancel");
    }
}
