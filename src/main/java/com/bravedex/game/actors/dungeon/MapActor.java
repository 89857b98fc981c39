/*
 * Builds and draws a room's grid of cells, either fresh from a seed array of object kinds or back
 * from a saved MapModel, and answers lookups about which cells exist and can be walked on. Each
 * AreaCellActor's model is also stored in map_model.area_cell_models, so the model queries and the
 * actor grid stay in step. Side doors and stairs are added afterwards by makeDoor and
 * makeVerticalDoor, and arrangeWalls sets each wall's side, see-through flag and glow. The ground
 * is painted diagonal by diagonal so nearer tiles overlap farther ones.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.AbilityMasterActor;
import com.bravedex.game.actors.devices.AngelActor;
import com.bravedex.game.actors.devices.BossTeleportActor;
import com.bravedex.game.actors.devices.ChestActor;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.devices.FlameTrapButtonActor;
import com.bravedex.game.actors.devices.GoldActor;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.actors.devices.ItemShrineActor;
import com.bravedex.game.actors.devices.JanusShrineActor;
import com.bravedex.game.actors.devices.MercShopActor;
import com.bravedex.game.actors.devices.ShopActor;
import com.bravedex.game.actors.devices.ShrineActor;
import com.bravedex.game.actors.devices.SpikeTrapActor;
import com.bravedex.game.utils.Randomizer;

/**
 * The map of a room: its cells (the border are walls, doors sit in the middle of a side), the devices
 * on them, and the floor tiles, drawn from the back row to the front one. Cell (xx, yy) lies on the
 * screen at ((xx - yy) * 32, -(xx + yy) * 16) in the room's coordinates.
 */
public class MapActor extends BasicActor {
	/**
	 * Shared with the superclass's model field; both constructors point the two at the same
	 * object.
	 */
	MapModel map_model;
	AreaCellActor[][] cells;
	/**
	 * Side doors indexed by DIR.v; a side with no door stays null.
	 */
	DoorActor[] doors = new DoorActor[4];
	/**
	 * The stairs to another floor, or null when the room has none.
	 */
	DoorActor vertical_door;

	/**
	 * Builds the cells of a new room and the devices its seed array asks for; their contents are
	 * drawn from the pools at the room's dungeon level.
	 */
	public MapActor(RoomShapeType room_shape, RoomGroup room, int[] room_size, Constants.OBJ[][] array, ItemPool item_pool,
			ItemPool equip_pool, ItemPool scroll_pool, ItemPool magic_equip_pool, ObjPool monster_pool, int dungeon_level,
			boolean easy_mode) {
		super(false);
		map_model = new MapModel(room_size);
		model = map_model;
		room.map = this;
		room.addActor(this);
		cells = new AreaCellActor[room_size[0]][room_size[1]];
		// Walls go on the outer ring only: in a 5 by 4 room, every cell with xx 0 or 4, or yy 0 or
		// 3, is a wall.
		for (int yy = 0; yy < room_size[1]; yy++) {
			for (int xx = 0; xx < room_size[0]; xx++) {
				boolean border = xx == 0 || yy == 0 || xx == room_size[0] - 1 || yy == room_size[1] - 1;
				cells[xx][yy] = new AreaCellActor(xx, yy, room_shape.getFloor(border ? Floor.FloorType.WALL : Floor.FloorType.FLOOR), room);
				map_model.area_cell_models[xx][yy] = cells[xx][yy].getModel();
			}
		}
		// Devices are placed in a second pass, once every cell exists. A cell is marked blocked
		// only when its device is not passable; a kind with no case in makeDevice yields no device
		// and leaves the cell free.
		for (int yy = 0; yy < room_size[1]; yy++) {
			for (int xx = 0; xx < room_size[0]; xx++) {
				AreaCellActor cell = cells[xx][yy];
				DeviceActor device = makeDevice(array[xx][yy], cell, item_pool, equip_pool, scroll_pool, magic_equip_pool,
						monster_pool, dungeon_level, easy_mode);
				if (device != null) {
					cell.setDevice(device, room);
					cell.getModel().is_blocked = !device.getModel().isPassable();
				}
			}
		}
	}

