/*
 * Holds a gold pile's amount, fixed down-left facing, gold sprites and localized description, and
 * marks it as not hazardous.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.dungeon.AreaCellActor;

public class GoldModel extends DeviceModel {
    /**
     * The default of 12 is always overwritten by the constructor argument.
     */
    int amount = 12;

    public GoldModel(int amount, AreaCellActor cell, int id) {
        super(cell.getModel(), id);
        sprites = Assets.non_obj_sprites_map.get("gold");
        this.amount = amount;
        this.curr_dir = Constants.DIR.DL;
        this.harzardeous = false;
        this.name = "gold";
        this.description = Assets.getBundle("desc_gold");
    }
}
