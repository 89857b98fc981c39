package com.bravedex.game.actors.tables;

import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.ObjListElt;
import com.bravedex.game.actors.dungeon.ObjPool;

public class MercShop {
	/**
	 * Only slots 0 to 3 are filled; slot 4 stays null and callers skip it.
	 */
	MercSlot[] merc_slots = new MercSlot[5];

	public MercShop(int level, ObjPool merc_pool, boolean easy_mode) {
		//generate objects

		//the 4 hire slots must not all have the same job
		ObjListElt[] list_elts = new ObjListElt[5];

		//tries - if couldnt generate in the end a good objListElt[], just take what you have. Very unlikely
		for(int tries = 0; tries < 30; tries++) {
			//init
			for(int i = 0; i < 4; i++)
				list_elts[i] = merc_pool.getObj(level);

			//check
			String job_name = list_elts[0].job;
			// A draw is rejected only when all four jobs match; two or three equal jobs pass.
			boolean all_same = true;
			for(int i = 1; i < 4; i++) {
				if(!job_name.equals(list_elts[i].job)) {
					all_same = false;
					break;
				}
			}
			// After 30 rejected draws the last one is kept as is.
			if(!all_same)
				break;
		}

		//take last list_elts[], and create merc_slots
		for(int i = 0; i < 4; i++) {
			merc_slots[i] = new MercSlot(list_elts[i], Constants.CONTROLLED.PLAYER, easy_mode);
		}
	}

	public void makeActorsFromModel() {
		for(int i = 0; i < merc_slots.length; i++) {
			if(merc_slots[i] != null && merc_slots[i].obj_model != null)
				new ObjActor(merc_slots[i].obj_model, null).getModel().getInventory().makeActorsFromModel();
		}
	}
}
