/*
 * Models one map cell: its floor, the device on it, its glow sprite and how its wall is drawn. It
 * also holds whether the cell is blocked, which starts true only for walls, and the lock state
 * mirrored from a door.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.devices.DeviceModel;
import com.bravedex.game.sprites.NonObjSprites;

/**
 * Model of one map cell: its look (floor, wall or door), the device standing on it, whether it is
 * blocked (walls and devices no unit may stand on) and how its wall is drawn.
 */
public class AreaCellModel extends BasicModel {
	public Floor floor;
	public DeviceModel device_model;
	public NonObjSprites glow;
	/**
	 * Set from the floor type at construction: true only for WALL floors.
	 */
	public boolean is_blocked;
	/**
	 * Kept in step with the door's isLocked by DoorActor.act every frame.
	 */
	public boolean is_locked_door;
	public boolean transparent;
	public int offset_modifier_x = 1;
	public int wall_index;
	public DIR wall_direction = DIR.DL;

	public AreaCellModel() {
	}

	public AreaCellModel(int xx, int yy, Floor floor, RoomGroup room, int id) {
		super(id);
		this.id = id;
		this.xx = xx;
		this.yy = yy;
		this.floor = floor;
		// An empty constructed cell has no floor, so only this constructor derives is_blocked.
		this.is_blocked = floor.floor_type == Floor.FloorType.WALL;
	}

	public boolean isBlocked() {
		return is_blocked;
	}
}
