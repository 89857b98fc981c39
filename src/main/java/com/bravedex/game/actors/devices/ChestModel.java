package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): Chest device model
public class ChestModel extends DeviceModel {
	public ChestModel() {
	}

	public ChestModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
	}
}
