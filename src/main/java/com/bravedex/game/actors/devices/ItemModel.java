/*
 * Holds the data of an item lying on a cell: the equip model taken from the given EquipActor, a
 * Slot built from it, the scroll background sprite, and a tooltip that is the equip model's text.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.sprites.TextureRegionSprites;

public class ItemModel extends DeviceModel {
    /**
     * ItemActor draws this only when the item is a scroll.
     */
    TextureRegionSprites background = Assets.texture_region_sprites_map.get("scroll\'");
    Slot slot;
    EquipModel equip_model;

    public ItemModel(EquipActor equip, AreaCellActor cell, int id) {
        super(cell.getModel(), id);
        this.curr_dir = Constants.DIR.DL;
        this.slot = new Slot(equip.getModel());
        equip_model = equip.getModel();
        this.harzardeous = false;
    }

    public EquipModel getEquipModel() {
        return equip_model;
    }

    @Override
    public String getToolTipString() {
        return equip_model.toString();
    }
}
