/*
 * Keeps a chest's loot as an EquipModel and whether the chest has been opened. The chest blocks
 * its cell and faces DL.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;

/**
 * A closed chest holding its loot, an item drawn from the dungeon's pools when the room was made.
 */
public class ChestModel extends DeviceModel {
	/**
	 * Null when the chest was made without loot, or once its loot has been dropped.
	 */
	EquipModel equip_model;
	boolean opened;

	public ChestModel() {
	}

	public ChestModel(AreaCellActor cell, int id, EquipActor loot) {
		super(cell.getModel(), id);
		passable = false;
		curr_dir = DIR.DL;
		// A null loot actor gives a chest that opens empty.
		equip_model = loot != null ? loot.getModel() : null;
		sprites = Assets.non_obj_sprites_map.get("chest");
		name = "chest";
		description = Assets.getBundle("desc_chest");
	}

	public EquipModel getEquipModel() {
		return equip_model;
	}

	public boolean isOpened() {
		return opened;
	}
}
