package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): FlameTrapButton device actor
public class FlameTrapButtonActor extends DeviceActor {
	public FlameTrapButtonActor(FlameTrapButtonModel model, AreaCellActor cell) {
		super(model, cell);
	}

	@Override
	public FlameTrapButtonModel getModel() {
		return (FlameTrapButtonModel) model;
	}
}
