/*
 * Builds the common inventory from a list of item names, wrapping each name in an EquipActor and
 * placing it with setEquip.
 */
package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.EquipActor;

import java.util.ArrayList;

public class CommonInventory extends BasicInventory {
	public CommonInventory(ArrayList<String> item_names){
		super(Assets.getBundle("common_inventory"), null, 21);
		if(item_names != null)
		for(int i=0;i<item_names.size();i++){
			this.setEquip(new EquipActor(item_names.get(i)));
		}
	}
}
