/*
 * Builds the random blueprint that DungeonGroup passes to DungeonModel. The generating constructor
 * reads data/dungeon.json into level pools, then builds each floor with makeFloor. makeFloor grows
 * a tree of rooms on the grid, picks a leaf as the boss room and the room farthest by door steps
 * as the final room, adds a few loops, assigns room kinds, then sizes and fills each room.
 * RoomFiller owns one room's cell array while filling; a blocking object stays only if a flood
 * fill still reaches every walkable inner cell and every device used from beside. Grid positions
 * are int[] {x, y}, with the floor passed apart as z.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

/**
 * The blueprint of a new dungeon, drawn at random from data/dungeon.json: on each floor a tree of
 * rooms (with a few extra links) grown from the floor's initial room, doors on both sides of every
 * link, the final room farthest from the start (stairs up, or the final boss on the last floor), a
 * boss room on a leaf whose doors stay locked while its boss lives (the floor's boss teleport leads
 * in), one room of each kind of device, and the contents of every cell.
 */
public class DungeonSeed implements Constants {
	public GAME_MODE game_mode = GAME_MODE.NORMAL_MODE;
	public boolean easy_mode;
	public int[] dungeon_size;
	public RoomSeed[][][] room_array;
	/**
	 * Indexed by floor, each entry an {x, y} pair; final_boss_room is {x, y, floor} and is set
	 * only for the last floor.
	 */
	public int[][] initial_room;
	public int[][] final_room;
	public int[][] boss_room;
	public int[] final_boss_room;
	public String[] char_name_list;
	public String[] initial_items;
	public int initial_hire_point;
	public ItemPool item_pool, equip_pool, magic_equip_pool, scroll_pool, ability_pool;
	public ObjPool recruit_pool, monster_pool, boss_pool;

	/** The contents of data/dungeon.json; pools list their entries by dungeon level, from level 1. */
	public static class DungeonData {
		public int[] dungeon_size;
		public String[] char_name_list;
		public String[] initial_items;
		public int initial_hire_point;
		/** The room shapes each floor draws from. */
		public String[][] room_shapes;
		public String[][] item_pool, equip_pool, magic_equip_pool, scroll_pool, ability_pool;
		public ObjListElt[][] recruit_pool, monster_pool, boss_pool;
	}

	/** Objects no unit can pass; a room must stay connected around them. */
	static final OBJ[] BLOCKING = {OBJ.OBSTACLE, OBJ.UNDEST_OBS, OBJ.DEST_OBS, OBJ.EXPLOSIVE, OBJ.FIRE_BOWL, OBJ.FIRE_TRAP,
			OBJ.SHRINE, OBJ.ITEM_SHRINE, OBJ.ANGEL, OBJ.SHOP, OBJ.MERC_SHOP, OBJ.ABILITY_MASTER, OBJ.WEAPON, OBJ.ITEM};
	/** Devices a unit uses from a neighbouring cell. */
	static final OBJ[] USED_FROM_BESIDE = {OBJ.SHRINE, OBJ.ITEM_SHRINE, OBJ.ANGEL, OBJ.SHOP, OBJ.MERC_SHOP, OBJ.ABILITY_MASTER,
			OBJ.WEAPON, OBJ.ITEM};

	/**
	 * Builds no dungeon; every array stays null.
	 */
	public DungeonSeed() {
	}

