/*
 * Base actor for devices, placed at its cell's position. It supplies empty hooks for use, for
 * stepping onto the cell and for each player turn, which the subclasses override as needed.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;

/**
 * Actor of a device on a cell. activateDevice runs when a unit uses the cell; action when a unit
 * steps onto it.
 */
public class DeviceActor extends BasicActor {

	/** A new device at the cell; the subclass then makes its model with this actor's id. */
	public DeviceActor(AreaCellActor cell) {
		super(true);
		setPosition(cell.getX(), cell.getY());
	}

	/** The actor of a device model that already exists, as after loading. */
	public DeviceActor(DeviceModel model, AreaCellActor cell) {
		super(true);
		this.model = model;
		// The loaded model takes this fresh actor's id, so the actor and its model always share
		// one id.
		model.id = id;
		setPosition(cell.getX(), cell.getY());
	}

	@Override
	public DeviceModel getModel() {
		return (DeviceModel) model;
	}

	/**
	 * Does nothing by default; only devices that react to being used override it.
	 */
	public void activateDevice(DungeonGroup dungeon, AreaCellActor cell) {
	}

	public void action(AreaCellModel target_cell_model) {
	}

	/** Called at the start of each player turn. */
	public void turnPassed(DungeonGroup dungeon) {
	}
}
