/*
 * Holds one room's scene actors and the grid of units on its cells, and keeps that grid,
 * room_model.obj_model_array and each unit's model coordinates in step whenever a unit is placed
 * or removed. The loading constructor builds the map actor and then places every stored unit
 * through setObj. Later moves go through setObj, the empty-cell searches and removeObj.
 * findEmptyCellFrom is the shared breadth-first search behind placing units near the party and
 * dropping items. Each frame, draw sorts the children with DEPTH_ORDER and then blends the wall
 * glows over the result.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.Team;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.extendedActions.ExtendedActions;

import java.util.Comparator;
import java.util.LinkedList;

/**
 * The scene group of one room: its map, the grid of the units standing on its cells (kept in step
 * with the room model's obj_model_array) and every actor shown in it, drawn layer by layer (BOTTOM,
 * NORMAL, TOP) and, within a layer, from the back of the room to the front.
 */
public class RoomGroup extends Group implements Constants {
	/**
	 * Read by placement, lookups and drawing to turn cells into screen positions. No code in this
	 * class assigns it, so it must be set before setObj, the searches or draw run.
	 */
	public MapActor map;
	public RoomModel room_model;
	/**
	 * Indexed [xx][yy], so length is the room width and [0].length its height. isInside and every
	 * scan assume the grid has at least one column.
	 */
	ObjActor[][] obj_array;

	/** The order of drawing: the map first, then by layer, by depth, cells before devices before the rest. */
	static final Comparator<Actor> DEPTH_ORDER = new Comparator<Actor>() {
		@Override
		public int compare(Actor a, Actor b) {
			// The layer is compared first: the map's -1 against a model's getBottomOrTopValue, or
			// NORMAL for an actor without one.
			int layer = Integer.compare(layerOf(a), layerOf(b));
			if (layer != 0) {
				return layer;
			}
			// The arguments are swapped so a higher y sorts first. With a at y 100 and b at y 50,
			// compare(50, 100) is negative, so a is drawn first, behind b; an equal y falls back
			// to rankOf.
			int depth = Float.compare(b.getY(), a.getY());
			return depth != 0 ? depth : Integer.compare(rankOf(a), rankOf(b));
		}
	};

	static int layerOf(Actor actor) {
		if (actor instanceof MapActor) {
			return -1;
		}
		// Actors without a model, and children that are not BasicActors, count as NORMAL.
		if (actor instanceof BasicActor && ((BasicActor) actor).getModel() != null) {
			return ((BasicActor) actor).getModel().getBottomOrTopValue();
		}
		return BOTTOM_OR_TOP.NORMAL.v;
	}

	static int rankOf(Actor actor) {
		// At equal layer and depth a cell gets 0, a device 1 and anything else 2, so a unit on a
		// cell with a device is drawn over both.
		return actor instanceof AreaCellActor ? 0 : actor instanceof DeviceActor ? 1 : 2;
	}

	/** Builds a new room from its entry in the dungeon seed. */
	public RoomGroup(RoomShapeType shape, int x, int y, int z, DungeonSeed seed) {
		new RoomModel(shape, x, y, z, seed, this);
	}

	/** Rebuilds the actors of a loaded room: map, cells, devices and the units on its grid. */
	public RoomGroup(RoomModel room_model) {
		this.room_model = room_model;
		// The map actor is built before any unit is placed, since setObj turns each cell into a
		// screen position through map.
		new MapActor(room_model.map_model, this);
		// room_size is [width, height], matching the [xx][yy] order of obj_model_array.
		obj_array = new ObjActor[room_model.room_size[0]][room_model.room_size[1]];
		for (int yy = 0; yy < room_model.room_size[1]; yy++) {
			for (int xx = 0; xx < room_model.room_size[0]; xx++) {
				ObjModel obj_model = room_model.obj_model_array[xx][yy];
				if (obj_model != null) {
					setObj(xx, yy, new ObjActor(obj_model, this));
					// Units of team 0 are placed without rebuilding inventory actors; any other
					// team's inventory is rebuilt from its model.
					if (obj_model.getTeam() != 0 && obj_model.inventory != null) {
						obj_model.inventory.makeActorsFromModel();
					}
				}
			}
		}
	}