	/** Generates a new dungeon. */
	public DungeonSeed(boolean easy_mode) {
		this.easy_mode = easy_mode;
		// libGDX Json fills DungeonData's public fields by their names in the file.
		DungeonData data = new Json().fromJson(DungeonData.class, Gdx.files.internal("data/dungeon.json"));
		dungeon_size = data.dungeon_size.clone();
		char_name_list = data.char_name_list;
		initial_items = data.initial_items;
		initial_hire_point = data.initial_hire_point;
		item_pool = itemPool(data.item_pool);
		equip_pool = itemPool(data.equip_pool);
		magic_equip_pool = itemPool(data.magic_equip_pool);
		scroll_pool = itemPool(data.scroll_pool);
		ability_pool = itemPool(data.ability_pool);
		recruit_pool = objPool(data.recruit_pool);
		monster_pool = objPool(data.monster_pool);
		boss_pool = objPool(data.boss_pool);

		int floors = dungeon_size[2];
		room_array = new RoomSeed[dungeon_size[0]][dungeon_size[1]][floors];
		initial_room = new int[floors][];
		final_room = new int[floors][];
		boss_room = new int[floors][];
		for (int z = 0; z < floors; z++) {
			// Floors past the last listed shape set reuse the last set; e.g. with two sets, floors
			// 0, 1, 2 and 3 use sets 0, 1, 1 and 1.
			makeFloor(z, data.room_shapes[Math.min(z, data.room_shapes.length - 1)]);
		}
	}

	static ItemPool itemPool(String[][] levels) {
		ItemPool pool = new ItemPool();
		// Each inner array becomes one level list, in file order, so pool.levels.get(0) holds the
		// first (level 1) list.
		for (String[] names : levels) {
			pool.levels.add(new ArrayList<String>(Arrays.asList(names)));
		}
		return pool;
	}

	static ObjPool objPool(ObjListElt[][] levels) {
		ObjPool pool = new ObjPool();
		for (ObjListElt[] entries : levels) {
			pool.levels.add(new ArrayList<ObjListElt>(Arrays.asList(entries)));
		}
		return pool;
	}

	// ------------------------------------------------------------------ floors

