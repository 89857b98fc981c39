package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): Angel device actor
public class AngelActor extends DeviceActor {
	public AngelActor(AngelModel model, AreaCellActor cell) {
		super(model, cell);
	}

	@Override
	public AngelModel getModel() {
		return (AngelModel) model;
	}
}
