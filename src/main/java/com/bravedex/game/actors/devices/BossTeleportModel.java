package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): BossTeleport device model
public class BossTeleportModel extends DeviceModel {
	public BossTeleportModel() {
	}

	public BossTeleportModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
	}
}
