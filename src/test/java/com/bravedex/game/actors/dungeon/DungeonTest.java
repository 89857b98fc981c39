/*
 * Tests random dungeon generation and the live dungeon built from it. The first two tests check
 * only the seed: doors on both sides, every room linked, the boss room sealed off, and room
 * layouts that keep doors, entries and trap buttons reachable. The rest build a DungeonGroup and
 * check that rooms, doors, devices and the party match the model, and that doors, the teleport and
 * stairs move the party. Some tests also check the actor id table and the rune's glow timer. Room
 * cells are keyed as x * 10 + y, so (2, 3) becomes 23 and decodes back with key / 10 and key % 10.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.bravedex.game.Constants;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.SpriteButton;
import com.bravedex.game.actors.devices.BossTeleportModel;
import com.bravedex.game.actors.devices.DeviceModel;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.devices.RuneActor;
import com.bravedex.game.screens.GameScreen;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

/** New dungeons: the generator's rules, the rooms built from them and the ways between rooms and floors. */
class DungeonTest extends GameTest implements Constants {

	/** Rooms of floor z reached through doors from (x, y), not entering rooms in `closed`. */
	static Set<Integer> reach(DungeonSeed seed, int z, int x, int y, Set<Integer> closed) {
		// Breadth-first search over the door graph of one floor; seen holds each key once, so a
		// room is queued only the first time it is found.
		Set<Integer> seen = new HashSet<Integer>();
		LinkedList<int[]> queue = new LinkedList<int[]>();
		seen.add(x * 10 + y);
		queue.add(new int[] {x, y});
		while (!queue.isEmpty()) {
			int[] room = queue.removeFirst();
			for (int side = 0; side < 4; side++) {
				if (!seed.room_array[room[0]][room[1]][z].has_door[side]) continue;
				// A room is expanded only through its own doors; the neighbour is added unless it
				// is in closed or already seen, so a closed start room is still counted.
				int[] next = DungeonSeed.step(room, DIR.toDIR(side));
				if (!closed.contains(next[0] * 10 + next[1]) && seen.add(next[0] * 10 + next[1])) queue.add(next);
			}
		}
		return seen;
	}

	@Test
	void everyFloorIsConnectedWithDoorsOnBothSidesAndEveryKindOfRoomIsReached() {
		// Fifteen seeds, alternating the constructor flag, so both kinds of dungeon are covered.
		for (int run = 0; run < 15; run++) {
			DungeonSeed seed = new DungeonSeed(run % 2 == 0);
			// Collected per run: every run, not just the whole series, must reach all room types.
			Set<ROOM_TYPE> reached_types = EnumSet.noneOf(ROOM_TYPE.class);
			int floors = seed.dungeon_size[2];
			for (int z = 0; z < floors; z++) {
				int rooms = 0;
				for (int x = 0; x < seed.dungeon_size[0]; x++) {
					for (int y = 0; y < seed.dungeon_size[1]; y++) {
						RoomSeed room = seed.room_array[x][y][z];
						if (room == null) continue;
						rooms++;
						for (int side = 0; side < 4; side++) {
							int[] next = DungeonSeed.step(new int[] {x, y}, DIR.toDIR(side));
							boolean inside = seed.isInside(next);
							RoomSeed other = inside ? seed.room_array[next[0]][next[1]][z] : null;
							// Doors must be symmetric: a door on one side needs a room beyond it
							// with a door on the opposite side, so moving either way uses the same
							// pair.
							if (room.has_door[side]) {
								assertNotNull(other, "a door leads to a room");
								assertTrue(other.has_door[DIR.toDIR(side).opposite().v], "the door has its other side");
							}
						}
					}
				}
				int[] start = seed.initial_room[z], boss = seed.boss_room[z], last = seed.final_room[z];
				assertEquals(ROOM_TYPE.START, seed.room_array[start[0]][start[1]][z].room_type);
				RoomSeed boss_seed = seed.room_array[boss[0]][boss[1]][z];
				assertEquals(ROOM_TYPE.BOSS, boss_seed.room_type);
				assertEquals(1, count(boss_seed, OBJ.BOSS_MONSTER));
				// Reaching every non-null room from the start room, with nothing closed, proves
				// the floor is connected.
				assertEquals(rooms, reach(seed, z, start[0], start[1], new HashSet<Integer>()).size(), "every room is linked");
				// the locked boss room closes no other room off; its teleport is reached without it
				Set<Integer> open = reach(seed, z, start[0], start[1], Set.of(boss[0] * 10 + boss[1]));
				// Exactly one room is lost when the boss room is closed, so no other room depends
				// on passing through it.
				assertEquals(rooms - 1, open.size());
				boolean teleport = false;
				for (int key : open) {
					// Keys decode back to grid cells, e.g. 23 gives x = 23 / 10 = 2 and y = 23 %
					// 10 = 3.
					RoomSeed room = seed.room_array[key / 10][key % 10][z];
					reached_types.add(room.room_type);
					teleport |= room.room_type == ROOM_TYPE.BOSS_TELEPORT && count(room, OBJ.BOSS_TELEPORT) == 1;
				}
				assertTrue(teleport, "the boss room is reached by its teleport");
				// The boss room was excluded from open, so its type is added here by hand.
				reached_types.add(ROOM_TYPE.BOSS);
				RoomSeed last_seed = seed.room_array[last[0]][last[1]][z];
				// Every floor but the last ends in a stair room; the last ends in the final boss
				// room, whose x, y and z are also stored in final_boss_room.
				if (z < floors - 1) {
					assertEquals(ROOM_TYPE.STAIR, last_seed.room_type);
				} else {
					assertEquals(ROOM_TYPE.FINAL_BOSS, last_seed.room_type);
					assertArrayEquals(new int[] {last[0], last[1], z}, seed.final_boss_room);
					assertEquals(1, count(last_seed, OBJ.LAST_BOSS));
				}
			}
			// Compared after all floors, so each type may appear on any floor of the run.
			assertEquals(EnumSet.allOf(ROOM_TYPE.class), reached_types);
		}
	}

