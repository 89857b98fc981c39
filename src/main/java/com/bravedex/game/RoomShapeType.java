package com.bravedex.game;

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
	public ArrayList<ObjListElt> explosive_name_list;
	public ArrayList<ObjListElt> undest_obs_info_list;
	public ArrayList<ObjListElt> dest_obs_info_list;

	public void initialize() {
	}
}