	public RoomModel getModel() {
		return room_model;
	}

	public MapActor getMap() {
		return map;
	}

	public void setObjArray(ObjActor[][] objs) {
		obj_array = objs;
	}

	boolean isInside(int xx, int yy) {
		return xx >= 0 && yy >= 0 && xx < obj_array.length && yy < obj_array[0].length;
	}

	/**
	 * Places a unit on a cell: the grid, the model's position and the actor's, and the unit joins
	 * this group. A unit already on another cell of this room leaves it.
	 */
	public void setObj(int xx, int yy, ObjActor obj) {
		ObjModel obj_model = obj.getModel();
		// The old cell is cleared only when the grid still holds this same actor there, so a stale
		// or out-of-room position never clears another unit.
		if (isInside(obj_model.xx, obj_model.yy) && obj_array[obj_model.xx][obj_model.yy] == obj) {
			removeObj(obj_model);
		}
		// Whatever stood on (xx, yy) is overwritten in both grids and is not taken out of the
		// group, so callers pass a cell they already found empty.
		obj_array[xx][yy] = obj;
		room_model.obj_model_array[xx][yy] = obj_model;
		obj_model.setXX(xx);
		obj_model.setYY(yy);
		obj.setPosition(map.toScreenX(xx, yy), map.toScreenY(xx, yy));
		// A move within the room keeps the actor in its place among the children; draw re-sorts
		// them anyway.
		if (obj.getParent() != this) {
			addActor(obj);
		}
	}

	/** Places a unit on the free cell nearest the party (the selected unit first). */
	public void setObj(ObjActor obj) {
		// With no free cell the unit is left unplaced and nothing reports it.
		AreaCellModel cell = findEmptyCellNearParty();
		if (cell != null) {
			setObj(cell.xx, cell.yy, obj);
		}
	}

	/**
	 * Places a unit on the free cell nearest its own position, or nearest the party when it stands
	 * outside the room; false when no cell is free.
	 */
	public boolean setObjToEmptyCellFrom(ObjActor obj) {
		ObjModel obj_model = obj.getModel();
		// Coordinates outside the grid, such as a unit's position in another room, fall back to
		// the party search.
		AreaCellModel cell = isInside(obj_model.xx, obj_model.yy) ? findEmptyCellFrom(obj_model.xx, obj_model.yy) : findEmptyCellNearParty();
		if (cell == null) {
			return false;
		}
		setObj(cell.xx, cell.yy, obj);
		return true;
	}

	AreaCellModel findEmptyCellNearParty() {
		ObjActor selected = Global.getSelectedObj();
		// The selected unit counts only when this room's grid holds it at its model position,
		// which excludes a selected unit standing in another room.
		if (selected != null && getObjActor(selected.getModel().xx, selected.getModel().yy) == selected) {
			return findEmptyCellFrom(selected.getModel().xx, selected.getModel().yy);
		}
		// The next choice is the first team-0 unit found scanning row by row from yy 0, with xx
		// ascending.
		for (int yy = 0; yy < obj_array[0].length; yy++) {
			for (int xx = 0; xx < obj_array.length; xx++) {
				if (obj_array[xx][yy] != null && obj_array[xx][yy].getModel().getTeam() == 0) {
					return findEmptyCellFrom(xx, yy);
				}
			}
		}
		// With no anchor unit the search starts from the middle, (4, 3) for a 9 by 7 room.
		return findEmptyCellFrom(obj_array.length / 2, obj_array[0].length / 2);
	}

