/*
 * Shows one character's equipment as a titled row of four slot buttons labelled armor, weapon1,
 * weapon2 and accessory. setInventory then binds each button to the character's equipping slots 1
 * to 4, so button i reflects slot i + 1.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;

import java.util.ArrayList;

public class PersonalInventoryTable extends Table implements Constants{
	ObjActor obj;
    // 길이
    int BUTTON_HEIGHT = 50;

    // 폭
    int BUTTON_WIDTH = 50;
    ArrayList<SlotButton> slot_buttons;
    boolean selectable = true;
    Table equip_table;
    /**
     * selectable must be stored before initializeEquipment, which reads it to choose how each
     * button is built.
     */
    public PersonalInventoryTable(final Skin skin,String[] equipment_name,String[] item_name,boolean selectable){
    	super(skin);
        this.equip_table = new Table(skin);
    	    Label equipment_label = new Label(Assets.getBundle("equipment"),
					new Label.LabelStyle(Assets.getFont(), Color.BLACK));

			add(equipment_label).row();
			this.add(equip_table).pad(8).row();
			Table temp_table = new Table();
		
    	this.selectable = selectable;
    	initializeEquipment();
    	
    	// temp_table is added empty, on the row after the equipment table.
    	add(temp_table).left();
    	setVisible(true); 
    }
    
    
	public SlotButton getEquippingSlot(int i) {
		return slot_buttons.get(i);
	}

	public SlotButton getEquippingSlot(EQUIP_SLOT equip_slot) {
		// Buttons start at equipping slot 1, so a slot whose v is 2 maps to button 1.
		return equip_slot != EQUIP_SLOT.NONE ? slot_buttons.get(equip_slot.v - 1) : null;
	}
    public void initializeEquipment(){
    	slot_buttons = new ArrayList<SlotButton>();
		for (int i = 0; i < 4; i++) {
			Label label = new Label("", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
			label.setColor(1.0f, 1.0f, 1.0f, 1f);
			if(selectable){
			slot_buttons.add(new SlotButton(label));
			}else{
			// The second argument builds a button that cannot be selected.
			slot_buttons.add(new SlotButton(label,false));	
			}

			equip_table.add(slot_buttons.get(i)).size(BUTTON_WIDTH, BUTTON_HEIGHT).pad(5);
		}
		slot_buttons.get(0).add(Assets.getBundle("armor"));
		slot_buttons.get(1).add(Assets.getBundle("weapon1"));
		slot_buttons.get(2).add(Assets.getBundle("weapon2"));
		slot_buttons.get(3).add(Assets.getBundle("accessory"));		
		row();
    	
    }
    
    /**
     * Reads equipping slots 1 to 4 through the model's PersonalInventory; slot 0 has no button.
     */
    public void setInventory(ObjActor obj) {
        this.obj = obj;
		PersonalInventory inven = obj.getModel().getInventory(); 
		for (int i = 0; i < 4; i++) {
			slot_buttons.get(i).setSlot(inven.getEquippingSlot(i + 1));
		}
    	
    	
    }

}
