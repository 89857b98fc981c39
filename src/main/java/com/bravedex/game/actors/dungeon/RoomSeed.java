/*
 * Plain data a room is built from: its cell size, which of its four sides have a door, its type
 * and shape, and a grid of OBJ values, one per cell.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;

/**
 * The blueprint of one room: its size, doors by DIR.v, type, look and what each cell holds.
 */
public class RoomSeed implements Constants {
	public int[] room_size;
	public boolean[] has_door = new boolean[4];
	public ROOM_TYPE room_type = ROOM_TYPE.EMPTY;
	public RoomShapeType room_shape_type;
	public OBJ[][] array;
}
