/*
 * Keeps a character's equipment in a list of equipping slots, indexed by EQUIP_SLOT values, beside
 * a list of inventory slots, and links the two arm slots so two-handed gear can be checked against
 * its partner. Equip requests come in as models, as slots or as raw indices; they resolve a
 * position, clear a conflicting partner-arm item, place the new actor and send the displaced item
 * to the player team's inventory. When that inventory returns null for the item, it goes to the
 * current room floor at the selected object's XX/YY. The equipped models' stats can be summed, and
 * a random equipped item can be pulled out.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.status.Status;
import com.bravedex.game.utils.NonRepeatRandomizer;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

public class PersonalInventory implements Constants {
	private boolean show_inner_weapon = true;
	private boolean show_outer_weapon = true;
	ObjModel obj_model;
	ArrayList<Slot> equipping_slots;
	ArrayList<Slot> inventory_slots;

	/**
	 * The equipping slots must already exist when the arm slots are coupled, so setInventory has
	 * to run first here.
	 */
	public PersonalInventory(String[] equipment_name, String[] item_name,ObjModel obj_model) {
		this.obj_model = obj_model;
		equipping_slots = new ArrayList<Slot>();
		inventory_slots = new ArrayList<Slot>();
		setInventory(equipment_name, item_name);
		// the two arm slots are linked so two-handed equipment can occupy both
		equipping_slots.get(EQUIP_SLOT.INNER_ARM.v).setCouple(equipping_slots.get(EQUIP_SLOT.OUTER_ARM.v));
		equipping_slots.get(EQUIP_SLOT.OUTER_ARM.v).setCouple(equipping_slots.get(EQUIP_SLOT.INNER_ARM.v));
	}
	
	public void setShowingInnerWeapon(boolean flag){
		show_inner_weapon = flag;
	}
	public void setShowingOuterWeapon(boolean flag){
		show_outer_weapon = flag;
	}	
	
	public boolean getShowingInnerWeapon(){
		return show_inner_weapon;
	}
	public boolean showingOuterWeapon(){
		return show_outer_weapon;
	}	
	

	/**
	 * Builds an EquipActor for every slot that holds a model; equipping slots also get a rotation
	 * taken from the model's direction_rotation array at its current direction value, while
	 * inventory-slot actors keep their default rotation.
	 */
	public void makeActorsFromModel() {

		for (Slot slot : equipping_slots) {
			if (slot != null && slot.equip_model != null) {
				EquipActor equip = new EquipActor(slot.equip_model);
				equip.setRotation(slot.equip_model.direction_rotation[slot.equip_model.getDirection().v]);
			}
		}

		for (Slot slot : inventory_slots) {
			if (slot != null && slot.equip_model != null) {
				new EquipActor(slot.equip_model);
			}
		}
	}

	public Slot getEquippingSlot(int i) {
		return equipping_slots.get(i);
	}

	/**
	 * NONE has no slot and yields null instead of an index lookup.
	 */
	public Slot getEquippingSlot(EQUIP_SLOT equip_slot) {
		return equip_slot != EQUIP_SLOT.NONE ? equipping_slots.get(equip_slot.v) : null;
	}

	/**
	 * Needs a non-null array of at least five names; with a null array no slots are added and the
	 * constructor's arm coupling then fails on an empty list.
	 */
	public void setInventory(String[] equipment_name, String[] inventory_name) {
		if (equipment_name != null) {
			for (int i = 0; i < 5; i++) {
				if (equipment_name[i] != null) {
					EquipActor equip = new EquipActor(equipment_name[i]);
					if (i < 5) {
						equipping_slots.add(new Slot(EQUIP_SLOT.toEquipSlot(i), equip, false, false));
					} else {
						equipping_slots.add(new Slot(EQUIP_SLOT.ITEM, equip, false, false));
					}
				} else {
					// A missing name at index 1 still adds a slot, but typed ITEM instead of its
					// own position; every other missing name keeps its position.
					if (i < 5&&i!=1) {
						equipping_slots.add(new Slot(EQUIP_SLOT.toEquipSlot(i),false , false));
					} else {
						equipping_slots.add(new Slot(EQUIP_SLOT.ITEM, false, false));
					}
				}
				// Slot i is the one just added, because exactly one slot is appended per
				// iteration.
				equipping_slots.get(i).setObjModel(obj_model);

			}

		}
	}

	public void act(float delta) {
		for (Slot slot : equipping_slots) {
			if (slot.getEquip() != null) {
				slot.getEquip().act(delta);
			}
		}
	}

	public EquipActor getEquip(int i) {

		// A negative index reads the slot at its absolute value, so getEquip(-2) and getEquip(2)
		// return the same item.
		return (i >= 0) ? (equipping_slots.get(i).getEquip()) : (equipping_slots.get(-i).getEquip());
	}

	public EquipActor getEquip(EQUIP_SLOT equip_slot) {

		return equip_slot != EQUIP_SLOT.NONE ? (equipping_slots.get(equip_slot.v).getEquip()) : null;
	}

	/**
	 * Adds each equipped model's Status into a fresh total, so empty slots contribute nothing and
	 * the result is a new object on each call.
	 */
	public Status getTotalEquipStatus() {
		Status total_status = new Status();
		for (Slot slot : equipping_slots) {
			if (slot.getEquip() != null) {
				total_status.addStatus(slot.getEquip().getModel().getStatus());
			}
		}
		return total_status;
	}

	/**
	 * Returns the index of the first empty inventory slot, or -1 when every slot is filled or the
	 * list is empty.
	 */
	public int getEmptySlot() {
		int i = 0;
		for (Slot slot : inventory_slots) {
			if (slot.isEmpty()) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public void setSlot(int i, EquipActor equip) {

		inventory_slots.get(i).setEquip(equip);

	}

	/**
	 * Equipping an item that already occupies its position does nothing, and so does an item whose
	 * type has no position (NONE).
	 */
	public void setEquip(EquipModel equip_model) {

		if (equip_model != null) {
			EQUIP_SLOT equip_position = equip_model.item_type.getEquipPosition();
			if(equip_position==EQUIP_SLOT.NONE){
				return;
			}
			EquipActor equip_to_change = (EquipActor) equip_model.getActor();
			EquipActor equip_existing = getEquip(equip_position);
			if (equip_existing == null || !equip_to_change.equals(equip_existing)) {
				Slot equip_slot = getEquippingSlot(equip_position);
				Slot couple_slot = equip_slot.getCouple();

				if (couple_slot != null) {
					EquipActor couple_equip = couple_slot.getEquip();

					// The partner arm is cleared when the new item is two-handed or the partner's
					// own item is two-handed; two one-handed items may stay side by side.
					if ((equip_model.two_handed && couple_equip != null)
							|| (couple_equip != null && couple_equip.getModel().two_handed)) {
						if (couple_equip != null) {
							couple_slot.setEquip(null);
							if (Global.getPlayerTeam().getInventory().setEquip(couple_equip) == null) {
								Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
										Global.getSelectedObj().getModel().getYY(), couple_equip, false);
							}
						}
					}
				}

				// The partner is cleared before placing the new item so both arms never hold an
				// item while one of them is two-handed.
				setEquip(equip_position, equip_to_change);

				if (equip_existing != null) {
					if (Global.getPlayerTeam().getInventory().setEquip(equip_existing) == null) {
						Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
								Global.getSelectedObj().getModel().getYY(), equip_existing, false);
					}
				}
			}

		}

	}

	/**
	 * Unlike setEquip, this never displaces anything: it returns true only when the position is
	 * empty and no two-handed item, new or in the partner arm, would conflict.
	 */
	public boolean setEquipIfEmpty(EquipModel equip_model) {
		boolean equipped = false;
		if (equip_model != null) {
			EQUIP_SLOT equip_position = equip_model.item_type.getEquipPosition();
			if(equip_position==EQUIP_SLOT.NONE){
				return false;
			}
			EquipActor equip_to_change = (EquipActor) equip_model.getActor();
			EquipActor equip_existing = getEquip(equip_position);
			if (equip_existing == null) {
				Slot equip_slot = getEquippingSlot(equip_position);

				Slot couple_slot = equip_slot.getCouple();
				if (couple_slot != null) {
					EquipActor couple_equip = couple_slot.getEquip();
					if (couple_equip == null
							|| !couple_equip.getModel().two_handed && !equip_model.two_handed) {
						setEquip(equip_position, equip_to_change);
						equipped = true;
					}
				} else if (couple_slot == null) {

					setEquip(equip_position, equip_to_change);
					equipped = true;

				}

			}

		}
		return equipped;

	}

	/**
	 * The two-handed test uses the incoming slot's model, and the incoming slot itself is emptied
	 * at the end, so the item leaves its source slot.
	 */
	private void releaseExistingSlot(EQUIP_SLOT equip_position, Slot slot) {
		Slot equip_slot = getEquippingSlot(equip_position);
		Slot couple_slot = equip_slot.getCouple();

		if (couple_slot != null) {
			EquipActor couple_equip = couple_slot.getEquip();

			if ((slot.equip_model.two_handed && couple_equip != null)
					|| (couple_equip != null && couple_equip.getModel().two_handed)) {
				if (couple_equip != null) {
					couple_slot.setEquip(null);
					if (Global.getPlayerTeam().getInventory().setEquip(couple_equip) == null) {
						Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
								Global.getSelectedObj().getModel().getYY(), couple_equip, false);
					}
				}
			}
		}
		slot.setEquip(null);
	}
