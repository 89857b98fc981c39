/*
 * Holds a recruiting shop device: a cell object that cannot be walked through, whose MercShop is
 * built from the level, the current dungeon's recruit pool and the difficulty flag.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.tables.MercShop;

public class MercShopModel extends DeviceModel {

	boolean activated;
	MercShop merc_shop;

	public MercShopModel(AreaCellActor cell, int level, int id, boolean easy_mode) {
		super(cell.getModel(),id); 
		passable = false;
		curr_dir = Constants.DIR.DL;
		
		// Global.current_dungeon_model must be set before construction, because its recruit pool
		// is read here.
		this.merc_shop = new MercShop(level, Global.current_dungeon_model.recruit_pool, easy_mode);
		sprites = Assets.non_obj_sprites_map.get("cat_hire");
		
		name = "merc_shop";
		description = Assets.getBundle("desc_merc");
	}
	
	public void showMercShopWindow(DungeonGroup dungeon){	
		
		Global.setMercShopWindow(merc_shop);
	}
	
}
