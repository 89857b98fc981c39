package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.actors.EquipActor;

import java.util.ArrayList;

/**
 * basic inventory which is independent from what is actually displayed
 */
public class BasicInventory {

    /**
     * Built with SLOT_QUANTITY empty slots by setInventory.
     */
    ArrayList<Slot> inventory_slots;

    /**
     * Defaults to 15. The three-argument constructor overrides it before the slots are built.
     */
    int SLOT_QUANTITY = 15;

    private boolean un_stackable;

    String name;

    /**
     * Returns the index of the first empty slot, or -1 when every slot is filled.
     */
    public int getEmptySlot(){

        int count=0;
        for (Slot slot : inventory_slots){
            if (slot.isEmpty())
                return count;
            count++;
        }
        return -1;
    }

    public boolean isFull(){
        if (getEmptySlot()==-1)
            return true;
        return false;
    }

    /**
     * The index must be below the slot count. Whatever the slot held is replaced.
     */
    public Slot setEquip(int index, EquipActor equip){
        inventory_slots.get(index).setEquip(equip);
        return inventory_slots.get(index);
    }

    /**
     * Adds an equip by searching all slots for which one we can add it to and chooses the first one that works
     * Also, disposable item may add itself ontop of another disposible item.
     * **/
    public Slot setEquip(EquipActor equip){
        // A disposable item adds its quantity to the first slot with the same name and returns
        // that slot. Unstackable inventories always take an empty slot.
        if (!un_stackable) {
            if (equip.getModel().isDisposable()) { // an item which is disposable is "stackable"
                for (int i = 0; i < SLOT_QUANTITY; i++) {
                    if (inventory_slots.get(i).equip_model != null && inventory_slots.get(i).equip_model.getName().equals(equip.getModel().getName())) {
                        inventory_slots.get(i).addNumber(equip.getModel().getQuantity());
                        return inventory_slots.get(i);
                    }
                }
            }
        }

        Slot added_slot = null;
        int empty_index = getEmptySlot();
        if (empty_index!=-1) { // found a slot we can add it to
            setEquip(empty_index, equip);
            added_slot = inventory_slots.get(empty_index);
        }
        // Null when no slot is empty.
        return added_slot;
    }

    /**
     * Returns the slot's equip and leaves the slot empty.
     */
    public EquipActor popSlot(int index){
        EquipActor to_return = inventory_slots.get(index).getEquip();
        inventory_slots.get(index).setEquip(null);
        return to_return;
    }

    public Slot getSlot(int index){

        // An index past the end gives null.
        if (index < inventory_slots.size())
            return inventory_slots.get(index);
        else
            return null;
    }

    public void setUnStackable(){
        un_stackable = true;
    }

    public void setInventory(String[] inventory_name){

        // Replaces every slot with a fresh empty one, discarding any previous contents.
        inventory_slots = new ArrayList<>();
        for (int i = 0; i< SLOT_QUANTITY; i++)
            inventory_slots.add(new Slot(Constants.EQUIP_SLOT.NONE, null, false, false));

    }

    public void makeActorsFromModels(){
        for (Slot slot : inventory_slots){
            if (slot!=null && slot.equip_model !=null){
                // The created actors are not kept here.
                new EquipActor(slot.equip_model);
            }
        }
    }

    public BasicInventory(String name, String[] item_name){
        this.name = name;
        setInventory(item_name);
    }

    public BasicInventory(String name, String[] item_name, int SLOT_QUANTITY){
        // Assigned before setInventory so the slot list gets the requested size.
        this.SLOT_QUANTITY = SLOT_QUANTITY;
        this.name = name;
        setInventory(item_name);
    }
}
