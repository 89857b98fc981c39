/*
 * Describes the boss teleport as a passable device drawn on the BOTTOM layer.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;

/**
 * A teleport a unit can step on; it leads to the boss room of its floor.
 */
public class BossTeleportModel extends DeviceModel {
	public BossTeleportModel() {
	}

	public BossTeleportModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
		// Passable so that a unit can stop on the cell and trigger BossTeleportActor.action.
		passable = true;
		sprites = Assets.non_obj_sprites_map.get("boss_teleport");
		bottom_or_top = BOTTOM_OR_TOP.BOTTOM;
		name = "boss_teleport";
		description = Assets.getBundle("desc_boss_teleport");
	}
}
