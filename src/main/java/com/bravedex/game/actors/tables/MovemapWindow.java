/*
 * Window that lets the player jump to another room of the current floor. Its constructor rebuilds
 * the base layout as title, a 480x265 map group and the close button at the bottom. The inner
 * group builds a fixed 5x5 grid of isometric room buttons once, all hidden. setMap has to be
 * called before the window is shown so that buttons for the right rooms become visible. Clicking a
 * button moves the player there, sets the ROOM_ENTERED state, saves, hides the window and shows
 * the dungeon again.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.SpriteButton;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.sprites.TextureRegionSprites;

public class MovemapWindow extends BasicWindow {
    MoveMapTable move_map_table = new MoveMapTable();

    public MovemapWindow(Skin skin) {
        super(skin, false, false);
        name_label.setText(Assets.getBundle("select_room_to_move"));
        // The close button is detached and the table cleared, then both are re-added so the button
        // ends up in the last row.
        close_button.remove();

        table.clearChildren();
        table.add(name_label).row();
        table.add(move_map_table).size(480f, 265f).pad(20f).row();
        // The group also gets an explicit size, matching its cell, so getWidth and getHeight hold
        // these values.
        move_map_table.setSize(480f, 265f);
        table.add(close_button).colspan(2).expand().center();
    }

    /**
     * Refreshes which rooms can be picked; call it each time before the window is shown.
     */
    public void setMap() {
        move_map_table.setMap();
    }

    public class MoveMapTable extends Group {
        public Color dark_color=new Color(0.3f, 0.3f, 0.3f, 1);
        Label minimap_info = new Label("", new Label.LabelStyle(Assets.getFont(), Color.BLACK));

        /**
         * Fixed 5x5 grid; setMap indexes it by dungeon_size, so neither dungeon dimension may
         * exceed 5.
         */
        SpriteButton[][] map_buttons = new SpriteButton[5][5];
        /**
         * Twice the minimap tile size.
         */
        int tile_width = 56;
        int tile_height = 28;
        float dx = (float) (tile_width * 0.5);
        float dy = (float) (tile_width * 0.5);
        TextureRegionSprites[] room_texture = new TextureRegionSprites[14];
        TextureRegionSprites back_visited;
        TextureRegionSprites back_unvisited;

        public MoveMapTable () {
            for (int map_y = 0; map_y < map_buttons.length; map_y++)
                for (int map_x=0; map_x<map_buttons[map_y].length; map_x++) {
                    // Copies of the loop indices that the anonymous button can capture.
                    int map_x_f = map_x, map_y_f=map_y;
                    map_buttons[map_x][map_y] = new SpriteButton(null) {
                        @Override
                        public void act() {
                            // The steps run in order: set the room, enter the ROOM_ENTERED state,
                            // save, hide this window, then show the dungeon group again.
                            Global.current_dungeon_group.setRoom(map_x_f, map_y_f, true);
                            Global.dungeon_status.state_machine.setState(GFSM.ROOM_ENTERED);
                            Global.saveToMemory();
                            MovemapWindow.this.hideTable();
                            Global.current_dungeon_group.setVisible(true);
                        }

                        @Override
                        public void draw(Batch batch, float delta) {
                            // The visited background is drawn under the button's icon using the
                            // button's own colour, so the red set in setMap tints both.
                            back_visited.draw(batch, this.model.elapsed_time, 0, Constants.DIR.DL, getX(), getY(), getRotation(), getScaleX(), getScaleY(), this.getColor());
                            super.draw(batch, delta);
                        }
                    };
                    map_buttons[map_x][map_y].setScale(2f);
                    // Hidden until setMap finds a room at this cell.
                    map_buttons[map_x][map_y].setVisible(false);

                    // These run while the group's size is still zero, so placement comes from the
                    // fixed offsets in the projection methods.
                    float x = mapToScreenCoordX(map_x, map_y);
                    float y = mapToScreenCoordY(map_x, map_y);
                    map_buttons[map_x][map_y].setBounds(x, y, tile_width, tile_height);

                    map_buttons[map_x][map_y].addListener();
                    this.addActor(map_buttons[map_x][map_y]);
                }


            room_texture[Constants.ROOM_TYPE.EMPTY.v] = Assets.texture_region_sprites_map.get("map_empty");
            room_texture[Constants.ROOM_TYPE.BOSS.v] = Assets.texture_region_sprites_map.get("map_boss");
            room_texture[Constants.ROOM_TYPE.CHEST.v] = Assets.texture_region_sprites_map.get("map_chest");
            room_texture[Constants.ROOM_TYPE.STAIR.v] = Assets.texture_region_sprites_map.get("map_stair");
            room_texture[Constants.ROOM_TYPE.MONSTER.v] = Assets.texture_region_sprites_map.get("map_enemy");
            room_texture[Constants.ROOM_TYPE.ANGEL.v] = Assets.texture_region_sprites_map.get("map_healing");
            room_texture[Constants.ROOM_TYPE.START.v] = Assets.texture_region_sprites_map.get("map_start");
            room_texture[Constants.ROOM_TYPE.SCROLL.v] = Assets.texture_region_sprites_map.get("map_chest");
            room_texture[Constants.ROOM_TYPE.SHOP.v] = Assets.texture_region_sprites_map.get("map_shop");
            room_texture[Constants.ROOM_TYPE.MERC.v] = Assets.texture_region_sprites_map.get("map_hire");
            room_texture[Constants.ROOM_TYPE.SHRINE.v] = Assets.texture_region_sprites_map.get("map_shrine");
            room_texture[Constants.ROOM_TYPE.ABILITY_MASTER.v] = Assets.texture_region_sprites_map.get("map_master");
            room_texture[Constants.ROOM_TYPE.FINAL_BOSS.v] = Assets.texture_region_sprites_map.get("map_boss");
            room_texture[Constants.ROOM_TYPE.BOSS_TELEPORT.v] = Assets.texture_region_sprites_map.get("map_boss");

            back_visited = Assets.texture_region_sprites_map.get("map_back_visited");
            back_unvisited = Assets.texture_region_sprites_map.get("map_back_unvisited");
        }

        /**
         * Shows a button for each room of the current floor that can be moved to.
         */
        public void setMap() {
            // Same floor and traversal as the minimap.
            int room_z = Global.current_dungeon_model.dungeon_status.room_zzz;
            for (int map_y = 0; map_y < Global.current_dungeon_model.dungeon_size[1]; map_y++)
                for (int map_x = 0; map_x < Global.current_dungeon_model.dungeon_size[0]; map_x++) {
                    RoomModel room_model = Global.current_dungeon_model.room_models[map_x][map_y][room_z];
                    // Unlike the minimap, rooms that are known but not visited are not offered,
                    // except in debug mode.
                    if (room_model != null && (Global.DEBUG_MODE || room_model.isVisited())) {
                        map_buttons[map_x][map_y].setVisible(true);
                        // The button's sprites become the icon for this room's type.
                        map_buttons[map_x][map_y].getModel().sprites = room_texture[room_model.room_type.v];
                        // Setting white for the other rooms also clears a red tint left over from
                        // an earlier call.
                        map_buttons[map_x][map_y].setColor(room_model.equals(Global.getCurrentRoom().getModel()) ? Color.RED : Color.WHITE);
                    } else {
                        map_buttons[map_x][map_y].setVisible(false);
                    }
                }
        }

        public float mapToScreenCoordX(int map_x, int map_y) {
            // Here each map step moves a full tile width, not half; at zero width, cell (1,0)
            // lands at 56+207 = 263.
            return (float)(getWidth()* 0.5+tile_width*(map_x-map_y))+207f;
        }
        public float mapToScreenCoordY(int map_x, int map_y) {
            // Each step of map_x+map_y lowers the tile by one tile height; at zero height, (0,0)
            // is at 240 and (1,1) at 184.
            return (float)(getHeight()*0.5-tile_height*(map_x+map_y))+240f;
        }
    }


}
