/*
 * Item pop-up for an item being picked up, offering equip, dual-wield equip, save and close
 * buttons. setButton rebuilds the button row from the item and the selected character's current
 * gear.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;

public class PickupItemWindow   extends ItemWindow {
	TextButton inventory_button;

	public PickupItemWindow(Skin skin) {
		super(skin);

		inventory_button = new TextButton(Assets.getBundle("save_to_inventory"), skin);
		inventory_button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A null slot means the item had nowhere to go, so the full-inventory message is
				// shown instead.
				if (slot != null) {
					EquipModel equip_model = slot.equip_model;

					if (!slot.isSetQuickSlot()) {
						// Only consumable or throwable items are offered to the quick slots, and
						// only when one is empty; otherwise saving changes nothing here.
						if (equip_model.getItemType() == Constants.ITEM_TYPE.ITEM || equip_model
								.getItemType() == Constants.ITEM_TYPE.ITEM_THROW || equip_model.getItemType() == Constants.ITEM_TYPE.ITEM_THROW_STRAIGHT) {
							int index = Global.getPlayerTeam().getQuickSlot().findEmptyQuickSlotToSet();
							if (index >= 0) {
								Global.getPlayerTeam().getQuickSlot().setSlot(slot, index);
							}
						}
					}
				} else {
					Global.showMessage(Assets.getBundle("inventory_is_full"),0);
				}
				// The window hides after every click, whether or not anything was stored.
				hideTable();
			}
		});

		
		
		
		close_button = new TextButton(Assets.getBundle("close"), skin);
		close_button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hideTable();
			}
		});
	}
	@Override
	public void setButton(Slot slot) {

		button_table.reset();		
		   Constants.EQUIP_SLOT equip_position = slot.equip_model.item_type.getEquipPosition();
		   		 
		    // The equip button appears only when the item has a position, the character's job can
		    // equip, and that position does not already hold an equal model.
		    if(equip_position!=Constants.EQUIP_SLOT.NONE&&Global.getSelectedObj().getModel().getJob().equippable){
			   
			   EquipActor current_equip = Global.getSelectedObj().getModel().getInventory().getEquip(equip_position);
			   if(current_equip==null||!current_equip.getModel().equals(slot.equip_model)){
					button_table.add(equip_button).pad(3);
			   }
		    }
		   // One-handed inner-arm items may also go in the outer arm, unless the outer arm already
		   // holds an equal model.
		   if(equip_position==Constants.EQUIP_SLOT.INNER_ARM&&!slot.equip_model.two_handed){
				   if(Global.getSelectedObj().getModel().getJob().equippable){
					   
					   EquipActor current_equip = Global.getSelectedObj().getModel().getInventory().getEquip(Constants.EQUIP_SLOT.OUTER_ARM);
					   if(current_equip==null||!current_equip.getModel().equals(slot.equip_model)){
							button_table.add(dual_equip_button).pad(3);
					   }
				    }	   
		   }
		   // Save and close are always added, after any equip buttons.
		   button_table.add(inventory_button).pad(3);
		   button_table.add(close_button).pad(3);
		
		
	}	


}
