/*
 * Holds the saved state of a room's map: the cell grid by [x][y], its size, the side doors by
 * DIR.v and the stairs model.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.DoorModel;

/**
 * Model of a room's map: its cells [x][y], its size and the doors of its four sides (by DIR.v) and
 * its stairs.
 */
public class MapModel extends BasicModel {
	public AreaCellModel[][] area_cell_models;
	public int[] map_size;
	public DoorModel[] door_models = new DoorModel[4];
	public DoorModel vertical_door_model;

	public MapModel() {
	}

	/**
	 * The grid is sized from map_size, but its cells stay null until they are filled in.
	 */
	public MapModel(int[] map_size) {
		this.map_size = map_size;
		area_cell_models = new AreaCellModel[map_size[0]][map_size[1]];
	}

	/** Keeps the models of the doors the map made, so they are saved with it. */
	public void setDoorModels(MapActor map) {
		// Copies each side's door model from the map actor, null where there is no door, replacing
		// whatever was stored before; the stairs model is copied the same way.
		for (int side = 0; side < 4; side++) {
			DoorActor door = map.getDoor(side);
			door_models[side] = door != null ? door.getModel() : null;
		}
		vertical_door_model = map.vertical_door != null ? map.vertical_door.getModel() : null;
	}
}
