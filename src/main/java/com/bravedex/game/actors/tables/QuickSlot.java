package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;

/**
 * A fixed set of quick slots, each with position NONE and linked back to the slot it mirrors.
 */
public class QuickSlot {
	
	public static  final int QUICK_SLOT_SIZE = 2;
	Slot[] quick_slots;
	
	public QuickSlot(){
		quick_slots = new Slot[QUICK_SLOT_SIZE];
		for(int i = 0;i<QUICK_SLOT_SIZE;i++){
			quick_slots[i] = new Slot(Constants.EQUIP_SLOT.NONE,null,true,false);
		}
	}
	
	
	/**
	 * An i at or beyond QUICK_SLOT_SIZE is ignored; the old parent is unlinked first so that no
	 * parent keeps pointing at a reused quick slot, and so is the parent's earlier quick slot.
	 */
	public void setSlot(Slot slot_parent,int i){
		if(i<QUICK_SLOT_SIZE){
	
			if(quick_slots[i].quick_parent!=null){
				quick_slots[i].quick_parent.removeQuickSlot();
			}
			slot_parent.removeQuickSlot();
			
			if(slot_parent.equip_model!=null){
				quick_slots[i].setEquip((EquipActor) slot_parent.equip_model.getActor());
			}
			quick_slots[i].quick_parent = slot_parent;
			slot_parent.quick =  quick_slots[i];
		}
	}
	
	
	public void setSlot(Slot slot_parent){
		// When every slot is occupied, this overwrites the last one.
		setSlot(slot_parent,findQuickSlotToSet());
	}
	
	public Slot getSlot(int index){
		return quick_slots[index];
	}
	
	public AbilityContainer getSlotActionContainer(int i){
		// An index out of range or an empty quick slot gives null.
		return  i<quick_slots.length&&quick_slots[i].equip_model!=null?quick_slots[i].equip_model.equip_action:null;
	}
	
	
	public void setSlotIfEmptyQuickSlotExist(Slot slot_parent){
		int i = findEmptyQuickSlotToSet();
		if(i>=0){
			setSlot(slot_parent,i);
		}
	}
	
	// returns the first empty slot, or the last slot when all are occupied
	public int findQuickSlotToSet(){
		for(int i = 0;i<QUICK_SLOT_SIZE;i++){
			if(quick_slots[i].equip_model==null){
				return i;
			}
		}
		// 1 is the last index only while QUICK_SLOT_SIZE is 2.
		return 1;
	}
	
	/**
	 * Unlike findQuickSlotToSet, this returns -1 when full, so callers can refuse instead of
	 * overwriting.
	 */
	public int findEmptyQuickSlotToSet(){
		for(int i = 0;i<QUICK_SLOT_SIZE;i++){
			if(quick_slots[i].equip_model==null){
				return i;
			}
		}
		return -1;
	}



}