	/** Rebuilds the actors of a loaded map: its cells and their devices. */
	public MapActor(MapModel map_model, RoomGroup room) {
		super(false);
		this.map_model = map_model;
		model = map_model;
		room.map = this;
		room.addActor(this);
		cells = new AreaCellActor[map_model.map_size[0]][map_model.map_size[1]];
		for (int yy = 0; yy < map_model.map_size[1]; yy++) {
			for (int xx = 0; xx < map_model.map_size[0]; xx++) {
				AreaCellActor cell = new AreaCellActor(map_model.area_cell_models[xx][yy], room);
				// Plain floor cells are taken off the group, while walls and doors keep their
				// actors; the ground of non-wall cells is painted by draw.
				if (cell.getModel().floor.floor_type == Floor.FloorType.FLOOR) {
					cell.remove();
				}
				cells[xx][yy] = cell;
				cell.makeDeviceFromModel(room);
			}
		}
		// Door actors are read back from the saved door models only after every cell has rebuilt
		// its device.
		for (int side = 0; side < 4; side++) {
			doors[side] = map_model.door_models[side] != null ? (DoorActor) map_model.door_models[side].getActor() : null;
		}
		vertical_door = map_model.vertical_door_model != null ? (DoorActor) map_model.vertical_door_model.getActor() : null;
	}

	/**
	 * Amounts scale with level: gold is the drawn number times level, so level 3 triples it, and
	 * an item shrine gets 2 + level / 2 in integer division, so level 5 gives 4. Any kind not
	 * listed gives null.
	 */
	static DeviceActor makeDevice(OBJ obj, AreaCellActor cell, ItemPool item_pool, ItemPool equip_pool, ItemPool scroll_pool,
			ItemPool magic_equip_pool, ObjPool monster_pool, int level, boolean easy_mode) {
		switch (obj) {
			case GOLD:
				return new GoldActor(Randomizer.nextInt(5, 12) * level, cell);
			case SCROLL:
				return new ItemActor(new EquipActor(scroll_pool.getItem(level)), cell);
			case WEAPON:
				// A weapon chest draws from the magic pool when hitInRatio(0.25f) hits, otherwise
				// from the plain equipment pool.
				ItemPool pool = Randomizer.hitInRatio(0.25f) ? magic_equip_pool : equip_pool;
				return new ChestActor(cell, new EquipActor(pool.getItem(level)));
			case ITEM:
				return new ChestActor(cell, new EquipActor(item_pool.getItem(level)));
			case SPIKE_TRAP:
				return new SpikeTrapActor(cell);
			case TRAP_BUTTON:
				return new FlameTrapButtonActor(cell);
			case SHOP:
				return new ShopActor(cell, level);
			case MERC_SHOP:
				return new MercShopActor(cell, level, easy_mode);
			case SHRINE:
				// Shrines are split between the two kinds by hitInRatio(0.5f).
				return Randomizer.hitInRatio(0.5f) ? new ShrineActor(cell) : new JanusShrineActor(cell);
			case ITEM_SHRINE:
				return new ItemShrineActor(level, 2 + level / 2, magic_equip_pool, monster_pool, cell);
			case ANGEL:
				return new AngelActor(cell);
			case ABILITY_MASTER:
				return new AbilityMasterActor(cell, level);
			case BOSS_TELEPORT:
				return new BossTeleportActor(cell);
			default:
				return null;
		}
	}

	@Override
	public MapModel getModel() {
		return map_model;
	}

	/**
	 * Each step in xx moves 32 right and 16 down, each step in yy 32 left and 16 down; cell (2, 1)
	 * lands at (32, -48).
	 */
	public float toScreenX(int xx, int yy) {
		return (xx - yy) * 32f;
	}

	public float toScreenY(int xx, int yy) {
		return -(xx + yy) * 16f;
	}