	/** Takes a unit off the grid; its actor stays in the group. */
	public void removeObj(ObjModel obj) {
		// The model's xx and yy are left as they were, and the grid cell is now empty. A later
		// setObj therefore sees no match at the old position and clears nothing there.
		if (isInside(obj.xx, obj.yy) && obj_array[obj.xx][obj.yy] != null && obj_array[obj.xx][obj.yy].getModel() == obj) {
			obj_array[obj.xx][obj.yy] = null;
			room_model.obj_model_array[obj.xx][obj.yy] = null;
		}
	}

	public ObjActor getObjActor(int xx, int yy) {
		return isInside(xx, yy) ? obj_array[xx][yy] : null;
	}

	public ObjActor getObjActor(AreaCellModel cell) {
		return cell != null ? getObjActor(cell.xx, cell.yy) : null;
	}

	public ObjActor getObjActor(AreaCellActor cell) {
		return cell != null ? getObjActor(cell.getModel()) : null;
	}

	public AreaCellActor getCellActor(ObjActor obj) {
		return obj != null ? map.getCellActor(obj.getModel().xx, obj.getModel().yy) : null;
	}

	public AreaCellActor getCellActor(int xx, int yy) {
		return map.getCellActor(xx, yy);
	}

	public AreaCellModel getCellModel(int xx, int yy) {
		return map.getCellModel(xx, yy);
	}

	/** The neighbouring cell in direction DIR.v = dir_index, null outside the map. */
	public AreaCellActor getNearCellActor(AreaCellActor cell, int dir_index) {
		if (cell == null) {
			return null;
		}
		Vector2 step = DIR.toDIR(dir_index).toMapVector();
		return map.getCellActor(cell.getModel().xx + (int) step.x, cell.getModel().yy + (int) step.y);
	}

	public ObjActor getNearObjActor(AreaCellActor cell, int dir_index) {
		return getObjActor(getNearCellActor(cell, dir_index));
	}

	/** A floor cell with no unit, no device and nothing blocking it. */
	boolean isFreeFloor(int xx, int yy) {
		AreaCellModel cell = map.getCellModel(xx, yy);
		// Stricter than isCellEmpty: any device, passable or not, rules the cell out, so an item
		// dropped here never shares its cell with another device.
		return cell != null && cell.floor.floor_type == Floor.FloorType.FLOOR && !cell.is_blocked
				&& cell.device_model == null && obj_array[xx][yy] == null;
	}

	/** The free floor cell nearest (xx, yy) in steps, itself first; null when the room has none. */
	public AreaCellModel findEmptyCellFrom(int xx, int yy) {
		int width = obj_array.length;
		int height = obj_array[0].length;
		// The start is clamped into the grid, so (-3, 20) in a 10 by 8 room starts at (0, 7).
		xx = Math.max(0, Math.min(width - 1, xx));
		yy = Math.max(0, Math.min(height - 1, yy));
		boolean[][] seen = new boolean[width][height];
		LinkedList<int[]> queue = new LinkedList<int[]>();
		queue.add(new int[] {xx, yy});
		seen[xx][yy] = true;
		// Breadth-first over every grid cell, walls and blocked cells included, so the result is
		// nearest in grid steps, not along a walkable path. Ties go to the cell queued first in
		// direction order 0 to 3.
		while (!queue.isEmpty()) {
			int[] cell = queue.removeFirst();
			if (isFreeFloor(cell[0], cell[1])) {
				return map.getCellModel(cell[0], cell[1]);
			}
			for (int dir = 0; dir < 4; dir++) {
				Vector2 step = DIR.toDIR(dir).toMapVector();
				int next_xx = cell[0] + (int) step.x;
				int next_yy = cell[1] + (int) step.y;
				if (isInside(next_xx, next_yy) && !seen[next_xx][next_yy]) {
					// Cells are marked when queued, not when taken, so each cell enters the queue
					// only once.
					seen[next_xx][next_yy] = true;
					queue.add(new int[] {next_xx, next_yy});
				}
			}
		}
		return null;
	}

