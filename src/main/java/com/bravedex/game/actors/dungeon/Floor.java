/*
 * Describes how one kind of cell is drawn: a tile, a tint and, for wall, door and lock, one image
 * per facing. The key constructor looks each image up in Assets.non_obj_sprites_map, first with a
 * facing suffix and then plain, and throws at once when neither exists; each image becomes a
 * one-frame Animation.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.sprites.NonObjSprites;

/**
 * The look of a kind of cell, shared by every cell of that kind and saved by its key: the ground tile,
 * and the wall, door and lock images by DOOR_TYPE.v and facing (wall_animation[type][dir.v]).
 */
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
	/**
	 * Filled only by the key constructor; the no-argument one leaves it empty.
	 */
	public Array<Animation[]> wall_animation = new Array<Animation[]>();
	public Animation<TextureRegion> tile;
	public Color tile_color = Color.WHITE;
	public float particle_offset_x = 14, particle_offset_y = 44;
	/**
	 * Set only by the key constructor, so getKey returns null for a Floor built without one.
	 */
	String key;

	public Floor() {
	}

	/**
	 * Images come from sprite/non_obj.atlas: the tile from floor_name, walls from wall_name, doors from
	 * wall_name + "_door" and the lock from "door_lock"; a region named with a facing suffix ("_dl",
	 * "_dr", "_ur", "_ul") replaces the plain one for that facing.
	 */
	public Floor(String key, FloorType floor_type, String floor_name, String wall_name, Color tile_color) {
		this.key = key;
		this.floor_type = floor_type;
		this.tile_color = tile_color;
		tile = animationOf(floor_name, null);
		wall_animation.add(animationsByDir(wall_name));
		wall_animation.add(animationsByDir(wall_name + "_door"));
		wall_animation.add(animationsByDir("door_lock"));
	}

	static Animation[] animationsByDir(String name) {
		Animation[] by_dir = new Animation[4];
		for (int v = 0; v < 4; v++) {
			by_dir[v] = animationOf(name, Constants.DIR.toDIR(v));
		}
		return by_dir;
	}

	static Animation<TextureRegion> animationOf(String name, Constants.DIR dir) {
		// The suffix is the DIR constant's name in lower case, e.g. DL looks for name + "_dl"; the
		// tile passes no facing and uses the plain name only.
		NonObjSprites sprites = dir != null ? Assets.non_obj_sprites_map.get(name + "_" + dir.name().toLowerCase()) : null;
		if (sprites == null) {
			sprites = Assets.non_obj_sprites_map.get(name);
		}
		if (sprites == null) {
			throw new RuntimeException("Floor sprite " + name + " does not exist!");
		}
		// One frame of duration 1 from the sprite set's representative image, so the result is a
		// still image.
		return new Animation<TextureRegion>(1f, sprites.getRepresentativeImage());
	}

	public String getKey() {
		return key;
	}
}