	public boolean isInside(int xx, int yy) {
		return xx >= 0 && yy >= 0 && xx < map_model.map_size[0] && yy < map_model.map_size[1];
	}

	public AreaCellActor getCellActor(int xx, int yy) {
		return isInside(xx, yy) ? cells[xx][yy] : null;
	}

	public AreaCellModel getCellModel(int xx, int yy) {
		return isInside(xx, yy) ? map_model.area_cell_models[xx][yy] : null;
	}

	public AreaCellModel getCellModel(ObjModel obj) {
		return getCellModel(obj.xx, obj.yy);
	}

	/** A cell a unit may stand on: inside, not a wall, not blocked by a device and not a locked door. */
	public boolean isMovableFloor(int xx, int yy) {
		// getCellModel gives null outside the map, so coordinates out of range are never movable.
		AreaCellModel cell = getCellModel(xx, yy);
		if (cell == null || cell.floor.floor_type == Floor.FloorType.WALL || cell.is_blocked) {
			return false;
		}
		// An unlocked door still counts as floor even though it holds a device.
		return !(cell.device_model instanceof DoorModel && ((DoorModel) cell.device_model).isLocked());
	}

	public boolean isMovableAndNoDeviceFloor(int xx, int yy) {
		// The direct array read is reached only after isMovableFloor has shown the cell is inside.
		return isMovableFloor(xx, yy) && map_model.area_cell_models[xx][yy].device_model == null;
	}

	/** The door cell of a side of a map of the given size: the middle of that side. */
	public static int[] getDoorCell(DIR side, int[] size) {
		// For a 7 by 5 map: DL gives (3, 4), DR (6, 2), UR (3, 0), and UL, the default, (0, 2).
		switch (side) {
			case DL:
				return new int[] {size[0] / 2, size[1] - 1};
			case DR:
				return new int[] {size[0] - 1, size[1] / 2};
			case UR:
				return new int[] {size[0] / 2, 0};
			default:
				return new int[] {0, size[1] / 2};
		}
	}

	/** The side of the border a wall cell belongs to; a corner counts for the back sides first. */
	DIR getSide(int xx, int yy) {
		// Checks run in this order, so (0, 0) and (width - 1, 0) are UR, (0, height - 1) is UL and
		// (width - 1, height - 1) is DL. Any cell not on the border falls through to DR.
		if (yy == 0) {
			return DIR.UR;
		} else if (xx == 0) {
			return DIR.UL;
		} else if (yy == map_model.map_size[1] - 1) {
			return DIR.DL;
		}
		return DIR.DR;
	}

	/**
	 * Turns every wall and door to its side; the front sides (DL, DR) are drawn see-through so they
	 * hide no unit, and every fourth cell of the back walls carries a torch glow.
	 */
	public void arrangeWalls(RoomGroup room) {
		int[] size = map_model.map_size;
		for (int yy = 0; yy < size[1]; yy++) {
			for (int xx = 0; xx < size[0]; xx++) {
				AreaCellModel cell = map_model.area_cell_models[xx][yy];
				// Only walls and doors are turned; stairs keep their floor type and are skipped.
				if (cell.floor.floor_type == Floor.FloorType.FLOOR) {
					continue;
				}
				DIR side = getSide(xx, yy);
				cell.wall_direction = side;
				cell.transparent = side == DIR.DL || side == DIR.DR;
				// The left-hand sides (DL, UL) shift one way and the right-hand sides the other.
				cell.offset_modifier_x = side == DIR.DL || side == DIR.UL ? 1 : -1;
				// Door cells keep the wall_index makeDoor gave them; only plain walls are reset to
				// WALL.
				if (cell.floor.floor_type == Floor.FloorType.WALL) {
					cell.wall_index = Floor.DOOR_TYPE.WALL.v;
					// Glow falls on back walls at positions 2, 6, 10 and so on along the side,
					// never on a corner; on a UR wall 9 cells wide that is xx 2 and 6.
					boolean corner = (xx == 0 || xx == size[0] - 1) && (yy == 0 || yy == size[1] - 1);
					int along = side == DIR.UR ? xx : yy;
					if (!corner && (side == DIR.UR || side == DIR.UL) && along % 4 == 2) {
						cell.glow = room.room_model.glow;
					}
				}
			}
		}
	}

