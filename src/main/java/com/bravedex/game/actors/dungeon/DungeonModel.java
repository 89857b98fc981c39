/*
 * Holds the state of one generated dungeon: room models in an x, y, z grid, the item and recruit
 * pools, the special room coordinates, and a DungeonStatus with teams, current room, selection and
 * state machine. The seed constructor copies all of this from a DungeonSeed and publishes the
 * model and its status through Global. It then builds a RoomGroup for each room present in the
 * seed and arranges its walls. After that it links floors by vertical doors in commercial builds
 * and marks boss-room doors. The empty constructor leaves every field at its default.
 */
package com.bravedex.game.actors.dungeon;

import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.AreaComputer;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.tables.Slot;

public class DungeonModel implements Constants {

    /**
     * Tagged for Kryo's VersionFieldSerializer, so reading older data can skip this field and
     * leave the NORMAL_MODE default.
     */
    @VersionFieldSerializer.Since(204400)
    public GAME_MODE game_mode = GAME_MODE.NORMAL_MODE;
    public boolean easy_mode = false;

    /**
     * Per-run state that initialize also stores in Global.dungeon_status. The room_xxx, room_yyy
     * and room_zzz coordinates start at -1 until they are set.
     */
    public static class DungeonStatus {
        public Team[] team_lists;

        public int room_xxx = -1; // current room xxx
        public int room_yyy = -1; // current room yyy
        public int room_zzz = -1; // current room zzz

	public int clicked_xx;
	public int clicked_yy;
	public int selected_xx;
	public int selected_yy;

	public boolean enable_click = true;

        public Slot selected_slot;

        public RoomModel current_room_model; // model of currently entered room.

        public ObjModel selected_model = null;

        DIR from_dir = DIR.DL;
	DIR to_dir = DIR.DL;

        public Team player_team;

        public AreaComputer area_computer;

        /**
         * Clears each player object's cell in the current room's obj_model_array. It does nothing
         * when the current room, team or object list is null, and it skips null objects and any
         * object with a negative coordinate.
         */
        public void removePlayerModelsFromRoom() {

            if(current_room_model != null && player_team!=null && player_team.getObjs() != null) {
                for(ObjModel obj: player_team.getObjs()) {
                    if(obj != null) {
                        if (obj.xx >= 0 && obj.yy >= 0) {
                            current_room_model.obj_model_array[obj.xx][obj.yy] = null;
                        }
                    }
                }
            }
        }
        public GFSM state_machine;
    }

    public ObjPool recruit_pool;
    public ItemPool item_pool;
    public ItemPool equip_pool;
    public ItemPool scroll_pool;
    public ItemPool magic_equip_pool;
    public ItemPool ability_pool;

    public DungeonStatus dungeon_status;

    public int[] dungeon_size;
    public RoomModel[][][] room_models;

    int[][] final_room; // last room of each floor, linked to the next floor's initial room.
    int[][] boss_room; // boss room.
    int[][] initial_room; // first room of each floor.
    int[] final_boss_room; // final boss room.

    public DungeonModel() {
    }

    /**
     * game_mode is copied before initialize runs and easy_mode after it. initialize reads
     * easy_mode from the seed only to build the player team.
     */
    public DungeonModel(DungeonSeed dungeon_seed, DungeonGroup dungeon_group) {
        this.game_mode = dungeon_seed.game_mode;
        initialize(dungeon_seed, dungeon_group);
        this.easy_mode = dungeon_seed.easy_mode;
    }