	/** Grows the rooms of floor z, picks its initial, final and boss rooms and gives every room its kind. */
	void makeFloor(int z, String[] shapes) {
		int width = dungeon_size[0];
		int height = dungeon_size[1];
		boolean last_floor = z == dungeon_size[2] - 1;
		// Capped at width * height because the loop below only ends once room_count rooms exist.
		int room_count = Math.min(width * height, Randomizer.nextInt(14, 17));
		ArrayList<int[]> placed = new ArrayList<int[]>();
		int[] start = {Randomizer.nextInt(width), Randomizer.nextInt(height)};
		room_array[start[0]][start[1]][z] = new RoomSeed();
		placed.add(start);
		while (placed.size() < room_count) {
			// A random placed room and side; the step is kept only inside the grid on an empty
			// slot, so each new room hangs off exactly one existing room and the rooms form a
			// tree.
			int[] from = placed.get(Randomizer.nextInt(placed.size()));
			DIR dir = DIR.toDIR(Randomizer.nextInt(4));
			int[] to = step(from, dir);
			if (isInside(to) && room_array[to[0]][to[1]][z] == null) {
				room_array[to[0]][to[1]][z] = new RoomSeed();
				link(from, dir, z);
				placed.add(to);
			}
		}

		// The boss room is a leaf, so the rest of the floor never needs to pass through it.
		ArrayList<int[]> leaves = new ArrayList<int[]>();
		for (int[] room : placed) {
			// Leaves are rooms with one door, the start excluded; a tree of two or more rooms has
			// at least two leaves, so at least one is not the start.
			if (room != start && doorCount(room, z) == 1) {
				leaves.add(room);
			}
		}
		int[] boss = leaves.get(Randomizer.nextInt(leaves.size()));
		// Door-step distances measured on the tree, before any loop is added.
		int[][] distance = distancesFrom(start, z);
		int[] last = null;
		for (int[] room : placed) {
			// Strict > keeps the first room found at the greatest distance; the boss room is never
			// chosen, even when it is farthest.
			if (room != boss && (last == null || distance[room[0]][room[1]] > distance[last[0]][last[1]])) {
				last = room;
			}
		}
		// Loops come after the boss and final rooms are fixed, so the final room is farthest along
		// the tree even if a loop later shortens the way.
		addLoops(placed, boss, z);

		initial_room[z] = start;
		final_room[z] = last;
		boss_room[z] = boss;
		seedAt(start, z).room_type = ROOM_TYPE.START;
		seedAt(boss, z).room_type = ROOM_TYPE.BOSS;
		if (last_floor) {
			seedAt(last, z).room_type = ROOM_TYPE.FINAL_BOSS;
			final_boss_room = new int[] {last[0], last[1], z};
		} else {
			seedAt(last, z).room_type = ROOM_TYPE.STAIR;
		}
		ArrayList<int[]> others = new ArrayList<int[]>();
		for (int[] room : placed) {
			if (room != start && room != boss && room != last) {
				others.add(room);
			}
		}
		Collections.shuffle(others);
		// The first nine shuffled rooms get one kind each in this order, the seventh being ANGEL
		// on even floors and ABILITY_MASTER on odd ones. With 14 rooms there are 11 others, so two
		// are drawn at random below.
		ROOM_TYPE[] kinds = {ROOM_TYPE.BOSS_TELEPORT, ROOM_TYPE.SHOP, ROOM_TYPE.MERC, ROOM_TYPE.SHRINE, ROOM_TYPE.CHEST,
				ROOM_TYPE.SCROLL, z % 2 == 0 ? ROOM_TYPE.ANGEL : ROOM_TYPE.ABILITY_MASTER, ROOM_TYPE.MONSTER, ROOM_TYPE.EMPTY};
		for (int i = 0; i < others.size(); i++) {
			ROOM_TYPE kind;
			if (i < kinds.length) {
				kind = kinds[i];
			} else {
				// Each room past the fixed list is MONSTER with chance 0.75, otherwise EMPTY.
				kind = Randomizer.hitInRatio(0.75f) ? ROOM_TYPE.MONSTER : ROOM_TYPE.EMPTY;
			}
			seedAt(others.get(i), z).room_type = kind;
		}

		for (int[] room : placed) {
			RoomSeed seed = seedAt(room, z);
			// The shape name is drawn from this floor's list and looked up in
			// Assets.room_shapes_map.
			seed.room_shape_type = Assets.room_shapes_map.get(shapes[Randomizer.nextInt(shapes.length)]);
			seed.room_size = roomSize(seed.room_type);
			// Dungeon level is the floor number plus one, so floor 0 fills at level 1.
			fillRoom(seed, z + 1);
		}
	}

	RoomSeed seedAt(int[] room, int z) {
		return room_array[room[0]][room[1]][z];
	}

	boolean isInside(int[] room) {
		return room[0] >= 0 && room[1] >= 0 && room[0] < dungeon_size[0] && room[1] < dungeon_size[1];
	}

	static int[] step(int[] from, DIR dir) {
		// The cast truncates the float components of the side's grid offset.
		Vector2 vector = dir.toMapVector();
		return new int[] {from[0] + (int) vector.x, from[1] + (int) vector.y};
	}

	/** Doors on both sides of the link between a room and its neighbour in direction dir. */
	void link(int[] from, DIR dir, int z) {
		int[] to = step(from, dir);
		// has_door is indexed by DIR.v; setting both ends keeps every link symmetric, so a walk
		// through a door can come back the same way.
		room_array[from[0]][from[1]][z].has_door[dir.v] = true;
		room_array[to[0]][to[1]][z].has_door[dir.opposite().v] = true;
	}

	int doorCount(int[] room, int z) {
		int count = 0;
		for (boolean door : room_array[room[0]][room[1]][z].has_door) {
			count += door ? 1 : 0;
		}
		return count;
	}