	public DoorActor getDoor(int side) {
		// Any index outside 0 to 3 gives null rather than failing.
		return side >= 0 && side < 4 ? doors[side] : null;
	}

	/**
	 * Turns the wall cell in the middle of a side into a door to the neighbouring room (next_xxx,
	 * next_yyy) of the same floor.
	 */
	public void makeDoor(DIR side, int next_xxx, int next_yyy, RoomGroup room, RoomSeed seed) {
		// The door cell is unblocked and given the door floor so units can pass, and the door
		// leads to a room on the same floor zzz. map_model.door_models is not updated here; it
		// stays unset until setDoorModels is called.
		int[] place = getDoorCell(side, map_model.map_size);
		AreaCellActor cell = cells[place[0]][place[1]];
		AreaCellModel cell_model = cell.getModel();
		RoomModel room_model = room.getModel();
		cell_model.floor = room_model.room_shape.getFloor(Floor.FloorType.DOOR);
		cell_model.is_blocked = false;
		cell_model.wall_index = Floor.DOOR_TYPE.DOOR.v;
		cell_model.wall_direction = side;
		doors[side.v] = new DoorActor(cell, side, room_model.xxx, room_model.yyy, room_model.zzz, next_xxx, next_yyy, room_model.zzz, false);
		cell.setDevice(doors[side.v], room);
	}

	/**
	 * Puts stairs to the room (next_xxx, next_yyy) of floor next_zzz on the free cell nearest the
	 * middle of the room.
	 */
	public void makeVerticalDoor(int next_xxx, int next_yyy, int next_zzz, RoomGroup room) {
		// The search starts from the middle cell, (3, 2) for a 7 by 5 map; a room with no empty
		// cell throws.
		AreaCellModel place = room.findEmptyCellFrom(map_model.map_size[0] / 2, map_model.map_size[1] / 2);
		if (place == null) {
			throw new RuntimeException("No cell for the stairs of room " + room.getModel().xxx + "," + room.getModel().yyy);
		}
		RoomModel room_model = room.getModel();
		AreaCellActor cell = cells[place.xx][place.yy];
		// The stairs always face DL and, unlike side doors, their model is stored in map_model at
		// once.
		vertical_door = new DoorActor(cell, DIR.DL, room_model.xxx, room_model.yyy, room_model.zzz, next_xxx, next_yyy, next_zzz, true);
		cell.setDevice(vertical_door, room);
		map_model.vertical_door_model = vertical_door.getModel();
	}

	/** Draws the ground of every cell that is not a wall, from the back row to the front one. */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		int width = map_model.map_size[0];
		int height = map_model.map_size[1];
		// sum is xx + yy: every cell of one diagonal sits at the same screen height, and higher
		// sums lie lower on screen, nearer the viewer. The xx range keeps yy = sum - xx inside the
		// map; in a 3 by 2 map, sum 3 visits only (2, 1).
		for (int sum = 0; sum <= width + height - 2; sum++) {
			for (int xx = Math.max(0, sum - height + 1); xx <= Math.min(width - 1, sum); xx++) {
				AreaCellModel cell = map_model.area_cell_models[xx][sum - xx];
				if (cell.floor.floor_type != Floor.FloorType.WALL) {
					// The tile is centred on the cell's point and animated by
					// map_model.elapsed_time, looping.
					TextureRegion tile = cell.floor.tile.getKeyFrame(map_model.elapsed_time, true);
					batch.setColor(cell.floor.tile_color);
					batch.draw(tile, toScreenX(xx, sum - xx) - tile.getRegionWidth() / 2f, toScreenY(xx, sum - xx) - tile.getRegionHeight() / 2f);
				}
			}
		}
		// Resets the tint so later draws are not coloured by the last tile.
		batch.setColor(Color.WHITE);
	}
}
