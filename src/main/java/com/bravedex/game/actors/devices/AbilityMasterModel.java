/*
 * Holds an ability master's stock of abilities along with its look and text. The master blocks its
 * cell and faces DL.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.tables.AbilityInventory;

/**
 * The ability master and the abilities it teaches, drawn from the dungeon's ability pool for its
 * level. Global.current_dungeon_model must be set before it is made.
 */
public class AbilityMasterModel extends DeviceModel {
	AbilityInventory ability_inven;

	/**
	 * Sets nothing, so ability_inven stays null until it is assigned from outside.
	 */
	public AbilityMasterModel() {
	}

	public AbilityMasterModel(AreaCellActor cell, int level, int id) {
		super(cell.getModel(), id);
		passable = false;
		curr_dir = DIR.DL;
		ability_inven = new AbilityInventory(null);
		// The stock is chosen from the level and Global.current_dungeon_group, so that field must
		// be set before this constructor runs.
		ability_inven.setShopItem(level, Global.current_dungeon_group);
		sprites = Assets.non_obj_sprites_map.get("ability_master");
		name = "ability_master";
		description = Assets.getBundle("desc_ability_master");
	}

	public AbilityInventory getAbilityInventory() {
		return ability_inven;
	}
}
