/*
 * Shop inventory whose slots all learn instantly and never stack entries. It is filled with
 * abilities drawn from the current dungeon's ability pool.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AbilityInventory extends BasicInventory {

    public AbilityInventory(String[] inventory_names) {
        super(Assets.getBundle("choose_ability"), inventory_names);
        for (int i = 0; i< SLOT_QUANTITY; i++){
            this.getSlot(i).setInstantLearn();
        }
        setUnStackable();
    }

    /**
     * Adds three pool draws for the given level to the first empty slots. Because stacking is off,
     * setEquip drops a draw once no slot is empty.
     */
    public void setShopItem(int level, DungeonGroup dungeon){

        for (int i = 0; i<3; i++) {
            setEquip(new EquipActor(Global.current_dungeon_model.ability_pool.getItem(level)));
        }
    }
}