	/** A floor cell a unit can be put on: no unit and no device that blocks it. */
	public boolean isCellEmpty(int xx, int yy) {
		AreaCellModel cell = map.getCellModel(xx, yy);
		// Unlike isFreeFloor, a passable device does not stop a unit from standing here.
		return cell != null && cell.floor.floor_type == Floor.FloorType.FLOOR && !cell.is_blocked && obj_array[xx][yy] == null
				&& (cell.device_model == null || cell.device_model.isPassable());
	}

	/** The enemy team of this room. */
	public Team getEnemyList() {
		return room_model.enemy_list;
	}

	/** True for a boss room whose boss is still alive. */
	public static boolean isBossAlive(RoomModel room) {
		// A missing room, a room that is not a boss room, or a room without an enemy team all
		// count as no boss alive. The boss is the enemy team's leader.
		if (room == null || !room.boss_room || room.enemy_list == null) {
			return false;
		}
		ObjModel boss = room.enemy_list.getLeader();
		return boss != null && !boss.isDead();
	}

	/**
	 * The cell where a party entering from a side gathers: one step inside the door of that side, or
	 * the middle of the room when side is null.
	 */
	public int[] getEntryCell(DIR side) {
		int[] size = room_model.room_size;
		if (side == null) {
			// With a null side the party gathers in the middle, (4, 3) for a 9 by 7 room.
			return new int[] {size[0] / 2, size[1] / 2};
		}
		int[] door = MapActor.getDoorCell(side, size);
		Vector2 inward = side.opposite().toMapVector();
		// The door cell plus one step in the direction opposite side.
		return new int[] {door[0] + (int) inward.x, door[1] + (int) inward.y};
	}

	/**
	 * Drops an item on cell (xx, yy), or on the free cell nearest it when that cell already holds a
	 * device or cannot hold one. With thrown, the item flies there from (xx, yy).
	 */
	public void setItem(int xx, int yy, EquipActor equip, boolean thrown) {
		AreaCellModel target = map.getCellModel(xx, yy);
		// The requested cell is kept only if it is floor, is not blocked and holds no device; a
		// unit standing on it does not move the item.
		if (target == null || target.device_model != null || target.is_blocked || target.floor.floor_type != Floor.FloorType.FLOOR) {
			target = findEmptyCellFrom(xx, yy);
		}
		// With no free floor cell in the whole room, the item is placed nowhere.
		if (target == null) {
			return;
		}
		AreaCellActor cell = map.getCellActor(target.xx, target.yy);
		ItemActor item = new ItemActor(equip, cell);
		cell.setDevice(item, this);
		if (thrown) {
			// Set after the item is put on its cell, so the flight starts at the screen point of
			// the requested (xx, yy) and ends on the cell actually used. The end height is the
			// item's current z, so the arc peaks half the flight distance above it.
			item.setPosition(map.toScreenX(xx, yy), map.toScreenY(xx, yy));
			item.addAction(ExtendedActions.moveToParabolic(cell.getX(), cell.getY(), item.getZ(), 0.4f));
			Assets.playSound("drop.wav");
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Sorted every frame because units and thrown items change y during act.
		getChildren().sort(DEPTH_ORDER);
		super.draw(batch, parentAlpha);
		// Glows come after all children so they blend over units and devices as well.
		drawGlows(batch, parentAlpha);
	}

	/** The torch glows of the walls, blended over everything drawn before them. */
	void drawGlows(Batch batch, float parentAlpha) {
		// Each pixel becomes the colour already drawn times (glow colour + glow alpha), so a glow
		// brightens what lies under it and leaves black black.
		batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);
		for (int yy = 0; yy < obj_array[0].length; yy++) {
			for (int xx = 0; xx < obj_array.length; xx++) {
				// Every grid cell is asked for its actor, so map must have a cell actor for each
				// (xx, yy).
				AreaCellActor cell = map.getCellActor(xx, yy);
				if (cell.getModel().glow != null) {
					cell.drawGlow(batch, parentAlpha);
				}
			}
		}
		// Restores the usual alpha blend; without this, everything the batch draws afterwards
		// would use the glow blend.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
