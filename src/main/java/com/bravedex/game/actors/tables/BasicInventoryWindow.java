/*
 * Window that shows a grid of SlotButtons for a BasicInventory, with a close button below. The
 * grid holds SLOT_QUANTITY buttons, wrapped every SLOT_IN_A_ROW. The constructors build the grid
 * and make the window visible. setInventory(BasicInventory) later binds the buttons to that
 * inventory's slots by index. The number of buttons is fixed at construction, while the bound
 * inventory may hold a different number of slots.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;

import java.util.ArrayList;

public class BasicInventoryWindow extends BasicWindow {

    int BUTTON_HEIGHT = 50;
    int BUTTON_WIDTH = 50;

    /**
     * Defaults are 15 slots in rows of 5. The longer constructor replaces both before the grid is
     * built, because setInventory(String[]) reads them.
     */
    int SLOT_QUANTITY = 15;
    int SLOT_IN_A_ROW = 5;

    ArrayList<SlotButton> inventory_slot_buttons;

    BasicInventory inventory;

    Table inven_table;

    String name;

    Label name_label2;

    public BasicInventoryWindow(String name, Skin skin, String[] item_name) {
        super(skin, false, false);
        this.name = name;

        inven_table = new Table(skin);
        defaults().space(8);
        setInventory(item_name);
        table.add(inven_table).row();

        // This row() call is made on the window itself, while the grid and close button go into
        // the inner table.
        row();
        table.add(close_button).pad(15);
        if (name!=null) {
            name_label2 = new Label(name, Assets.getSkin(), "default");
            name_label2.setColor(Color.BLACK);
        }
    }

    public BasicInventoryWindow(String name, Skin skin, String[] item_name, int slot_quantity, int slot_in_a_row) {
        super(skin, false, false);
        SLOT_QUANTITY = slot_quantity;
        SLOT_IN_A_ROW = slot_in_a_row;
        this.name = name;
        inven_table = new Table(skin);
        defaults().space(8);
        setInventory(item_name);
        table.add(inven_table).row();
        row();
        // The close button spans one full grid row so it sits below the slots.
        table.add(close_button).colspan(SLOT_IN_A_ROW).pad(15);
        if (name!=null) {
            name_label2 = new Label(name, Assets.getSkin(), "default");
            name_label2.setColor(Color.BLACK);
        }
    }

    public void setInventory(BasicInventory inventory){
        // change the model of this inventory
        this.inventory = inventory;

        // update buttons in the UI
        for (int i = 0; i< SLOT_QUANTITY; i++){
            // Button i gets the inventory's slot i. getSlot returns null past the inventory's
            // size, so with a smaller inventory the extra buttons receive a null slot.
            Slot slot = inventory.getSlot(i);
            inventory_slot_buttons.get(i).setSlot(slot);
        }

    }

    public SlotButton getSlotButton(int index){
        if (index<inventory_slot_buttons.size())
            return inventory_slot_buttons.get(index);
        else
            return null;
    }

    public Table getInventoryTable(){
        return inven_table;
    }

    public void setInventory(String[] inventory_name){

        if (name!=null) {
            // The title row spans 30 columns so it stretches across the slot rows beneath it.
            inven_table.add(name_label).colspan(30).pad(5).row();
        }

        inventory_slot_buttons = new ArrayList<>();
        inven_table.row();
        for (int i = 0; i< SLOT_QUANTITY; i++){


            inventory_slot_buttons.add(new SlotButton(null));
            inven_table.add(inventory_slot_buttons.get(i)).size(BUTTON_WIDTH, BUTTON_HEIGHT).pad(2);

            // Breaks the row after the last slot of each row; with 15 slots and 5 per row, that is
            // after indices 4, 9 and 14.
            if (i%SLOT_IN_A_ROW==SLOT_IN_A_ROW-1)
                inven_table.row();
        }
        setVisible(true);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