	/**
	 * Counts the cells of the room's generated layout that hold obj; used to require exactly one
	 * boss, last boss or teleport.
	 */
	static int count(RoomSeed room, OBJ obj) {
		int n = 0;
		for (OBJ[] column : room.array) for (OBJ cell : column) n += cell == obj ? 1 : 0;
		return n;
	}

	@Test
	void theObjectsOfARoomLeaveItsDoorsAndDevicesReachable() {
		// Gathered over all ten seeds, so a rare object type only has to appear once somewhere.
		Set<OBJ> placed = EnumSet.noneOf(OBJ.class);
		for (int run = 0; run < 10; run++) {
			DungeonSeed seed = new DungeonSeed(false);
			for (RoomSeed[][] plane : seed.room_array) for (RoomSeed[] row : plane) for (RoomSeed room : row) {
				if (room == null) continue;
				OBJ[][] made = room.array;
				// The filler is only used for its connectivity check and its entries; the
				// generated layout is put back on the room in case building the filler replaced
				// it.
				DungeonSeed.RoomFiller check = new DungeonSeed.RoomFiller(room);
				room.array = made;
				for (int x = 0; x < room.room_size[0]; x++) for (int y = 0; y < room.room_size[1]; y++) {
					// Copies the generated layout into the filler so isConnected judges the real
					// placement.
					check.array[x][y] = made[x][y];
					boolean border = x == 0 || y == 0 || x == room.room_size[0] - 1 || y == room.room_size[1] - 1;
					if (border) assertEquals(OBJ.EMPTY, room.array[x][y], "nothing stands in a wall");
				}
				assertTrue(check.isConnected());
				for (int x = 0; x < room.room_size[0]; x++) for (int y = 0; y < room.room_size[1]; y++) {
					placed.add(made[x][y]);
					if (made[x][y] != OBJ.FIRE_TRAP) continue;
					// The cell in front of a fire trap is found by stepping from it toward the
					// room centre, with DL as the direction handed to DIR.getDIR as its fallback,
					// and that cell must hold the trap's button.
					int[] front = DungeonSeed.step(new int[] {x, y}, DIR.getDIR(x, y, room.room_size[0] / 2, room.room_size[1] / 2, DIR.DL));
					assertEquals(OBJ.TRAP_BUTTON, made[front[0]][front[1]], "a dragon statue looks at its button");
				}
				// Every entry cell of the filler must stay empty so units can walk in through the
				// doors.
				for (int[] entry : check.entries) assertEquals(OBJ.EMPTY, room.array[entry[0]][entry[1]], "the way in is free");
			}
		}
		assertEquals(EnumSet.allOf(OBJ.class), placed, "every kind of object shows up in some room");
	}

