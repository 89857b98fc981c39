package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Array;

// TODO(dungeon): the look of a kind of cell
public class Floor {
	public enum FloorType {
		FLOOR, WALL, DOOR
	}

	public enum DOOR_TYPE {
		WALL(0), DOOR(1), LOCK(2);

		public final int v;

		DOOR_TYPE(int v) {
			this.v = v;
		}
	}

	public FloorType floor_type = FloorType.FLOOR;
	public Array<Animation[]> wall_animation = new Array<Animation[]>();
	public float particle_offset_x, particle_offset_y;
	String key;

	public String getKey() {
		return key;
	}
}
