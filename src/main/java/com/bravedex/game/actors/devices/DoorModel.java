package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): Door device model
public class DoorModel extends DeviceModel {
	public DoorModel() {
	}

	public DoorModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
	}

	public boolean isOpened() {
		return false;
	}

	public void setBossDoor() {
	}
}
