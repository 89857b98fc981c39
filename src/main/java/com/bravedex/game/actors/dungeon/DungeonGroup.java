/*
 * Holds the scene side of a running dungeon: one RoomGroup per room of the model, of which only
 * the current one is attached as a child, and the moves of the player's party between rooms. Both
 * constructors register the group in Global. The seed one hands this group to a new DungeonModel
 * and then enters the first floor's start room. The loading one rebuilds every RoomGroup and any
 * missing party actor itself. Every room change ends in moveToRoom and then showCurrentRoom, which
 * swaps the child, publishes the room to Global and the status, and recentres the camera.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DoorActor;

import java.util.ArrayList;

/**
 * The scene group of the whole dungeon: the groups of every room by [x][y][floor], of which only the
 * current one (dungeon_status.room_xxx/yyy/zzz) is shown, and the moves of the party between rooms.
 */
public class DungeonGroup extends Group implements Constants {
	/**
	 * Indexed [x][y][floor] like model.room_models; the loading constructor leaves a slot null
	 * where the model has no room.
	 */
	public RoomGroup[][][] rooms;
	/**
	 * The map of the room last shown; in this class only showCurrentRoom sets it.
	 */
	public MapActor current_map;
	DungeonModel model;
	ObjModel attacker;
	OrthographicCamera camera;

	/** A new dungeon from a seed; the party starts in the middle of the first floor's first room. */
	public DungeonGroup(DungeonSeed seed) {
		// Registered first, so the group is already in Global while the model is created and the
		// first room is entered.
		Global.current_dungeon_group = this;
		model = new DungeonModel(seed, this);
		// initial_room[0] holds {x, y} of the start room of floor 0.
		moveToRoom(model.initial_room[0][0], model.initial_room[0][1], 0, null);
	}

	/** Rebuilds every actor of a loaded dungeon and shows its current room. */
	public DungeonGroup(DungeonModel model) {
		this.model = model;
		// Set before any RoomGroup or ObjActor is built below, so anything those constructors read
		// from Global already refers to the loaded dungeon.
		Global.current_dungeon_group = this;
		Global.current_dungeon_model = model;
		Global.dungeon_status = model.dungeon_status;
		int[] size = model.dungeon_size;
		// dungeon_size is {width, height, floors}, matching how the loops index x, y and z.
		rooms = new RoomGroup[size[0]][size[1]][size[2]];
		for (int z = 0; z < size[2]; z++) {
			for (int y = 0; y < size[1]; y++) {
				for (int x = 0; x < size[0]; x++) {
					if (model.room_models[x][y][z] != null) {
						rooms[x][y][z] = new RoomGroup(model.room_models[x][y][z]);
					}
				}
			}
		}
		for (ObjModel member : model.dungeon_status.team_lists[0].getObjs()) {
			BasicActor actor = member.getActor();
			// A member whose actor is missing or belongs to another model gets a fresh ObjActor;
			// its result is not kept here, and it is given no parent.
			if (actor == null || actor.getModel() != member) {
				new ObjActor(member, null);
			}
		}
		showCurrentRoom();
	}

	public DungeonModel getModel() {
		return model;
	}

	public RoomGroup getCurrentRoom() {
		DungeonModel.DungeonStatus status = model.dungeon_status;
		// Null before any room was entered (negative room_xxx) or while rooms is unset;
		// centerCamera and GFSM.update check for this.
		if (status.room_xxx < 0 || rooms == null) {
			return null;
		}
		return rooms[status.room_xxx][status.room_yyy][status.room_zzz];
	}

	public MapActor getCurrentMap() {
		return current_map;
	}