	/** Steps through doors from a room to every room of its floor; -1 where none leads. */
	int[][] distancesFrom(int[] from, int z) {
		// Breadth-first: a room gets its value when first reached, which is the fewest door steps.
		// Doors only lead to rooms that exist, so next is always inside the grid.
		int[][] distance = new int[dungeon_size[0]][dungeon_size[1]];
		for (int[] row : distance) {
			Arrays.fill(row, -1);
		}
		LinkedList<int[]> queue = new LinkedList<int[]>();
		distance[from[0]][from[1]] = 0;
		queue.add(from);
		while (!queue.isEmpty()) {
			int[] room = queue.removeFirst();
			for (int side = 0; side < 4; side++) {
				int[] next = step(room, DIR.toDIR(side));
				if (room_array[room[0]][room[1]][z].has_door[side] && distance[next[0]][next[1]] < 0) {
					distance[next[0]][next[1]] = distance[room[0]][room[1]] + 1;
					queue.add(next);
				}
			}
		}
		return distance;
	}

	/** Links up to two more pairs of neighbouring rooms, never the boss room. */
	void addLoops(ArrayList<int[]> placed, int[] boss, int z) {
		// Asks for 0 to 2 loops; after 30 attempts fewer may have been made.
		int loops = Randomizer.nextInt(3);
		for (int tries = 0; tries < 30 && loops > 0; tries++) {
			int[] from = placed.get(Randomizer.nextInt(placed.size()));
			DIR dir = DIR.toDIR(Randomizer.nextInt(4));
			int[] to = step(from, dir);
			// A loop needs an existing neighbour, touches neither end of the boss room so it keeps
			// its single door, and skips a side already linked.
			if (from != boss && isInside(to) && room_array[to[0]][to[1]][z] != null && !(to[0] == boss[0] && to[1] == boss[1])
					&& !room_array[from[0]][from[1]][z].has_door[dir.v]) {
				link(from, dir, z);
				loops--;
			}
		}
	}

	/** {width, height} with the walls: boss rooms are the largest, device rooms small. */
	static int[] roomSize(ROOM_TYPE type) {
		int min = 8, max = 11;
		switch (type) {
			case BOSS:
			case FINAL_BOSS:
				min = 11;
				max = 12;
				break;
			case SHOP:
			case MERC:
			case SHRINE:
			case ANGEL:
			case ABILITY_MASTER:
				max = 9;
				break;
			default:
				break;
		}
		// Width and height are drawn independently, so rooms need not be square.
		return new int[] {Randomizer.nextInt(min, max), Randomizer.nextInt(min, max)};
	}

	// ------------------------------------------------------------------ rooms

