/*
 * Describes a spike trap device on a dungeon cell: hazardous yet passable, with two sprite regions
 * loaded from Assets and a localized description, and it forwards the spike state to its actor.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.sprites.TextureRegionSprites;

public class SpikeTrapModel extends DeviceModel {

    TextureRegionSprites spike_hide;
    TextureRegionSprites spike;
    boolean is_activated = false;

    public SpikeTrapModel(AreaCellActor cell, int id) {
        super(cell.getModel(), id);
        harzardeous = true;
        spike_hide = Assets.texture_region_sprites_map.get("trap10000");
        spike = Assets.texture_region_sprites_map.get("trap10001");
        passable = true;

        name = "spike_trap";
        description = Assets.getBundle("desc_spike_trap");
    }

    /**
     * Writes straight to the actor's spike_out flag, so getActor() must return a SpikeTrapActor or
     * the cast throws.
     */
    public void setSpike(boolean b) {
        ((SpikeTrapActor) getActor()).spike_out = b;
    }
}
