/*
 * Builds the live model of one dungeon room from its seed entry at (xxx, yyy, zzz) in
 * dungeon_seed.room_array. The constructor creates the room's MapActor first. It then walks every
 * cell of the seed grid, spawning an ObjActor where the cell's code calls for one, reskinning
 * devices already placed on the map, and adding AI monsters to enemy_list. Doors are built after
 * the objects, and door models are attached to map_model last. That order matters: flame traps,
 * shrines and chests read the device models that the MapActor put into map_model's area cells. The
 * remaining methods report the visit and known flags and scan the room's inner cells for chests or
 * scrolls.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.RoomShapeType;
import com.bravedex.game.Team;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.ChestModel;
import com.bravedex.game.actors.devices.DeviceModel;
import com.bravedex.game.actors.devices.FlameTrapButtonModel;
import com.bravedex.game.actors.devices.ItemModel;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.utils.Randomizer;
import com.bravedex.game.utils.StaticFunctions;

import org.jetbrains.annotations.NotNull;

public class RoomModel implements Constants {

    Team player_list;

    /**
     * Set only by setVisited and never cleared in this class.
     */
    boolean visited = false;
    boolean known = false; // this tile has appeared on map
    /**
     * Indexed by DIR.v. This holds the seed's own array reference, so it and the seed see the same
     * flags.
     */
    public boolean[] has_door;
    public ROOM_TYPE room_type;

    /**
     * Position of this room in the dungeon grid; zzz is the floor index.
     */
    public int xxx;
    public int yyy;
    public int zzz;
    /**
     * Floor number counted from one, e.g. zzz 0 gives level 1. It is passed to the item and
     * monster pools to pick level-appropriate content.
     */
    int dungeon_level;

    /**
     * With Kryo's VersionFieldSerializer this field is only serialized from that version on. Data
     * saved under an older version lacks it, so it stays at its default when loaded.
     */
    @VersionFieldSerializer.Since(204400)
    public RoomShapeType room_shape;

    MapModel map_model;
    Team enemy_list;

    /**
     * Width at index 0 and height at index 1. This is the same array object as in the seed entry.
     */
    int[] room_size;
    ObjModel[][] obj_model_array;

    /**
     * Becomes true once a LAST_BOSS or BOSS_MONSTER cell is placed; nothing here sets it back to
     * false.
     */
    public boolean boss_room;

    NonObjSprites glow, light_emitter;

    /**
     * The seed must hold an entry at these coordinates. The given RoomGroup is filled in here with
     * its model, map and object actors.
     */
    public RoomModel(@NotNull RoomShapeType roomShapeType, int xxx, int yyy, int zzz, @NotNull DungeonSeed dungeon_seed, @NotNull RoomGroup room) {

            has_door = dungeon_seed.room_array[xxx][yyy][zzz].has_door;
            room_type = dungeon_seed.room_array[xxx][yyy][zzz].room_type;
            this.xxx = xxx;
            this.yyy = yyy;
            this.zzz = zzz;
            dungeon_level = zzz + 1;

            // The room is linked to this model before the MapActor below is constructed with that
            // room.
            room.room_model = this;

            room_shape = roomShapeType;
            room.map = new MapActor(
                    roomShapeType,
                    room,
                    dungeon_seed.room_array[xxx][yyy][zzz].room_size,
                    dungeon_seed.room_array[xxx][yyy][zzz].array,
                    dungeon_seed.item_pool,
                    dungeon_seed.equip_pool,
                    dungeon_seed.scroll_pool,
                    dungeon_seed.magic_equip_pool,
                    dungeon_seed.monster_pool,
                    dungeon_level,
                    dungeon_seed.easy_mode);
            // Cached so the cell loop can reach area_cell_models, which already hold the devices
            // the MapActor placed.
            map_model = room.map.getModel();

            enemy_list = new Team();

            room_size = dungeon_seed.room_array[xxx][yyy][zzz].room_size;

            RoomSeed roomSeed = dungeon_seed.room_array[xxx][yyy][zzz];

            room.setObjArray(new ObjActor[room_size[0]][room_size[1]]);
            obj_model_array = new ObjModel[room_size[0]][room_size[1]];
            // Rows are the outer loop. The seed grid is indexed [x][y], so actors are created row
            // by row, left to right.
            for (int yy = 0; yy < room_size[1]; yy++) {
                for (int xx = 0; xx < room_size[0]; xx++) {
                    ObjActor temp = null;
                    switch (roomSeed.array[xx][yy]) {
                        case EXPLOSIVE:
                            // Explosives always get team -1 and level 1, with a job drawn at
                            // random from the shape's explosive list.
                            temp = new ObjActor(xx, yy, -1, 1, Assets.jobs_map.get(StaticFunctions.chooseAmong(roomShapeType.explosive_name_list).job), CONTROLLED.NONE, dungeon_seed.easy_mode);
                            break;
                        case OBSTACLE: {
                            ObjListElt temp_obj;
                            // About 30% of generic obstacles come from the indestructible list and
                            // the rest from the destructible list.
                            if (Randomizer.hitInRatio(0.3f)) {
                                temp_obj = StaticFunctions.chooseAmong(roomShapeType.undest_obs_info_list);
                            } else {
                                temp_obj = StaticFunctions.chooseAmong(roomShapeType.dest_obs_info_list);
                            }
                            temp = new ObjActor(xx, yy, temp_obj.team, temp_obj.level, Assets.jobs_map.get(temp_obj.job), CONTROLLED.NONE, dungeon_seed.easy_mode);
                            break;
                        }

                        case FIRE_BOWL:
                            temp = new ObjActor(xx, yy, -1, 1, Assets.jobs_map.get(roomShapeType.fire_bowl_name), CONTROLLED.NONE, dungeon_seed.easy_mode);
                            break;

                        case FIRE_TRAP:
                            temp = new ObjActor(xx, yy, -1, 1, Assets.jobs_map.get("dragon_ling_statue"), CONTROLLED.NONE, dungeon_seed.easy_mode);
                            // The statue job is kept, but its sprites are replaced with the
                            // shape-specific flame trap skin; this relies on room_shape, which was
                            // set above.
                            temp.getModel().sprites = Assets.obj_sprites_map.get(room_shape.flame_trap_obj_name);

                            // Each of the four orthogonal neighbours is checked in turn, and any
                            // FlameTrapButtonModel found there is bound to this cell as its flame
                            // thrower. A trap can therefore serve several buttons.
                            int xx_near = xx + 1;
                            int yy_near = yy;
                            // The bounds test runs before the array is indexed, so traps on the
                            // grid edge do not read outside it.
                            if (   xx_near >= 0 && xx_near <= room_size[0] - 1
                                    && yy_near >= 0 && yy_near <= room_size[1] - 1
                                    && map_model.area_cell_models[xx_near][yy_near].device_model != null
                                    && map_model.area_cell_models[xx_near][yy_near].device_model instanceof FlameTrapButtonModel)
                            {
                                FlameTrapButtonModel button_model = (FlameTrapButtonModel)map_model.area_cell_models[xx_near][yy_near].device_model;
                                button_model.setFlameThrower(map_model.area_cell_models[xx][yy]);
                            }
                            xx_near = xx - 1;
                            yy_near = yy;
                            if (   xx_near >= 0 && xx_near <= room_size[0] - 1
                                    && yy_near >= 0 && yy_near <= room_size[1] - 1
                                    && map_model.area_cell_models[xx_near][yy_near].device_model != null
                                    && map_model.area_cell_models[xx_near][yy_near].device_model instanceof FlameTrapButtonModel)
                            {
                                FlameTrapButtonModel button_model = (FlameTrapButtonModel)map_model.area_cell_models[xx_near][yy_near].device_model;
                                button_model.setFlameThrower(map_model.area_cell_models[xx][yy]);
                            }
                            xx_near = xx;
                            yy_near = yy + 1;
                            if (   xx_near >= 0 && xx_near <= room_size[0] - 1
                                    && yy_near >= 0 && yy_near <= room_size[1] - 1
                                    && map_model.area_cell_models[xx_near][yy_near].device_model != null
                                    && map_model.area_cell_models[xx_near][yy_near].device_model instanceof FlameTrapButtonModel)
                            {
                                FlameTrapButtonModel button_model = (FlameTrapButtonModel)map_model.area_cell_models[xx_near][yy_near].device_model;
                                button_model.setFlameThrower(map_model.area_cell_models[xx][yy]);
                            }
                            xx_near = xx;
                            yy_near = yy - 1;
                            if (   xx_near >= 0 && xx_near <= room_size[0] - 1
                                    && yy_near >= 0 && yy_near <= room_size[1] - 1
                                    && map_model.area_cell_models[xx_near][yy_near].device_model != null
                                    && map_model.area_cell_models[xx_near][yy_near].device_model instanceof FlameTrapButtonModel)
                            {
                                FlameTrapButtonModel button_model = (FlameTrapButtonModel)map_model.area_cell_models[xx_near][yy_near].device_model;
                                button_model.setFlameThrower(map_model.area_cell_models[xx][yy]);
                            }



                            // Starts by facing the map centre, e.g. toward (4, 4) on a 9 by 9 map,
                            // using integer division.
                            DIR dir = temp.getModel().getDirectionTo(map_model.map_size[0] / 2, map_model.map_size[1] / 2);

                            temp.getModel().setDirection(dir);

                            // turn the trap toward the first free neighbouring cell
                            for (int dir_iter = 0; dir_iter < 4; dir_iter++) {
                                Vector2 dir_vector = dir.toMapVector();
                                int xx_dir = xx + (int)dir_vector.x;
                                int yy_dir = yy + (int)dir_vector.y;
                                // The border walls, index 0 and the last index room_size-1, are
                                // rejected. Only these three obstacle kinds block a direction;
                                // monsters, explosives and fire bowls count as free.
                                if (1 <= xx_dir && xx_dir < room_size[0] - 1
                                        && 1 <= yy_dir && yy_dir < room_size[1] - 1
                                        && roomSeed.array[xx_dir][yy_dir] != OBJ.UNDEST_OBS
                                        && roomSeed.array[xx_dir][yy_dir] != OBJ.OBSTACLE
                                        && roomSeed.array[xx_dir][yy_dir] != OBJ.FIRE_TRAP)
                                {
                                    temp.getModel().setDirection(dir);
                                    break;
                                }
                                // Steps to the next direction value, wrapping 3 to 0. If all four
                                // directions are blocked, dir comes back to its start and the
                                // facing set above stays.
                                dir = DIR.toDIR((dir.v + 1) % 4);
                            }

                            break;

                        case SHRINE:
                            // A device model must already sit on this cell, or the field access
                            // fails with a NullPointerException; only its sprites are swapped, and
                            // no ObjActor is made.
                            map_model.area_cell_models[xx][yy].device_model.sprites = Assets.non_obj_sprites_map.get(room_shape.shrine_skin);
                            break;

                        case ANGEL:
                            map_model.area_cell_models[xx][yy].device_model.sprites = Assets.non_obj_sprites_map.get(room_shape.healing_shrine_skin);
                            break;

                        case LAST_BOSS:
                            // temp_obj is declared in the switch's shared scope, and
                            // BOSS_MONSTER and MONSTER only assign it, so this case must stay
                            // above them or those cases stop compiling. The same holds for
                            // elt in UNDEST_OBS, which DEST_OBS reuses.
                            // The last boss is always drawn with the fixed argument 15, not
                            // dungeon_level, so it does not scale with the floor.
                            ObjListElt temp_obj = dungeon_seed.boss_pool.getObj(15);
                            temp = new ObjActor(
                                    xx,
                                    yy,
                                    temp_obj.team,
                                    temp_obj.level,
                                    Assets.jobs_map.get(temp_obj.job),
                                    CONTROLLED.AI,
                                    dungeon_seed.easy_mode);
                            // The boss leads the room's team. If a room held several boss cells,
                            // the last one in row order would end up as leader.
                            enemy_list.add(temp.getModel());
                            enemy_list.setLeader(temp.getModel());
                            boss_room=true;
                            temp.getModel().setDirection(DIR.getRandomDIR());
                            break;

                        case BOSS_MONSTER:
                            // Unlike LAST_BOSS, the regular boss is picked for the current floor's
                            // level.
                            temp_obj = dungeon_seed.boss_pool.getObj(dungeon_level);
                            temp = new ObjActor(
                                    xx,
                                    yy,
                                    temp_obj.team,
                                    temp_obj.level,
                                    Assets.jobs_map.get(temp_obj.job),
                                    CONTROLLED.AI,
                                    dungeon_seed.easy_mode);
                            enemy_list.add(temp.getModel());
                            enemy_list.setLeader(temp.getModel());
                            boss_room=true;
                            temp.getModel().setDirection(DIR.getRandomDIR());
                            break;

                        case MONSTER:
                            // Ordinary monsters join enemy_list without becoming its leader. Each
                            // one faces a random direction.
                            temp_obj = dungeon_seed.monster_pool.getObj(dungeon_level);
                            temp = new ObjActor(
                                    xx,
                                    yy,
                                    temp_obj.team,
                                    temp_obj.level,
                                    Assets.jobs_map.get(temp_obj.job),
                                    CONTROLLED.AI,
                                    dungeon_seed.easy_mode);
                            temp.getModel().setDirection(DIR.getRandomDIR());
                            enemy_list.add(temp.getModel());
                            break;

                        case WEAPON:
                            // Weapon and item cells both use the chest skin; the device behind
                            // them is left as the map created it.
                            map_model.area_cell_models[xx][yy].device_model.sprites = Assets.non_obj_sprites_map.get(room_shape.chest_box_skin);
                            break;

                        case ITEM:
                            map_model.area_cell_models[xx][yy].device_model.sprites = Assets.non_obj_sprites_map.get(room_shape.chest_box_skin);
                            break;

                        case UNDEST_OBS:
                            ObjListElt elt = StaticFunctions.chooseAmong(roomShapeType.undest_obs_info_list);
                            temp = new ObjActor(xx, yy, elt.team, elt.level, Assets.jobs_map.get(elt.job), CONTROLLED.NONE, dungeon_seed.easy_mode);
                            // Indestructible obstacles face the map centre, while destructible
                            // ones below keep their default facing.
                            temp.getModel().setDirection(temp.getModel().getDirectionTo(map_model.map_size[0]/2, map_model.map_size[1]/2));
                            break;

                        case DEST_OBS:
                            elt = StaticFunctions.chooseAmong(roomShapeType.dest_obs_info_list);
                            temp = new ObjActor(xx, yy, elt.team, elt.level, Assets.jobs_map.get(elt.job), CONTROLLED.NONE, dungeon_seed.easy_mode);
                            break;
                    }
                    // Cells that only reskin a device, or have no matching code, leave temp null
                    // and get no actor. Placement uses the model's own coordinates, which were
                    // built from xx and yy.
                    if (temp != null) {
                        room.setObj(temp.getModel().xx, temp.getModel().yy, temp);
                    }
                }
            }

            // These two sprite sets are looked up once here and kept on the model.
            glow = Assets.non_obj_sprites_map.get("glow");
            light_emitter = Assets.non_obj_sprites_map.get("light_emitter");

            // Each door leads to the neighbouring room one step along a grid axis: UL is x minus
            // one, DR is x plus one, UR is y minus one and DL is y plus one.
            if (has_door[DIR.UL.v]) {
                room.map.makeDoor(DIR.UL, xxx - 1, yyy, room, roomSeed);
            }
            if (has_door[DIR.DR.v]) {
                room.map.makeDoor(DIR.DR, xxx + 1, yyy, room, roomSeed);
            }
            if (has_door[DIR.UR.v]) {
                room.map.makeDoor(DIR.UR, xxx, yyy - 1, room, roomSeed);
            }
            if (has_door[DIR.DL.v]) {
                room.map.makeDoor(DIR.DL, xxx, yyy + 1, room, roomSeed);
            }

        // Runs only after every makeDoor call, so the map model picks up all of this room's doors.
        map_model.setDoorModels(room.map);

    }
    public boolean isVisited() {
        return visited;
    }
    public boolean isKnown() {
        return known;
    }
    /**
     * Only inner cells are scanned, skipping the border row and column on every side, and the scan
     * returns at the first chest. A room two cells wide or high has no inner cells and gives
     * false.
     */
    public boolean doesRoomHaveChest() {
        for (int yy = 1; yy < room_size[1] - 1; yy++) {
            for (int xx = 1; xx < room_size[0] - 1; xx++) {
                DeviceModel device = map_model.area_cell_models[xx][yy].device_model;

                if (device != null && device instanceof ChestModel) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean doesRoomHaveScroll() {
        for (int yy = 1; yy < room_size[1] - 1; yy++) {
            for (int xx = 1; xx < room_size[0] - 1; xx++) {
                DeviceModel device = map_model.area_cell_models[xx][yy].device_model;

                // The cell counts only if its device is an ItemModel whose equip model has the
                // SCROLL type; chests are not opened to look inside.
                if (device != null && device instanceof ItemModel && ((ItemModel) device).getEquipModel().item_type == ITEM_TYPE.SCROLL) {
                    return true;
                }
            }
        }
        return false;
    }
    public void setVisited() {
        visited = true;
    }
    public void setKnown() {
        known = true;
    }
    /**
     * Returns the shared array itself, so writes to it change this room's size and the seed's.
     */
    public int[] getRoomSize() {
        return room_size;
    }
}
