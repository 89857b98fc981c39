package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): SpikeTrap device actor
public class SpikeTrapActor extends DeviceActor {
	public boolean spike_out;

	public SpikeTrapActor(SpikeTrapModel model, AreaCellActor cell) {
		super(model, cell);
	}

	@Override
	public SpikeTrapModel getModel() {
		return (SpikeTrapModel) model;
	}
}