	/** Fills the cells of a room by its kind; level is the dungeon level of its floor. */
	void fillRoom(RoomSeed seed, int level) {
		RoomFiller filler = new RoomFiller(seed);
		int center_x = seed.room_size[0] / 2;
		int center_y = seed.room_size[1] / 2;
		// Peaceful rooms get only a few obstacles and fire bowls, no hazards or monsters.
		boolean peaceful = false;
		int monsters = 0;
		switch (seed.room_type) {
			case START:
				// START and STAIR rooms keep the middle cell and its four neighbours empty.
				filler.keepAround(center_x, center_y);
				peaceful = true;
				break;
			case STAIR:
				filler.keepAround(center_x, center_y);
				monsters = 1 + Randomizer.nextInt(2);
				break;
			case BOSS:
				filler.putNear(OBJ.BOSS_MONSTER, center_x, center_y);
				monsters = 1 + Randomizer.nextInt(2);
				break;
			case FINAL_BOSS:
				filler.putNear(OBJ.LAST_BOSS, center_x, center_y);
				monsters = 2;
				break;
			case MONSTER:
				// Grows with depth: 2 + level / 2 plus the draw, so level 5 gives 4 plus
				// nextInt(3).
				monsters = 2 + level / 2 + Randomizer.nextInt(3);
				break;
			case CHEST:
				// The last argument is the least Manhattan distance from every door entry cell.
				filler.putRandom(Randomizer.hitInRatio(0.5f) ? OBJ.WEAPON : OBJ.ITEM, 2);
				if (Randomizer.hitInRatio(0.5f)) {
					filler.putRandom(OBJ.ITEM, 2);
				}
				monsters = 1 + Randomizer.nextInt(2);
				break;
			case SCROLL:
				filler.putRandom(OBJ.SCROLL, 2);
				if (Randomizer.hitInRatio(0.5f)) {
					filler.putRandom(OBJ.SCROLL, 2);
				}
				monsters = 1 + Randomizer.nextInt(2);
				break;
			case BOSS_TELEPORT:
				filler.putNear(OBJ.BOSS_TELEPORT, center_x, center_y);
				monsters = 1 + Randomizer.nextInt(2);
				break;
			case SHOP:
				filler.putNear(OBJ.SHOP, center_x, center_y);
				peaceful = true;
				break;
			case MERC:
				filler.putNear(OBJ.MERC_SHOP, center_x, center_y);
				peaceful = true;
				break;
			case SHRINE:
				filler.putNear(Randomizer.nextInt(3) == 0 ? OBJ.ITEM_SHRINE : OBJ.SHRINE, center_x, center_y);
				peaceful = true;
				break;
			case ANGEL:
				filler.putNear(OBJ.ANGEL, center_x, center_y);
				peaceful = true;
				break;
			case ABILITY_MASTER:
				filler.putNear(OBJ.ABILITY_MASTER, center_x, center_y);
				peaceful = true;
				break;
			default:
				break;
		}
		// The area inside the wall border; e.g. a 10 by 9 room has 8 * 7 = 56 inner cells, hence
		// 56 / 12 = 4 base obstacles.
		int inner_area = (seed.room_size[0] - 2) * (seed.room_size[1] - 2);
		if (peaceful) {
			filler.putRandomTimes(OBJ.OBSTACLE, 1 + Randomizer.nextInt(3), 1);
			filler.putRandomTimes(OBJ.FIRE_BOWL, Randomizer.nextInt(3), 1);
			return;
		}
		// The flame trap is tried before the other objects, while the wall-side cells are still
		// open.
		if (seed.room_type == ROOM_TYPE.MONSTER && Randomizer.hitInRatio(0.35f)) {
			filler.putFlameTrap();
		}
		filler.putRandomTimes(OBJ.OBSTACLE, inner_area / 12 + Randomizer.nextInt(3), 1);
		filler.putRandomTimes(OBJ.UNDEST_OBS, Randomizer.nextInt(2), 1);
		filler.putRandomTimes(OBJ.DEST_OBS, Randomizer.nextInt(2), 1);
		filler.putRandomTimes(OBJ.EXPLOSIVE, Randomizer.nextInt(3), 2);
		filler.putRandomTimes(OBJ.FIRE_BOWL, Randomizer.nextInt(2), 1);
		filler.putRandomTimes(OBJ.SPIKE_TRAP, Randomizer.nextInt(3), 2);
		filler.putRandomTimes(OBJ.GOLD, Randomizer.nextInt(3), 1);
		// Monsters come last and keep three steps from every entry; a placement that fails all its
		// tries is dropped, so fewer monsters than counted may appear.
		filler.putRandomTimes(OBJ.MONSTER, monsters, 3);
	}

