package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): AbilityMaster device actor
public class AbilityMasterActor extends DeviceActor {
	public AbilityMasterActor(AbilityMasterModel model, AreaCellActor cell) {
		super(model, cell);
	}

	@Override
	public AbilityMasterModel getModel() {
		return (AbilityMasterModel) model;
	}
}