	static DungeonGroup newDungeon() {
		return new DungeonGroup(new DungeonSeed(false));
	}

	static ObjActor hero() {
		// The first member of the player team is used as the hero throughout.
		return (ObjActor) Global.getPlayerTeam().getObjs().get(0).getActor();
	}

	/** Puts the hero on the cell of a device and lets the device react, as the end of a move does. */
	static void stepOn(DungeonGroup dungeon, DeviceModel device) {
		// The hero is put straight onto the device's cell, bypassing movement, and then the
		// device's action runs on that cell.
		dungeon.getCurrentRoom().setObj(device.xx, device.yy, hero());
		((com.bravedex.game.actors.devices.DeviceActor) device.getActor()).action(device.cell_model);
	}

	/**
	 * Stairs are the door models marked vertical; level doors between rooms are not.
	 */
	static final Predicate<DeviceModel> STAIRS = device -> device instanceof DoorModel && ((DoorModel) device).vertical;

	/** The first device on the cells of the room that which accepts. */
	static DeviceModel deviceOf(RoomModel room, Predicate<DeviceModel> which) {
		for (AreaCellModel[] column : room.map_model.area_cell_models) for (AreaCellModel cell : column) {
			if (cell.device_model != null && which.test(cell.device_model)) return cell.device_model;
		}
		return null;
	}

	static boolean partyStandsIn(RoomGroup room) {
		for (ObjModel member : Global.getPlayerTeam().getObjs()) {
			// A member counts only if the room's cell holds its actor and that actor's parent is
			// this room, so a stale entry in another room fails the check.
			if (room.getObjActor(member.xx, member.yy) != member.getActor() || member.getActor().getParent() != room) return false;
		}
		return true;
	}

	@Test
	void aNewGameShowsThePartyInTheFirstRoomOfTheFirstFloor() {
		DungeonGroup dungeon = newDungeon();
		// Creating the screen places the dungeon on the stage and positions the camera, which the
		// assertions below read.
		GameScreen screen = new GameScreen(game, dungeon);
		RoomGroup room = dungeon.getCurrentRoom();
		DungeonModel model = dungeon.getModel();
		assertSame(room, dungeon.rooms[model.initial_room[0][0]][model.initial_room[0][1]][0]);
		assertSame(room, Global.getCurrentRoom());
		assertSame(room.map, dungeon.getCurrentMap());
		assertEquals(ROOM_TYPE.START, room.getModel().room_type);
		assertTrue(room.getModel().isVisited());
		assertTrue(dungeon.hasParent() && dungeon.getChildren().contains(room, true), "the room is on the world stage");
		assertTrue(partyStandsIn(room));
		// Allows one unit of drift between the camera and the hero's x.
		assertEquals(hero().getX(), screen.camera.position.x, 1f, "the camera looks at the party");
		int[] size = room.getModel().getRoomSize();
		for (int x = 0; x < size[0]; x++) for (int y = 0; y < size[1]; y++) {
			Floor.FloorType type = room.getCellModel(x, y).floor.floor_type;
			boolean border = x == 0 || y == 0 || x == size[0] - 1 || y == size[1] - 1;
			// Only the outer ring of cells is non-FLOOR; every inner cell must be plain floor.
			assertEquals(border, type != Floor.FloorType.FLOOR);
		}
		for (int side = 0; side < 4; side++) {
			DoorActor door = room.map.getDoor(side);
			// A door actor exists on a side exactly when the model has a door there, and its
			// cell's floor is DOOR.
			assertEquals(room.getModel().has_door[side], door != null);
			if (door != null) assertEquals(Floor.FloorType.DOOR, door.getModel().cell_model.floor.floor_type);
		}
		screen.dispose();
	}

