/*
 * Shows a labelled row of buttons, one per quick slot. After construction, setQuickSlot binds each
 * button to the matching slot and names the first two F1 and F2.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;

public class QuickSlotTable extends Table {
	// 길이
	int BUTTON_HEIGHT = 50;

	// 폭
	int BUTTON_WIDTH = 50;
	QuickSlot quick_slot;

	SlotButton[] shortcut = new SlotButton[QuickSlot.QUICK_SLOT_SIZE];
	public QuickSlotTable(){
		
		
		Label label = new Label(Assets.getBundle("quick_slots"),
				new Label.LabelStyle(Assets.getFont(), Color.WHITE));

		// The title spans every button column so it sits centred above the row.
		add(label).colspan(QuickSlot.QUICK_SLOT_SIZE).row();

		for (int i = 0; i < QuickSlot.QUICK_SLOT_SIZE; i++) {
			shortcut[i] = new SlotButton(null);
			add(shortcut[i]).size(BUTTON_WIDTH, BUTTON_HEIGHT).pad(2);

		}
	
	}
	
	
	public void setQuickSlot(QuickSlot quick_slot){
		this.quick_slot = quick_slot;
		for (int i = 0; i < QuickSlot.QUICK_SLOT_SIZE; i++) {
			shortcut[i].setSlot(quick_slot.quick_slots[i]);
			
		}
		// Only two keys are named, which matches QUICK_SLOT_SIZE of 2; a larger size would leave
		// the other buttons without a key.
		shortcut[0].short_cut_key="F1";
		shortcut[1].short_cut_key="F2";		
		
	}
	
}
