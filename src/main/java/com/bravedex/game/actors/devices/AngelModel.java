package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): Angel device model
public class AngelModel extends DeviceModel {
	public AngelModel() {
	}

	public AngelModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
	}
}
