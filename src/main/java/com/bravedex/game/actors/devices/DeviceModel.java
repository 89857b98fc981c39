/*
 * Base model for a device on a cell. It records the cell and that cell's coordinates, and whether
 * units may stand on the device or are harmed by it.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Global;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;

/**
 * Model of a device standing on a cell: whether units may stand on it and whether it hurts them.
 */
public class DeviceModel extends BasicModel {
	/** gold, items and traps are stood on; shops, shrines, chests and the like set false */
	protected boolean passable = true;
	/**
	 * False by default, and none of the devices in these files sets it.
	 */
	protected boolean harzardeous = false;
	public AreaCellModel cell_model;

	public DeviceModel() {
	}

	public DeviceModel(AreaCellModel cell_model, int id) {
		super(id);
		this.id = id;
		this.cell_model = cell_model;
		// The cell's coordinates are copied so users can place things by xx and yy; ChestActor
		// drops its loot this way.
		this.xx = cell_model.xx;
		this.yy = cell_model.yy;
	}

	public boolean isPassable() {
		return passable;
	}

	public boolean isHarzardeous() {
		return harzardeous;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}
}