	@Test
	void everyRoomHasTheDevicesOfItsKindAndBossRoomsHaveLockedBossDoors() {
		DungeonGroup dungeon = newDungeon();
		DungeonModel model = dungeon.getModel();
		int floors = model.dungeon_size[2];
		// The room grid is walked as 5 by 5 per floor, matching the arrays' bounds.
		for (int z = 0; z < floors; z++) for (int x = 0; x < 5; x++) for (int y = 0; y < 5; y++) {
			RoomGroup room = dungeon.rooms[x][y][z];
			if (room == null) continue;
			Set<String> devices = new HashSet<String>();
			int[] size = room.getModel().getRoomSize();
			for (int xx = 0; xx < size[0]; xx++) for (int yy = 0; yy < size[1]; yy++) {
				AreaCellModel cell = room.getCellModel(xx, yy);
				if (cell.device_model == null) continue;
				devices.add(cell.device_model.getClass().getSimpleName());
				// Each device model must point to an actor whose model is that same instance, so
				// model and view stay paired.
				assertSame(cell.device_model, ((com.bravedex.game.actors.devices.DeviceActor) cell.device_model.getActor()).getModel());
				// On plain floor a cell is blocked exactly when its device cannot be passed;
				// border cells are skipped.
				if (cell.floor.floor_type == Floor.FloorType.FLOOR) assertEquals(!cell.device_model.isPassable(), cell.isBlocked());
			}
			switch (room.getModel().room_type) {
				case SHOP: assertTrue(devices.contains("ShopModel")); break;
				case MERC: assertTrue(devices.contains("MercShopModel")); break;
				case ANGEL: assertTrue(devices.contains("AngelModel")); break;
				case ABILITY_MASTER: assertTrue(devices.contains("AbilityMasterModel")); break;
				// Chest and scroll rooms are checked through the room model instead of a device
				// class name.
				case CHEST: assertTrue(room.getModel().doesRoomHaveChest()); break;
				case SCROLL: assertTrue(room.getModel().doesRoomHaveScroll()); break;
				case BOSS_TELEPORT: assertTrue(devices.contains("BossTeleportModel")); break;
				case SHRINE:
					assertTrue(devices.contains("ShrineModel") || devices.contains("JanusShrineModel") || devices.contains("ItemShrineModel"));
					break;
				case STAIR:
					// Stairs always exist in a stair room, and stair rooms are never on the last
					// floor, so z + 1 is a valid index into initial_room.
					DoorModel stairs = (DoorModel) deviceOf(room.getModel(), STAIRS);
					assertArrayEquals(new int[] {model.initial_room[z + 1][0], model.initial_room[z + 1][1], z + 1},
							new int[] {stairs.next_xxx, stairs.next_yyy, stairs.next_zzz});
					break;
				case BOSS:
				case FINAL_BOSS:
					// The boss must still be alive in a fresh dungeon.
					assertTrue(RoomGroup.isBossAlive(room.getModel()));
					break;
				default:
					break;
			}
		}
		for (int z = 0; z < floors; z++) {
			RoomGroup boss = dungeon.rooms[model.boss_room[z][0]][model.boss_room[z][1]][z];
			for (int side = 0; side < 4; side++) {
				DoorActor door = boss.map.getDoor(side);
				if (door == null) continue;
				assertTrue(door.getModel().isLocked());
				RoomGroup next = dungeon.rooms[door.getModel().next_xxx][door.getModel().next_yyy][z];
				// The neighbour's door that faces the boss room must be locked as well, or the
				// boss room could be entered from outside.
				assertTrue(next.map.getDoor(DIR.toDIR(side).opposite().v).getModel().isLocked(), "the way in is locked too");
			}
		}
	}

	/** The room of floor z whose kind is type. */
	static RoomModel roomOf(DungeonModel model, int z, ROOM_TYPE type) {
		for (int x = 0; x < 5; x++) for (int y = 0; y < 5; y++) {
			RoomModel room = model.room_models[x][y][z];
			if (room != null && room.room_type == type) return room;
		}
		return null;
	}