    /**
     * Sets Global.current_dungeon_model and Global.dungeon_status before anything else, so later
     * steps can reach them. Slot 0 of team_lists holds the player team, and slot 1 stays null
     * here.
     */
    private void initialize(DungeonSeed dungeon_seed, DungeonGroup dungeon_group) {
        Global.current_dungeon_model = this;
        this.dungeon_status = new DungeonStatus();
        Global.dungeon_status = dungeon_status;
        this.dungeon_status.area_computer = new AreaComputer();
        this.boss_room = dungeon_seed.boss_room;
        this.final_room = dungeon_seed.final_room;
        this.initial_room = dungeon_seed.initial_room;
        this.final_boss_room = dungeon_seed.final_boss_room;

        dungeon_status.state_machine = new GFSM(true);
        Global.setSelectedObj(null);
        dungeon_status.team_lists = new Team[2];
        dungeon_status.team_lists[0] = new Team(dungeon_seed.char_name_list, true, dungeon_seed.initial_items, dungeon_seed.easy_mode, dungeon_seed.initial_hire_point);
        Global.setPlayerTeam(dungeon_status.team_lists[0]);
        dungeon_size = dungeon_seed.dungeon_size;
        // The view grid and the model grid share the dungeon_size[x][y][z] shape. Cells stay null
        // wherever the seed has no room.
        dungeon_group.rooms = new RoomGroup[dungeon_size[0]][dungeon_size[1]][dungeon_size[2]];
        room_models = new RoomModel[dungeon_size[0]][dungeon_size[1]][dungeon_size[2]];

        item_pool = dungeon_seed.item_pool;
        equip_pool = dungeon_seed.equip_pool;
        magic_equip_pool = dungeon_seed.magic_equip_pool;
        scroll_pool = dungeon_seed.scroll_pool;
        recruit_pool = dungeon_seed.recruit_pool;
        ability_pool = dungeon_seed.ability_pool;

        // Each RoomGroup's walls are arranged right after it is created, before any floor links or
        // boss doors are added.
        for (int z = 0; z < dungeon_size[2]; z++) {
            for (int y = 0; y < dungeon_size[1]; y++) {
                for (int x = 0; x < dungeon_size[0]; x++) {
                    if (dungeon_seed.room_array[x][y][z] != null) {
                        dungeon_group.rooms[x][y][z] = new RoomGroup(dungeon_seed.room_array[x][y][z].room_shape_type, x, y, z, dungeon_seed);
                        room_models[x][y][z] = dungeon_group.rooms[x][y][z].getModel();
                        dungeon_group.rooms[x][y][z].getMap().arrangeWalls(dungeon_group.rooms[x][y][z]);
                    }
                }
            }
        }

        // Every floor z below the top gets a vertical door in its final room that leads to floor z
        // + 1's initial room; with 3 floors, z takes the values 0 and 1. final_room[z] must name
        // an existing room, or the lookup meets a null entry.
        if (Global.prod_type == Global.PROD_TYPE.COMMERCIAL) {
            for (int z = 0; z < dungeon_size[2] - 1; z++) {
                dungeon_group.rooms[final_room[z][0]][final_room[z][1]][z].map.makeVerticalDoor(initial_room[z + 1][0], initial_room[z + 1][1], z + 1, dungeon_group.rooms[final_room[z][0]][final_room[z][1]][z]);
            }
        }

        // Runs for every floor, including the last, so boss_room needs an entry for each floor.
        for (int z = 0; z < dungeon_size[2]; z++) {
            setBossRoomDoor(dungeon_group.rooms, boss_room[z][0], boss_room[z][1], z);
        }
    }

    public void setBossRoomDoor(RoomGroup [][][] rooms, int x, int y, int z) {

        RoomGroup room = rooms[x][y][z];

        // mark the boss room's own doors, then the neighbours' doors facing it.
        if(room != null) {
            for(int j=0; j<4; j++) {
                if(room.map.getDoor(j) != null) {
                    room.map.getDoor(j).getModel().setBossDoor();
                }
            }
        }

        for (int i = 0; i < 4; i++) {
            room = getAdjacentRoom(rooms, x, y, z, DIR.toDIR(i));
            if (room != null) {
                // Door indices are used as directions, so adding 2 modulo 4 gives the neighbour's
                // side facing back toward the boss room: 0 pairs with 2, 1 with 3, and 3 with 1.
                // The neighbours are marked even when the boss room itself is null.
                int j = (i + 2) % 4;
                if(room.map.getDoor(j)!=null) {
                    room.map.getDoor(j).getModel().setBossDoor();
                }
            }
        }
    }

    /**
     * Steps one cell on the same floor: DL increases y, DR increases x, UR decreases y and UL
     * decreases x. It returns null outside the grid or where no room exists. For example, from (0,
     * 2) toward UL, x becomes -1 and the result is null.
     */
    public RoomGroup getAdjacentRoom(RoomGroup [][][] rooms, int x, int y, int z, DIR dir) {
        switch (dir) {
            case DL:
                y++;
                break;
            case DR:
                x++;
                break;
            case UR:
                y--;
                break;
            case UL:
                x--;
                break;
        }

        if (x < 0 || x >= dungeon_size[0] || y < 0 || y >= dungeon_size[1]) {
            return null;
        }
        return rooms[x][y][z];

    }
}
