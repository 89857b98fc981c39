package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Inventory window that creates empty left and right tables after the base window is built.
 */
public class TotalStatusWindow extends BasicInventoryWindow{
	Table left_table, right_table;
	CommonInventory common_inventory;
	PersonalInventory personalInventory;
	
	public TotalStatusWindow(String name, Skin skin, String[] item_name) {
		super(name, skin, item_name);
		
		left_table = new Table();
		right_table = new Table();
	}
}