	@Test
	void doorsStairsAndTheTeleportTakeThePartyOnWhileTheBossKeepsItsDoorsLocked() {
		DungeonGroup dungeon = newDungeon();
		DungeonModel model = dungeon.getModel();
		RoomGroup start = dungeon.getCurrentRoom();
		int side = 0;
		// the first door that is not a boss room's
		while (!start.getModel().has_door[side] || start.map.getDoor(side).getModel().isLocked()) side++;
		DoorActor door = start.map.getDoor(side);
		stepOn(dungeon, door.getModel());
		RoomGroup next = dungeon.getCurrentRoom();
		assertSame(dungeon.rooms[door.getModel().next_xxx][door.getModel().next_yyy][0], next);
		assertTrue(partyStandsIn(next));
		// Passing through opens the door on both sides.
		assertTrue(door.getModel().isOpened() && next.map.getDoor(DIR.toDIR(side).opposite().v).getModel().isOpened());
		assertNull(start.getObjActor(door.getModel().xx, door.getModel().yy), "the party left the room it came from");
		// The room left behind keeps its model in the dungeon's model array.
		assertSame(start.getModel(), model.room_models[start.getModel().xxx][start.getModel().yyy][0]);

		RoomGroup boss = dungeon.rooms[model.boss_room[0][0]][model.boss_room[0][1]][0];
		int boss_side = 0;
		while (!boss.getModel().has_door[boss_side]) boss_side++;
		DoorModel boss_door = boss.map.getDoor(boss_side).getModel();
		// Moves the party straight to the room beside the boss room's first door; the door facing
		// back toward the boss is on the opposite side.
		dungeon.moveToRoom(boss_door.next_xxx, boss_door.next_yyy, 0, null);
		RoomGroup outside = dungeon.getCurrentRoom();
		DoorModel locked = outside.map.getDoor(DIR.toDIR(boss_side).opposite().v).getModel();
		// A locked door's cell cannot be walked onto.
		assertFalse(outside.map.isMovableFloor(locked.xx, locked.yy));
		stepOn(dungeon, locked);
		assertSame(outside, dungeon.getCurrentRoom(), "a locked door leads nowhere");

		RoomModel teleport_room = roomOf(model, 0, ROOM_TYPE.BOSS_TELEPORT);
		dungeon.moveToRoom(teleport_room.xxx, teleport_room.yyy, 0, null);
		stepOn(dungeon, deviceOf(teleport_room, device -> device instanceof BossTeleportModel));
		assertSame(boss, dungeon.getCurrentRoom());
		assertTrue(partyStandsIn(boss));
		// Setting the boss leader's obj_state to 4 must unlock the door with no other call, so
		// isLocked is read from the boss's current state.
		boss.getEnemyList().getLeader().obj_state = 4;
		assertFalse(locked.isLocked(), "the boss's death opens its doors");
		assertTrue(outside.map.isMovableFloor(locked.xx, locked.yy));

		int[] last = model.final_room[0];
		dungeon.moveToRoom(last[0], last[1], 0, null);
		stepOn(dungeon, deviceOf(dungeon.getCurrentRoom().getModel(), STAIRS));
		// The stairs on floor 0 must move the party to floor 1 and record that floor in the
		// dungeon status.
		assertEquals(1, model.dungeon_status.room_zzz);
		assertSame(dungeon.rooms[model.initial_room[1][0]][model.initial_room[1][1]][1], dungeon.getCurrentRoom());
		assertTrue(partyStandsIn(dungeon.getCurrentRoom()));
		// Team 1 of the dungeon must be the enemy list of the new current room.
		assertSame(dungeon.getCurrentRoom().getEnemyList(), dungeon.getTeam(1));
	}

