/*
 * Holds a room shape's data and turns it into shared floor looks. initialize builds one Floor for
 * each FloorType and stores it in Assets.floors_map under the shape's name joined to the type's
 * name. getFloor reads back under the same key, so it returns null until initialize has run. Two
 * shapes with the same name write to the same keys, and the later one replaces the earlier.
 */
package com.bravedex.game;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.actors.dungeon.Floor;
import com.bravedex.game.actors.dungeon.ObjListElt;

import java.util.ArrayList;

/**
 * The look of a room and what fills it, read from data/room_shapes.json: its floor and wall
 * sprites, the skins of its devices and the obstacles, explosives and fire bowls it places.
 */
public class RoomShapeType {
	public String name;
	public String floor_name;
	public String wall_name;
	public String shrine_skin;
	public String healing_shrine_skin;
	public String chest_box_skin;
	public String fire_bowl_name;
	public String flame_trap_obj_name;
	public float[] floor_color;
	public ArrayList<ObjListElt> explosive_name_list;
	public ArrayList<ObjListElt> undest_obs_info_list;
	public ArrayList<ObjListElt> dest_obs_info_list;

	/**
	 * Makes the shape's floor, wall and door cells and registers them in Assets.floors_map.
	 */
	public void initialize() {
		// Only three colour entries are read and alpha is always 1.
		Color color = floor_color != null ? new Color(floor_color[0], floor_color[1], floor_color[2], 1f) : Color.WHITE;
		for (Floor.FloorType type : Floor.FloorType.values()) {
			String key = floorKey(type);
			Assets.floors_map.put(key, new Floor(key, type, floor_name, wall_name, color));
		}
	}

	String floorKey(Floor.FloorType type) {
		// A shape named cave gets keys of cave_ followed by each type's name in lower case.
		return name + "_" + type.name().toLowerCase();
	}

	/** The shared cell look of this shape for a kind of cell. */
	public Floor getFloor(Floor.FloorType type) {
		return Assets.floors_map.get(floorKey(type));
	}
}
