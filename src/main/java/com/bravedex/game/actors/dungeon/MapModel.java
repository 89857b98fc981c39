package com.bravedex.game.actors.dungeon;

// TODO(dungeon): model of a room's map
public class MapModel extends com.bravedex.game.actors.BasicModel {
	public AreaCellModel[][] area_cell_models;
	public int[] map_size;

	public void setDoorModels(MapActor map) {
	}
}