	public GFSM getGfsm() {
		return model.dungeon_status.state_machine;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	public Team getTeam(int team_index) {
		return model.dungeon_status.team_lists[team_index];
	}

	public ObjModel getAttacker() {
		return attacker;
	}

	public void setAttacker(ObjModel attacker) {
		this.attacker = attacker;
	}

	public ObjActor getSelectedObj() {
		return Global.getSelectedObj();
	}

	/** Makes a unit the selected one (null selects none). */
	public void selectObj(ObjActor obj) {
		ObjActor before = Global.getSelectedObj();
		// The previous unit is deselected only when it differs from the new one, so selecting the
		// same unit again never calls deSelectActor on it.
		if (before != null && before != obj && before.getModel() != null) {
			before.getModel().deSelectActor();
		}
		if (obj != null) {
			obj.getModel().selectActor();
		}
		Global.setSelectedObj(obj);
	}

	/**
	 * Moves the party to the room (map_x, map_y) of the current floor: with flag (a move by the map)
	 * it gathers in the middle of the room, otherwise inside the door it came through.
	 */
	public void setRoom(int map_x, int map_y, boolean flag) {
		DungeonModel.DungeonStatus status = model.dungeon_status;
		// With flag false the entry side is the from_dir that moveThroughDoor stored just before.
		moveToRoom(map_x, map_y, status.room_zzz, flag ? null : status.from_dir);
	}

	/** Moves the party through the door of a side to the neighbouring room behind it. */
	public void moveThroughDoor(DIR side, int next_xxx, int next_yyy) {
		DungeonModel.DungeonStatus status = model.dungeon_status;
		// Leaving through side S means entering the next room through S.opposite(), so from_dir is
		// the door the party appears behind.
		status.to_dir = side;
		status.from_dir = side.opposite();
		setRoom(next_xxx, next_yyy, false);
	}

	/** Moves the party into the boss room of the current floor, inside its door. */
	public void moveToBossRoom() {
		int z = model.dungeon_status.room_zzz;
		// boss_room[z] holds {x, y} of this floor's boss room.
		RoomModel boss_room = model.room_models[model.boss_room[z][0]][model.boss_room[z][1]][z];
		DIR entry = null;
		// Takes the first side, in index order 0 to 3, that has a door; a boss room made by
		// DungeonSeed is a leaf with one door, and with none the party gathers in the middle.
		for (int side = 0; side < 4 && entry == null; side++) {
			if (boss_room.has_door[side]) {
				entry = DIR.toDIR(side);
			}
		}
		moveToRoom(boss_room.xxx, boss_room.yyy, z, entry);
	}

	/**
	 * Moves every living unit of the player's party from the current room to room (x, y, z), around
	 * the entry cell of the side it enters from (the middle when entry_side is null), and shows that
	 * room; the door of the entry side is open.
	 */
	public void moveToRoom(int x, int y, int z, DIR entry_side) {
		DungeonModel.DungeonStatus status = model.dungeon_status;
		// Taken before the status coordinates change, so units are removed from the room they
		// actually stand in.
		RoomGroup before = getCurrentRoom();
		ArrayList<ObjActor> party = new ArrayList<ObjActor>();
		ObjActor selected = Global.getSelectedObj();
		for (ObjModel member : status.team_lists[0].getObjs()) {
			// Dead members and members without an ObjActor are left where they are.
			if (member != null && !member.isDead() && member.getActor() instanceof ObjActor) {
				ObjActor actor = (ObjActor) member.getActor();
				// The selected unit goes to index 0, so it is placed first, nearest the entry; the
				// others keep team order. E.g. team A, B (selected), C builds [A], then [B, A],
				// then [B, A, C].
				party.add(actor == selected ? 0 : party.size(), actor);
				if (before != null) {
					before.removeObj(member);
				}
			}
		}
		status.room_xxx = x;
		status.room_yyy = y;
		status.room_zzz = z;
		// From here on getCurrentRoom returns the destination room.
		RoomGroup room = getCurrentRoom();
		int[] entry = room.getEntryCell(entry_side);
		for (ObjActor actor : party) {
			// Every unit searches from the same entry cell; when no empty cell is found the unit
			// is removed from the stage instead of being placed.
			AreaCellModel cell = room.findEmptyCellFrom(entry[0], entry[1]);
			if (cell != null) {
				room.setObj(cell.xx, cell.yy, actor);
				// Units face into the room, away from the door they came through; without an entry
				// side they face DL.
				actor.getModel().setDirection(entry_side != null ? entry_side.opposite() : DIR.DL);
			} else {
				actor.remove();
			}
		}
		if (entry_side != null) {
			DoorActor door = room.map.getDoor(entry_side.v);
			if (door != null) {
				door.getModel().setOpened(true);
			}
		}
		showCurrentRoom();
	}

	/**
	 * Shows the current room alone, makes it the current one everywhere (Global, the status, the
	 * enemy team at index 1), marks it visited and the rooms behind its doors known, and centres the
	 * camera on the party.
	 */
	void showCurrentRoom() {
		DungeonModel.DungeonStatus status = model.dungeon_status;
		RoomGroup room = getCurrentRoom();
		// Only detaches the shown room; RoomGroups stay in rooms, so returning to a room reuses
		// its actors.
		clearChildren();
		addActor(room);
		current_map = room.map;
		Global.setCurrentRoom(room);
		status.current_room_model = room.getModel();
		// Team slot 1 becomes this room's enemy list, so the enemy team always refers to the shown
		// room.
		status.team_lists[1] = room.getEnemyList();
		room.getModel().setVisited();
		room.getModel().setKnown();
		for (int side = 0; side < 4; side++) {
			DoorActor door = room.map.getDoor(side);
			if (door != null) {
				// Each door holds the coordinates of the room behind it, looked up on the current
				// floor.
				model.room_models[door.getModel().next_xxx][door.getModel().next_yyy][status.room_zzz].setKnown();
			}
		}
		centerCamera();
	}

	/** Puts the camera over the selected unit, or over the first unit of the party in the room. */
	public void centerCamera() {
		if (camera == null || getCurrentRoom() == null) {
			return;
		}
		ObjActor target = Global.getSelectedObj();
		// A selected unit standing in another room, or none, falls back to the first living party
		// member whose actor is a child of the current room.
		if (target == null || target.getParent() != getCurrentRoom()) {
			target = null;
			for (ObjModel member : model.dungeon_status.team_lists[0].getObjs()) {
				if (target == null && !member.isDead() && member.getActor() != null && member.getActor().getParent() == getCurrentRoom()) {
					target = (ObjActor) member.getActor();
				}
			}
		}
		if (target != null) {
			camera.position.set(target.getX(), target.getY() + 24, 0);
		} else {
			// With no party unit in the room the camera centres on the middle cell, by integer
			// division; e.g. size {9, 10} uses cell (4, 5).
			int[] size = getCurrentRoom().getModel().getRoomSize();
			camera.position.set(current_map.toScreenX(size[0] / 2, size[1] / 2), current_map.toScreenY(size[0] / 2, size[1] / 2), 0);
		}
	}

	/**
	 * Rebuilds the item actors of the player's team after loading: the shared inventory and each
	 * member's equipment and items (the quick slots mirror these).
	 */
	public void makeTeamInventoryActorsFromModel() {
		Team team = model.dungeon_status.team_lists[0];
		// The shared inventory and each member's inventory may be null and are then skipped.
		if (team.getInventory() != null) {
			team.getInventory().makeActorsFromModels();
		}
		for (ObjModel member : team.getObjs()) {
			if (member.getInventory() != null) {
				member.getInventory().makeActorsFromModel();
			}
		}
	}
}
