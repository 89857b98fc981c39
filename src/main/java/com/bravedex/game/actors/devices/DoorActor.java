package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): Door device actor
public class DoorActor extends DeviceActor {
	public DoorActor(DoorModel model, AreaCellActor cell) {
		super(model, cell);
	}

	@Override
	public DoorModel getModel() {
		return (DoorModel) model;
	}
}
