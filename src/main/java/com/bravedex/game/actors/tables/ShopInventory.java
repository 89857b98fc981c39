/*
 * Shop stock container with 18 slots, each flagged as a shop product and made unstackable.
 * setShopItem then fills it with healing potions and random draws, for a given level, from the
 * current dungeon model's pools.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class ShopInventory extends BasicInventory {

    public ShopInventory(String[] inventory_names) {
        super(Assets.getBundle("shop"), inventory_names, 18);
        for (int i = 0; i < SLOT_QUANTITY; i++) {
            getSlot(i).setShopProduct();
        }
        setUnStackable();
    }

    public void setShopItem(int level, DungeonGroup dungeon) {
        // Level 3 or below stocks three minor healing potions; level 4 and above stocks three
        // large ones.
        if(level < 4){
            setEquip(new EquipActor("minor_healing_potion"));
            setEquip(new EquipActor("minor_healing_potion"));
            setEquip(new EquipActor("minor_healing_potion"));
        }
        else{
            setEquip(new EquipActor("large_healing_potion"));
            setEquip(new EquipActor("large_healing_potion"));
            setEquip(new EquipActor("large_healing_potion"));
        }
        // Pool draws follow in a fixed order: eight from the equipment pool, five from the item
        // pool and three from the scroll pool, each at the same level.
        for(int i = 0 ; i <8;i++){
            setEquip(new EquipActor(Global.current_dungeon_model.equip_pool.getItem(level)));
        }
        for(int i = 0 ; i <5;i++){
            setEquip(new EquipActor(Global.current_dungeon_model.item_pool.getItem(level)));
        }
        for(int i = 0 ; i <3;i++){
            setEquip(new EquipActor(Global.current_dungeon_model.scroll_pool.getItem(level)));
        }
    }
}