	static boolean isIn(OBJ obj, OBJ[] list) {
		for (OBJ listed : list) {
			if (listed == obj) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Places objects in the inside of one room (the border is wall) so that every cell units can
	 * walk stays reachable from the doors and every device can be used from a walkable neighbour.
	 * Cells in front of the doors and those kept for the party stay empty.
	 */
	static class RoomFiller {
		/**
		 * The same array is stored in seed.array by the constructor, so every placement writes
		 * straight into the seed.
		 */
		final OBJ[][] array;
		/**
		 * Kept cells may never receive an object; tracked apart from array so they stay EMPTY
		 * there.
		 */
		final boolean[][] kept;
		final int width, height;
		/**
		 * The first inner cell in front of each door, one per door side, used by
		 * distanceToEntries.
		 */
		final ArrayList<int[]> entries = new ArrayList<int[]>();

		RoomFiller(RoomSeed seed) {
			width = seed.room_size[0];
			height = seed.room_size[1];
			array = new OBJ[width][height];
			kept = new boolean[width][height];
			for (OBJ[] column : array) {
				Arrays.fill(column, OBJ.EMPTY);
			}
			seed.array = array;
			for (int side = 0; side < 4; side++) {
				if (seed.has_door[side]) {
					DIR dir = DIR.toDIR(side);
					// The door cell lies in the wall; one step inward is the entry, kept with its
					// neighbours, and the cell behind that is kept too.
					int[] door = MapActor.getDoorCell(dir, seed.room_size);
					int[] front = step(door, dir.opposite());
					entries.add(front);
					keepAround(front[0], front[1]);
					int[] second = step(front, dir.opposite());
					kept[second[0]][second[1]] = true;
				}
			}
		}

		boolean isInner(int xx, int yy) {
			// Inner cells exclude the one-cell wall border: x in 1 to width - 2, y in 1 to height
			// - 2.
			return xx >= 1 && yy >= 1 && xx <= width - 2 && yy <= height - 2;
		}

		/** Keeps a cell and its four neighbours empty. */
		void keepAround(int xx, int yy) {
			kept[xx][yy] = true;
			for (int side = 0; side < 4; side++) {
				int[] next = step(new int[] {xx, yy}, DIR.toDIR(side));
				// Neighbours on the wall are not marked.
				if (isInner(next[0], next[1])) {
					kept[next[0]][next[1]] = true;
				}
			}
		}

		/** Puts obj on an empty inner cell unless it is kept or would cut the room; true when placed. */
		boolean put(OBJ obj, int xx, int yy) {
			// Refuses wall cells, occupied cells and kept cells.
			if (!isInner(xx, yy) || array[xx][yy] != OBJ.EMPTY || kept[xx][yy]) {
				return false;
			}
			array[xx][yy] = obj;
			// Only blocking objects can split the room, so others skip the flood fill; a failed
			// check undoes the placement.
			if (isIn(obj, BLOCKING) && !isConnected()) {
				array[xx][yy] = OBJ.EMPTY;
				return false;
			}
			return true;
		}

		/** Puts obj on the cell nearest (xx, yy) that takes it. */
		boolean putNear(OBJ obj, int xx, int yy) {
			// Walks square rings of growing distance around (xx, yy); in a ring dx then dy run low
			// to high, so ring 1 tries (xx - 1, yy - 1) first and ties go to the lower x.
			for (int ring = 0; ring < Math.max(width, height); ring++) {
				for (int dx = -ring; dx <= ring; dx++) {
					for (int dy = -ring; dy <= ring; dy++) {
						if (Math.max(Math.abs(dx), Math.abs(dy)) == ring && put(obj, xx + dx, yy + dy)) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/** Puts obj on a random cell at least door_distance steps from every entry, or any cell. */
		boolean putRandom(OBJ obj, int door_distance) {
			for (int tries = 0; tries < 60; tries++) {
				int xx = Randomizer.nextInt(1, width - 2);
				int yy = Randomizer.nextInt(1, height - 2);
				// The first 40 tries keep door_distance; the last 20 accept any cell that put
				// takes, so a crowded room still gets the object when it can.
				if ((tries >= 40 || distanceToEntries(xx, yy) >= door_distance) && put(obj, xx, yy)) {
					return true;
				}
			}
			return false;
		}

		void putRandomTimes(OBJ obj, int times, int door_distance) {
			for (int i = 0; i < times; i++) {
				putRandom(obj, door_distance);
			}
		}

		int distanceToEntries(int xx, int yy) {
			// With no doors entries is empty and the result stays Integer.MAX_VALUE, so any
			// door_distance is met.
			int nearest = Integer.MAX_VALUE;
			for (int[] entry : entries) {
				nearest = Math.min(nearest, Math.abs(entry[0] - xx) + Math.abs(entry[1] - yy));
			}
			return nearest;
		}

		/**
		 * A dragon statue against a wall and its button on the cell in front of it, where the statue
		 * looks when it turns toward the middle of the room (as RoomModel turns it).
		 */
		void putFlameTrap() {
			for (int tries = 0; tries < 30; tries++) {
				DIR wall = DIR.toDIR(Randomizer.nextInt(4));
				Vector2 inward = wall.opposite().toMapVector();
				int xx, yy;
				// inward points from the chosen wall into the room; the statue goes on the inner
				// cell beside that wall, at a position along it drawn away from the corners.
				if (inward.x != 0) {
					xx = inward.x > 0 ? 1 : width - 2;
					yy = Randomizer.nextInt(2, height - 3);
				} else {
					xx = Randomizer.nextInt(2, width - 3);
					yy = inward.y > 0 ? 1 : height - 2;
				}
				int button_xx = xx + (int) inward.x;
				int button_yy = yy + (int) inward.y;
				// Accepted only when the direction from the statue toward the room's middle is the
				// inward side, so a statue turned to the middle looks at its button; the button
				// cell must be inner, empty and not kept.
				if (DIR.getDIR(xx, yy, width / 2, height / 2, DIR.DL) == wall.opposite() && isInner(button_xx, button_yy)
						&& array[button_xx][button_yy] == OBJ.EMPTY && !kept[button_xx][button_yy] && put(OBJ.FIRE_TRAP, xx, yy)) {
					// Written directly rather than through put; the button is not blocking, so
					// connectivity is unchanged.
					array[button_xx][button_yy] = OBJ.TRAP_BUTTON;
					return;
				}
			}
		}

		/**
		 * Every walkable inner cell is reachable from every other, and every device used from beside
		 * has a walkable neighbour.
		 */
		boolean isConnected() {
			boolean[][] reached = new boolean[width][height];
			LinkedList<int[]> queue = new LinkedList<int[]>();
			// Starts from the first walkable inner cell in column order and counts the cells
			// reached; a different count means a walkable cell is cut off. A room with no walkable
			// inner cell counts as connected.
			int walkable = 0;
			for (int xx = 1; xx <= width - 2; xx++) {
				for (int yy = 1; yy <= height - 2; yy++) {
					if (!isIn(array[xx][yy], BLOCKING)) {
						walkable++;
						if (queue.isEmpty()) {
							reached[xx][yy] = true;
							queue.add(new int[] {xx, yy});
						}
					}
				}
			}
			int count = 0;
			while (!queue.isEmpty()) {
				int[] cell = queue.removeFirst();
				count++;
				for (int side = 0; side < 4; side++) {
					int[] next = step(cell, DIR.toDIR(side));
					if (isInner(next[0], next[1]) && !reached[next[0]][next[1]] && !isIn(array[next[0]][next[1]], BLOCKING)) {
						reached[next[0]][next[1]] = true;
						queue.add(next);
					}
				}
			}
			if (count != walkable) {
				return false;
			}
			// Every walkable cell was reached, so a reached neighbour is simply a walkable one.
			for (int xx = 1; xx <= width - 2; xx++) {
				for (int yy = 1; yy <= height - 2; yy++) {
					if (isIn(array[xx][yy], USED_FROM_BESIDE) && !hasReachedNeighbour(reached, xx, yy)) {
						return false;
					}
				}
			}
			return true;
		}

		boolean hasReachedNeighbour(boolean[][] reached, int xx, int yy) {
			for (int side = 0; side < 4; side++) {
				int[] next = step(new int[] {xx, yy}, DIR.toDIR(side));
				if (isInner(next[0], next[1]) && reached[next[0]][next[1]]) {
					return true;
				}
			}
			return false;
		}
	}
}
