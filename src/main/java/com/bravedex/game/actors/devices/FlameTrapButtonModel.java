/*
 * Holds the state of a passable trap button: whether it is pressed, its up and down sprites, and
 * the flame-thrower cells that setFlameThrower links to it.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.sprites.TextureRegionSprites;

import java.util.ArrayList;

public class FlameTrapButtonModel extends DeviceModel {
    boolean is_button_pressed = false;
    ArrayList<AreaCellModel> flame_thrower_cells = new ArrayList<AreaCellModel>();
    TextureRegionSprites button_pressed = Assets.texture_region_sprites_map.get("trap_button_down");
    TextureRegionSprites button = Assets.texture_region_sprites_map.get("trap_button_up");

    public FlameTrapButtonModel(AreaCellActor cell, int id) {
        super(cell.getModel(), id);
        this.passable = true;
        this.name = "trap_button";
        this.description = Assets.getBundle("desc_trap_button");
    }

    /**
     * Appends without checking for duplicates, so linking the same cell twice stores it twice.
     */
    public void setFlameThrower(AreaCellModel cell_model) {
        flame_thrower_cells.add(cell_model);
    }
}