private void setReleasedSlot(EquipActor equip_existing){
	if (equip_existing != null) {
		if (Global.getPlayerTeam().getInventory().setEquip(equip_existing) == null) {
			Global.getCurrentRoom().setItem(Global.getSelectedObj().getModel().getXX(),
					Global.getSelectedObj().getModel().getYY(), equip_existing, false);
		}
	}
	
}
	/**
	 * Moves an item out of a source slot into its position: the source and any conflicting partner
	 * are cleared first, then the new item is placed, then the item previously there goes to the
	 * team inventory or the floor.
	 */
	public void setSlot(Slot slot) {
		
		if (slot != null && slot.equip_model != null) {
			EQUIP_SLOT equip_position = slot.equip_model.item_type.getEquipPosition();
			EquipActor equip_to_change = (EquipActor) slot.equip_model.getActor();
			EquipActor equip_existing = getEquip(equip_position);
			if (equip_existing == null || !equip_to_change.equals(equip_existing)) {
				releaseExistingSlot(equip_position, slot);

				setEquip(equip_position, equip_to_change);
				setReleasedSlot(equip_existing);
			}
		}

	}
	
	/**
	 * Same move as setSlot, but always into OUTER_ARM, whatever position the item's type names.
	 */
	public void setDualSlot(Slot slot) {
		if (slot != null && slot.equip_model != null) {
			EQUIP_SLOT equip_position = EQUIP_SLOT.OUTER_ARM;
			EquipActor equip_to_change = (EquipActor) slot.equip_model.getActor();
			EquipActor equip_existing = getEquip(equip_position);
			if (equip_existing == null || !equip_to_change.equals(equip_existing)) {
				releaseExistingSlot(equip_position, slot);

				setEquip(equip_position, equip_to_change);
				setReleasedSlot(equip_existing);
			}
		}

	}	
	public void setEquip(int i, EquipActor equip) {
		if (i >= 0) {

			equipping_slots.get(i).setEquip(equip);
		} else {

			equipping_slots.get(-i).setEquip(equip);
		}

	}

	public void setEquip(EQUIP_SLOT slot, EquipActor equip) {
		if (slot != EQUIP_SLOT.NONE) {

			equipping_slots.get(slot.v).setEquip(equip);
		}
	}

	public EquipActor popSlot(int i) {
		EquipActor to_return = inventory_slots.get(i).getEquip();
		inventory_slots.get(i).setEquip(null);
		return to_return;
	}

	public EquipActor popEquip(int i) {
		EquipActor to_return = equipping_slots.get(i).getEquip();
		equipping_slots.get(i).setEquip(null);
		return to_return;
	}

	public EquipActor getRandomEquip() {
		// Removes and returns whatever is in the drawn equipping index, which may be null when
		// that slot is empty.
		return popEquip(Randomizer.nextInt(1, 3));
	}

	/**
	 * Makes up to three draws, adding one to each, and returns the first drawn index that holds
	 * equipment, or -1 when none of the draws does.
	 */
	public int getRandomEquipIndex() {
		NonRepeatRandomizer nr = new NonRepeatRandomizer(3);
		int i;
		for (int attempt = 0; attempt < 3; attempt++) {
			i = nr.next() + 1;
			if (getEquip(i) != null) {
				return i;
			}
		}
		return -1;
	}

}
