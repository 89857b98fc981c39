/*
 * Holds an item shop device: a cell object that cannot be walked through, with an inventory
 * stocked for the given level.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.tables.ShopInventory;

public class ShopModel extends DeviceModel {

	boolean activated;
	ShopInventory shop_inven;

	public ShopModel(AreaCellActor cell, int level, int id) {
		super(cell.getModel(),id); 
		passable = false;
		curr_dir = Constants.DIR.DL;
		
		// Stock depends on the level and on Global.current_dungeon_group, which must be set before
		// this runs.
		this.shop_inven = new ShopInventory(null);
		this.shop_inven.setShopItem(level, Global.current_dungeon_group);
		sprites = Assets.non_obj_sprites_map.get("shop");
		
		name = "shop";
		description = Assets.getBundle("desc_shop");
	}
	
}
