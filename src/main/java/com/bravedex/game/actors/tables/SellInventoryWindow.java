/*
 * Sell-mode inventory grid: replaces the inherited slot layout with 21 SellSlotButtons, so
 * clicking an item sells it instead of using it.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bravedex.game.Assets;

import java.util.ArrayList;

public class SellInventoryWindow extends BasicInventoryWindow {

    public SellInventoryWindow(Skin skin, String[] inventory_names) {
        super(Assets.getBundle("click_to_sell_item"), skin, inventory_names);
        this.name = Assets.getBundle("click_to_sell_item");
    }

    @Override
    public void setInventory(String[] inventory_name) {
        if (name != null) {
            inven_table.add(name).colspan(30).pad(5).row();
        }
        inventory_slot_buttons = new ArrayList<SlotButton>();
        inven_table.row();
        SLOT_QUANTITY = 21;
        SLOT_IN_A_ROW = 7;
        // Seven slots per row: a row break follows slots 6, 13 and 20, giving three full rows of
        // unlabelled buttons.
        for (int i = 0; i < SLOT_QUANTITY; i++) {
            inventory_slot_buttons.add(new SellSlotButton(null));
            inven_table.add(inventory_slot_buttons.get(i)).size(BUTTON_WIDTH, BUTTON_HEIGHT).pad(2);
            if (i % SLOT_IN_A_ROW == (SLOT_IN_A_ROW - 1)) {
                inven_table.row();
            }
        }
        setVisible(true);
    }

}