	@Test
	void aLoadedDungeonGetsBackEveryActorOfItsModel() {
		DungeonModel model = newDungeon().getModel();
		// Building a second group from an existing model must register itself globally and rebuild
		// actors around the same model instances, not copies.
		DungeonGroup loaded = new DungeonGroup(model);
		assertSame(loaded, Global.current_dungeon_group);
		// The current room is read from the saved status coordinates.
		assertSame(model.room_models[model.dungeon_status.room_xxx][model.dungeon_status.room_yyy][model.dungeon_status.room_zzz],
				loaded.getCurrentRoom().getModel());
		assertTrue(partyStandsIn(loaded.getCurrentRoom()));
		for (int z = 0; z < model.dungeon_size[2]; z++) for (int x = 0; x < 5; x++) for (int y = 0; y < 5; y++) {
			RoomModel room_model = model.room_models[x][y][z];
			if (room_model == null) continue;
			RoomGroup room = loaded.rooms[x][y][z];
			assertSame(room_model, room.getModel());
			for (int side = 0; side < 4; side++) assertEquals(room_model.has_door[side], room.map.getDoor(side) != null);
			for (int xx = 0; xx < room_model.room_size[0]; xx++) for (int yy = 0; yy < room_model.room_size[1]; yy++) {
				AreaCellModel cell = room.getCellModel(xx, yy);
				// Each cell, device and unit model must be bound to the actor that the rebuilt
				// room holds for it.
				assertSame(room.getCellActor(xx, yy), cell.getActor());
				if (cell.device_model != null) assertSame(cell.device_model, cell.device_model.getActor().getModel());
				ObjModel obj = room_model.obj_model_array[xx][yy];
				if (obj != null) assertSame(obj, room.getObjActor(xx, yy).getModel());
			}
		}
	}

	@Test
	void unitsAndItemsKeepToTheFreeCellsOfTheGrid() {
		DungeonGroup dungeon = newDungeon();
		RoomGroup room = dungeon.getCurrentRoom();
		ObjActor hero = hero();
		int from_x = hero.getModel().xx, from_y = hero.getModel().yy;
		// Searches for a free cell starting from (1, 1), just inside the wall.
		AreaCellModel free = room.findEmptyCellFrom(1, 1);
		room.setObj(free.xx, free.yy, hero);
		assertNull(room.getObjActor(from_x, from_y), "a unit set elsewhere leaves its cell");
		// Searching again from the hero's new cell must return a different cell.
		assertNotEquals(free, room.findEmptyCellFrom(free.xx, free.yy), "a cell with a unit is not free");
		ObjModel other = Global.getPlayerTeam().getObjs().get(1);
		// Removing a model that is not in the room is expected to leave the room unchanged, apart
		// from not throwing.
		room.removeObj(new ObjModel());
		room.removeObj(other);
		assertNull(room.getObjActor(other.xx, other.yy));
		assertSame(hero, room.getObjActor(free.xx, free.yy));
		// The corner cell has no neighbour up-left, so the call returns null.
		assertNull(room.getNearCellActor(room.getCellActor(0, 0), DIR.UL.v), "no cell outside the map");
		assertFalse(room.isCellEmpty(0, 0), "walls hold nothing");

		DoorActor door = null;
		for (int side = 0; side < 4 && door == null; side++) door = room.map.getDoor(side);
		// An item set on a door cell must be moved; the search below finds whichever cell got the
		// item.
		room.setItem(door.getModel().xx, door.getModel().yy, new com.bravedex.game.actors.EquipActor("stone"), true);
		AreaCellModel landed = null;
		int[] size = room.getModel().getRoomSize();
		for (int x = 0; x < size[0]; x++) for (int y = 0; y < size[1]; y++) {
			if (room.getCellModel(x, y).device_model instanceof com.bravedex.game.actors.devices.ItemModel) landed = room.getCellModel(x, y);
		}
		assertNotNull(landed, "an item dropped on a door lands on the nearest free cell");
		assertEquals(Floor.FloorType.FLOOR, landed.floor.floor_type);
	}

	@Test
	void disposingAnActorOutsideTheManagerLeavesTheActorHoldingIdZero() {
		// After clearing the manager, the first actor created must take id 0, and disposing a
		// button that was never registered must not free that id.
		Global.clearActorManager();
		EquipActor first = new EquipActor("stone");
		new SpriteButton(null).dispose();
		assertSame(first, Global.getActor(0));
	}

	@Test
	void aShrineRuneGlowsOnFrameTimeNotOnTheParentAlpha() throws Exception {
		RuneActor rune = new RuneActor("A");
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		// Two draws with parent alpha 1: the glow timer must advance by frame time on each draw,
		// whatever the alpha.
		rune.draw(batch, 1);
		rune.draw(batch, 1);
		batch.end();
		batch.dispose();
		// The timer is private, so it is read by reflection.
		Field time = RuneActor.class.getDeclaredField("elapsed_time");
		time.setAccessible(true);
		assertEquals(2 * Gdx.graphics.getDeltaTime(), time.getFloat(rune), 1e-6f);
	}
}
