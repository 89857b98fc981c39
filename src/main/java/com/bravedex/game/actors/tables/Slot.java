/*
 * Inventory or equipment cell holding one EquipModel. It keeps a slot type, a stored price and an
 * optional owner whose total status is recomputed on every setEquip. It also links to a quick
 * slot, the slot it mirrors and a couple slot. Quantity methods read and change the held model,
 * and emptying through setEquip(null) also breaks the quick-slot link in either direction. use and
 * learn act on the character selected in Global.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.GFSM;

public class Slot implements Constants {
    Constants.EQUIP_SLOT equip_slot_type;
    boolean shop_product;
    protected EquipModel equip_model;
    boolean instant_use, instant_learn;
    /**
     * Stored total price: unit price times quantity at the time the item was set. The shop windows
     * charge this value.
     */
    int price = 0;
    ObjModel obj_model = null;

    /**
     * quick is the mirror shown in a quick slot, and quick_parent is the slot that a quick slot
     * mirrors; each of the pair points to the other.
     */
    Slot quick, quick_parent, couple;

    public Slot(Constants.EQUIP_SLOT equip_slot_type, EquipActor equip, boolean instant_use, boolean instant_learn) {
        this.instant_learn = instant_learn;
        this.equip_slot_type = equip_slot_type;
        this.instant_use = instant_use;
        if (equip != null) {
            equip_model = equip.getModel();
            // A stack of 3 at a unit price of 50 stores a price of 150.
            price = equip.getModel().price * equip.getModel().getQuantity();
        }
    }

    public Slot(Constants.EQUIP_SLOT equip_slot_type, boolean instant_use, boolean instant_learn){
        this.equip_slot_type = equip_slot_type;
        this.instant_learn = instant_learn;
        this.instant_use = instant_use;
    }

    public Slot(EquipModel model) {
        if (model != null) {
            // A null model leaves the slot empty, with no slot type.
            this.equip_slot_type = Constants.EQUIP_SLOT.NONE;
            this.equip_model = model;
        }
    }

    public boolean isSetQuickSlot(){
        return (quick !=null);
    }

    public void setCouple(Slot couple){
        this.couple = couple;
    }

    public int getPrice(){
        return price;
    }
    public Slot getCouple(){
        return couple;
    }
    public void setShopProduct() {
        shop_product = true;
    }

    public void setInstantLearn() {
        instant_learn = true;
    }

    public void setObjModel(ObjModel obj_model) {
        this.obj_model = obj_model;
    }

    /**
     * Returns false unless the slot holds an item with an action and a character is selected.
     * Otherwise it records this slot as selected and moves the dungeon state machine to item
     * selection.
     */
    public boolean use() {
        if(equip_model !=null && Global.getSelectedObj() !=null && equip_model.equip_action !=null) {
            Global.setSelectedSlot(this);
            Global.getSelectedObj().getModel().selectAction(equip_model.equip_action);
            // state for using an item's action from the inventory
            Global.dungeon_status.state_machine.setState(GFSM.ITEM_SELECTED);
            return true;
        }
        return false;
    }

    public AbilityContainer learn() {
        if(equip_model !=null && Global.getSelectedObj() !=null && equip_model.equip_action !=null) {
            AbilityContainer container = Global.getSelectedObj().getModel().learnAbility((Ability) (equip_model.equip_action.action));
            // A null container means the ability can no longer be raised; this is reported to the
            // player before returning null.
            if (container == null) {
                Global.showBigMessage(Assets.getBundle("reached_max_level"), 2.0F, BOTTOM_OR_TOP.NORMAL, false);
                return null;
            }
            return container;
        }
        return null;
    }

    public AbilityContainer learn(ObjModel obj_model) {
        if(equip_model !=null && Global.getSelectedObj() !=null && equip_model.equip_action !=null) {
            return obj_model.learnAbility((Ability) (equip_model.equip_action.action));
        }
        return null;
    }

    public Constants.EQUIP_SLOT get_equip_slot_type() {
        return equip_slot_type;
    }

    public boolean isEmpty(){
        return equip_model ==null;
    }

    /**
     * Requires a held item. A count of zero or less empties this slot and the slot it mirrors.
     */
    public void setNumber(int n) {
        equip_model.setQuantity(n);
        if (equip_model.getQuantity() <= 0) {
            setEquip(null);
            if(quick_parent !=null){
                quick_parent.setEquip(null);
            }
        }
    }

    public int getNumber() {
        return equip_model.getQuantity();
    }

    public void addNumber() {
        equip_model.addQuantity();
    }

    public void addNumber(int n) {
        equip_model.addQuantity(n);
    }

    public void subNumber() {
        equip_model.subQuantity();
        if (equip_model.getQuantity() <= 0) {
            setEquip(null);
            if(quick_parent !=null){
                quick_parent.setEquip(null);
            }
        }
    }

    public void setEquip(EquipActor equip) {
        if (equip != null) {
            equip_model = equip.getModel();
        } else {
            removeQuickSlot();
            equip_model = null;
        }
        // Runs after the model changes, so the owner's stats reflect the new item or its removal.
        if(obj_model !=null) {
            obj_model.total_status.setStatus(obj_model.inventory, obj_model.turn_effect_list);
        }
        if (equip != null) {
            this.price = equip.getModel().price * equip.getModel().getQuantity();
        }
    }

    public void setEquip(EquipActor equip, int n) {
        // equip must be non-null, because setNumber reads the model. The price is then recomputed
        // from the final count, so a unit price of 20 with n of 4 gives 80.
        setEquip(equip);
        setNumber(n);
        if (equip_model != null) {
            this.price = equip_model.price * equip_model.getQuantity();
        }

    }

    public void exchangeSlot(Slot another_slot, ObjActor obj) {
        // Requires a held item. The other slot may be empty, in which case this slot ends up empty
        // and its item moves across.
        EquipActor temp_equip = (EquipActor) equip_model.getActor();
        setEquip(another_slot.getEquip());
        another_slot.setEquip(temp_equip);
    }

    public EquipActor getEquip() {
        if (equip_model != null) {
            equip_model.getActor();
            return (EquipActor) equip_model.getActor();
        }
        return null;
    }
    public EquipModel getEquipModel(){
        return equip_model;
    }

    /**
     * A parent slot clears its mirror's fields directly rather than calling its setEquip. Emptying
     * a quick slot therefore reaches the parent once and does not loop back.
     */
    public void removeQuickSlot() {
        if (quick != null) {
            quick.equip_model = null;
            quick.quick_parent = null;
            quick = null;
        } else if (quick_parent != null) {
            quick_parent.setEquip(null);
        }
    }
}
