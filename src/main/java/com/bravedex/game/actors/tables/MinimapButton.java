/*
 * Draws an isometric minimap of the player's current floor over the button's own sprite. Each
 * frame it reads the dungeon grid from global state and maps each cell to a diamond position with
 * the two projection methods. For each room it then stacks a background, door paths and a
 * room-type icon, with a tint chosen by whether the room is visited, known or the current one. A
 * floor number and an F5 hotkey label are drawn last.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.SpriteButton;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.sprites.TextureRegionSprites;

public class MinimapButton extends SpriteButton {
    /**
     * Tint for rooms that are known or shown by debug mode but not yet visited.
     */
    public Color dark_color=new Color(0.3f, 0.3f, 0.3f, 1);
    Label minimap_info=new Label("", new Label.LabelStyle(Assets.getFont(), Color.BLACK));

    /**
     * Tile size in pixels; width is twice the height, which gives the 2:1 isometric diamond.
     */
    int tile_width=28;
    int tile_height=14;
    float dx=(float)(tile_width*0.5);
    float dy=(float)(tile_width*0.5);
    /**
     * Indexed by ROOM_TYPE.v; several types share an icon (SCROLL uses the chest, FINAL_BOSS and
     * BOSS_TELEPORT use the boss).
     */
    TextureRegionSprites[] room_texture=new TextureRegionSprites[14];
    /**
     * Door overlays indexed by DIR.v, one per direction; each is drawn only where the room's
     * matching has_door flag is set.
     */
    TextureRegionSprites[] path=new TextureRegionSprites[4];
    TextureRegionSprites back_visited;
    TextureRegionSprites back_unvisited;

    public MinimapButton () {
        super(null);
        room_texture[Constants.ROOM_TYPE.EMPTY.v]= Assets.texture_region_sprites_map.get("map_empty");
        room_texture[Constants.ROOM_TYPE.BOSS.v]= Assets.texture_region_sprites_map.get("map_boss");
        room_texture[Constants.ROOM_TYPE.CHEST.v]= Assets.texture_region_sprites_map.get("map_chest");
        room_texture[Constants.ROOM_TYPE.STAIR.v]= Assets.texture_region_sprites_map.get("map_stair");
        room_texture[Constants.ROOM_TYPE.MONSTER.v]= Assets.texture_region_sprites_map.get("map_enemy");
        room_texture[Constants.ROOM_TYPE.ANGEL.v]= Assets.texture_region_sprites_map.get("map_healing");
        room_texture[Constants.ROOM_TYPE.START.v]= Assets.texture_region_sprites_map.get("map_start");
        room_texture[Constants.ROOM_TYPE.SCROLL.v]= Assets.texture_region_sprites_map.get("map_chest");
        room_texture[Constants.ROOM_TYPE.SHOP.v]= Assets.texture_region_sprites_map.get("map_shop");
        room_texture[Constants.ROOM_TYPE.MERC.v]= Assets.texture_region_sprites_map.get("map_hire");
        room_texture[Constants.ROOM_TYPE.SHRINE.v]= Assets.texture_region_sprites_map.get("map_shrine");
        room_texture[Constants.ROOM_TYPE.ABILITY_MASTER.v]= Assets.texture_region_sprites_map.get("map_master");
        room_texture[Constants.ROOM_TYPE.FINAL_BOSS.v]= Assets.texture_region_sprites_map.get("map_boss");
        room_texture[Constants.ROOM_TYPE.BOSS_TELEPORT.v]= Assets.texture_region_sprites_map.get("map_boss");

        path[Constants.DIR.DL.v]= Assets.texture_region_sprites_map.get("map_way_dl_visited");
        path[Constants.DIR.DR.v]= Assets.texture_region_sprites_map.get("map_way_dr_visited");
        path[Constants.DIR.UR.v]= Assets.texture_region_sprites_map.get("map_way_ur_visited");
        path[Constants.DIR.UL.v]= Assets.texture_region_sprites_map.get("map_way_ul_visited");
        back_visited= Assets.texture_region_sprites_map.get("map_back_visited");
        back_unvisited= Assets.texture_region_sprites_map.get("map_back_unvisited");
    }

    @Override
    public void draw(Batch batch, float delta) {
        super.draw(batch, delta);

        float x, y;

        // Only rooms on the floor the player stands on (room_zzz) are drawn.
        int room_z=Global.current_dungeon_model.dungeon_status.room_zzz;

        for (int map_y=0; map_y<Global.current_dungeon_model.dungeon_size[1]; map_y++)
            for (int map_x=0; map_x<Global.current_dungeon_model.dungeon_size[0]; map_x++) {
                // The projection gives the tile centre, so half a tile is subtracted to get the
                // lower-left corner that batch.draw expects.
                x=mapToScreenCoordX(map_x, map_y)-(float)(0.5*tile_width);
                y=mapToScreenCoordY(map_x, map_y)-(float)(0.5*tile_height);

                RoomModel room_model = Global.current_dungeon_model.room_models[map_x][map_y][room_z];
                if (room_model != null) {

                    // The red tint covers the background and door paths only; white is restored
                    // before the icon so the icon keeps its own colours.
                    if (room_model.isVisited()) {
                        // the room the player is in is tinted red
                        if(room_model.equals(Global.getCurrentRoom().getModel()))
                            batch.setColor(Color.RED);
                        batch.draw(back_visited.region, x, y);
                        for (int i=0; i<4; i++)
                            if (room_model.has_door[i])
                                batch.draw(path[i].region, x, y);
                        batch.setColor(Color.WHITE);
                        batch.draw(room_texture[room_model.room_type.v].region, x, y);
                    } else if (room_model.isKnown() || Global.DEBUG_MODE) {
                        batch.setColor(dark_color);

                        batch.draw(back_unvisited.region, x, y);
                        for (int i=0; i<4; i++)
                            if (room_model.has_door[i])
                                batch.draw(path[i].region, x, y);
                        batch.draw(room_texture[room_model.room_type.v].region, x, y);
                    }

                }

                // Restoring white after every cell keeps a tint from leaking into the next cell or
                // into the text drawn below.
                batch.setColor(Color.WHITE);
            }

        Assets.getFont().setColor(Color.WHITE);
        // room_zzz counts from zero, so the first floor, z=0, is shown as 1.
        Assets.getFont().draw(batch, Assets.getBundle("floor")+": "+ (Global.current_dungeon_model.dungeon_status.room_zzz+1), getX()-53f, getY()-37f);
        drawHotKey(batch, Color.YELLOW, getX()+42f, getY()-55f, "F5");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Moving one step in map_x goes right and one in map_y goes left, each by half a tile; with
     * tile_width 28, cell (2,0) sits 28 px right of centre and (0,0) sits on the centre line.
     */
    public float mapToScreenCoordX(int map_x, int map_y) {
        return (float)(getX()+getWidth()* 0.5+tile_width*0.5*(map_x-map_y));
    }
    /**
     * Y drops half a tile height per step of map_x+map_y, so (0,0) is the top tile, 20 px above
     * the top edge; cell (1,1) lands 14 px lower than that.
     */
    public float mapToScreenCoordY(int map_x, int map_y) {
        return (float)(getY()+getHeight()-0.5*tile_height*(map_x+map_y))+20f;
    }
}
