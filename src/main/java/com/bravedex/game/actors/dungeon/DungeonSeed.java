package com.bravedex.game.actors.dungeon;

import com.bravedex.game.Constants;

// TODO(dungeon): the generated blueprint of a dungeon
public class DungeonSeed implements Constants {
	public GAME_MODE game_mode = GAME_MODE.NORMAL_MODE;
	public boolean easy_mode;
	public int[] dungeon_size;
	public RoomSeed[][][] room_array;
	public int[][] initial_room;
	public int[][] final_room;
	public int[][] boss_room;
	public int[] final_boss_room;
	public String[] char_name_list;
	public String[] initial_items;
	public int initial_hire_point;
	public ItemPool item_pool, equip_pool, magic_equip_pool, scroll_pool, ability_pool;
	public ObjPool recruit_pool, monster_pool, boss_pool;

	public DungeonSeed() {
	}

	/** Generates a new dungeon. */
	public DungeonSeed(boolean easy_mode) {
		this.easy_mode = easy_mode;
	}
}
