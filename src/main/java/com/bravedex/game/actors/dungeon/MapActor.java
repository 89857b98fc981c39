package com.bravedex.game.actors.dungeon;

import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DoorActor;

// TODO(dungeon): map of a room
public class MapActor extends BasicActor {
	MapModel map_model;

	public MapActor(RoomShapeType room_shape, RoomGroup room, int[] room_size, Constants.OBJ[][] array, ItemPool item_pool,
			ItemPool equip_pool, ItemPool scroll_pool, ItemPool magic_equip_pool, ObjPool monster_pool, int dungeon_level,
			boolean easy_mode) {
		super(false);
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public MapModel getModel() {
		return map_model;
	}

	public float toScreenX(int xx, int yy) {
		return (xx - yy) * 32f;
	}

	public float toScreenY(int xx, int yy) {
		return -(xx + yy) * 16f;
	}

	public AreaCellModel getCellModel(ObjModel obj) {
		return null;
	}

	public boolean isMovableFloor(int xx, int yy) {
		return false;
	}

	public boolean isMovableAndNoDeviceFloor(int xx, int yy) {
		return false;
	}

	public void arrangeWalls(RoomGroup room) {
	}

	public DoorActor getDoor(int side) {
		return null;
	}

	public void makeDoor(DIR side, int next_xxx, int next_yyy, RoomGroup room, RoomSeed seed) {
	}

	public void makeVerticalDoor(int next_xxx, int next_yyy, int next_zzz, RoomGroup room) {
	}
}
