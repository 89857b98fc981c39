/*
 * Models a way out of a room, either a side door or stairs marked vertical. It holds the
 * coordinates of its own room and of the room behind it. A door marked with setBossDoor reports
 * itself locked while a boss lives in either room; all others are never locked.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.RoomGroup;

/**
 * A way out of a room: a door on a side leading to the next room of the floor, or stairs (vertical)
 * leading to a room of the next floor. Boss doors, those of a boss room and those facing it, stay
 * locked while that room's boss lives.
 */
public class DoorModel extends DeviceModel {
	public Constants.DIR side;
	public boolean vertical;
	/**
	 * Coordinates of the room holding this door, read by isLocked.
	 */
	public int xxx, yyy, zzz;
	/**
	 * Coordinates of the room behind the door; a side door passes only next_xxx and next_yyy on a
	 * move.
	 */
	public int next_xxx, next_yyy, next_zzz;
	boolean boss_door;
	boolean opened;

	public DoorModel() {
	}

	/**
	 * Sets no coordinates, so they stay 0 unless the longer constructor fills them.
	 */
	public DoorModel(AreaCellActor cell, int id) {
		super(cell.getModel(), id);
		passable = true;
		name = "door";
		description = Assets.getBundle("desc_door");
	}

	public DoorModel(AreaCellActor cell, int id, Constants.DIR side, int xxx, int yyy, int zzz, int next_xxx, int next_yyy, int next_zzz, boolean vertical) {
		this(cell, id);
		this.side = side;
		this.xxx = xxx;
		this.yyy = yyy;
		this.zzz = zzz;
		this.next_xxx = next_xxx;
		this.next_yyy = next_yyy;
		this.next_zzz = next_zzz;
		this.vertical = vertical;
		// Stairs take their own name, text and sprite, and are drawn on the BOTTOM layer.
		if (vertical) {
			name = "stairs";
			description = Assets.getBundle("desc_stairs");
			sprites = Assets.non_obj_sprites_map.get("stairs");
			bottom_or_top = BOTTOM_OR_TOP.BOTTOM;
		}
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

	public void setBossDoor() {
		boss_door = true;
	}

	/** A boss door is locked while the boss of its room or of the room behind it lives. */
	public boolean isLocked() {
		// Ordinary doors, and any door before a dungeon model exists, are never locked.
		if (!boss_door || Global.current_dungeon_model == null) {
			return false;
		}
		// Both rooms are checked, so a boss door is locked from either side; both coordinate sets
		// must index inside room_models.
		return RoomGroup.isBossAlive(Global.current_dungeon_model.room_models[xxx][yyy][zzz])
				|| RoomGroup.isBossAlive(Global.current_dungeon_model.room_models[next_xxx][next_yyy][next_zzz]);
	}
}
