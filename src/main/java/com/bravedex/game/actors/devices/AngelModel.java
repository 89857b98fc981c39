/*
 * Stores a healing angel that blocks its cell, faces DL and keeps in activated whether its
 * blessing has been used.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;

/**
 * The angel of a healing room; activated once it has given its blessing.
 */
public class AngelModel extends DeviceModel {
	boolean activated;

	/**
	 * Leaves activated false and sets no sprite, name or description.
	 */
	public AngelModel() {
	}

	public AngelModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
		passable = false;
		curr_dir = DIR.DL;
		sprites = Assets.non_obj_sprites_map.get("angel");
		name = "angel";
		description = Assets.getBundle("desc_angel");
	}

	public boolean isActivated() {
		return activated;
	}
}
