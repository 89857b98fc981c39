package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): BossTeleport device actor
public class BossTeleportActor extends DeviceActor {
	public BossTeleportActor(BossTeleportModel model, AreaCellActor cell) {
		super(model, cell);
	}

	@Override
	public BossTeleportModel getModel() {
		return (BossTeleportModel) model;
	}
}
