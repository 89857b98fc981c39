/*
 * Ability that turns the acting unit to face the currently selected cell. The constructor fills in
 * its name, short name, icon and ETC type. execute ignores the level and always returns false.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

/**
 * Turns the unit toward the selected cell; it costs nothing and ends at once.
 */
public class SetDirectionAbility extends BasicAbility {

	public SetDirectionAbility() {
		ability_name = "Set_direction";
		short_name = "Turn";
		icon_sprites = Assets.texture_region_sprites_map.get("set_direction");
		ability_type = ABILITY_TYPE.ETC;
	}

	@Override
	public boolean execute(DungeonGroup room, ObjActor to_act, int level) {
		// With no selected cell, the unit keeps its current facing.
		if (Global.getSelectedCell() != null) {
			to_act.getModel().setDirectionTo(Global.getSelectedCell().getModel());
		}
		return false;
	}
}
