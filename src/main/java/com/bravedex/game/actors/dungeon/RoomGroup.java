package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.Team;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;

// TODO(dungeon): scene group of one room
public class RoomGroup extends Group {
	public MapActor map;
	public RoomModel room_model;
	ObjActor[][] obj_array;

	public RoomGroup(RoomShapeType shape, int x, int y, int z, DungeonSeed seed) {
		new RoomModel(shape, x, y, z, seed, this);
	}

	public RoomModel getModel() {
		return room_model;
	}

	public MapActor getMap() {
		return map;
	}

	public void setObjArray(ObjActor[][] objs) {
		obj_array = objs;
	}

	public void setObj(int xx, int yy, ObjActor obj) {
	}

	public void setObj(ObjActor obj) {
	}

	public boolean setObjToEmptyCellFrom(ObjActor obj) {
		return false;
	}

	public void removeObj(ObjModel obj) {
	}

	public ObjActor getObjActor(int xx, int yy) {
		return null;
	}

	public ObjActor getObjActor(AreaCellModel cell) {
		return null;
	}

	public ObjActor getObjActor(AreaCellActor cell) {
		return null;
	}

	public AreaCellActor getCellActor(ObjActor obj) {
		return null;
	}

	public AreaCellActor getCellActor(int xx, int yy) {
		return null;
	}

	public AreaCellModel getCellModel(int xx, int yy) {
		return null;
	}

	public AreaCellActor getNearCellActor(AreaCellActor cell, int dir_index) {
		return null;
	}

	public ObjActor getNearObjActor(AreaCellActor cell, int dir_index) {
		return null;
	}

	public AreaCellModel findEmptyCellFrom(int xx, int yy) {
		return null;
	}

	public boolean isCellEmpty(int xx, int yy) {
		return false;
	}

	public Team getEnemyList() {
		return null;
	}

	public void setItem(int xx, int yy, EquipActor equip, boolean flag) {
	}
}
