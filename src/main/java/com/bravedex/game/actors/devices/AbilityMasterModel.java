package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.dungeon.AreaCellActor;

// TODO(dungeon): AbilityMaster device model
public class AbilityMasterModel extends DeviceModel {
	public AbilityMasterModel() {
	}

	public AbilityMasterModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
	}
}
