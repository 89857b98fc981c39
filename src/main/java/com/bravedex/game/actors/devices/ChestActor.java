package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): Chest device actor
public class ChestActor extends DeviceActor {
	public ChestActor(ChestModel model, AreaCellActor cell) {
		super(model, cell);
	}

	@Override
	public ChestModel getModel() {
		return (ChestModel) model;
	}
}
