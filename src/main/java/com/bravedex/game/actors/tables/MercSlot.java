package com.bravedex.game.actors.tables;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.ObjListElt;

public class MercSlot {
	ObjModel obj_model;
	int price;

	/**
	 * Used for trades
	 * @param list_elt
	 * @param controlled
	 * @param easy_mode
	 */
	public MercSlot(ObjListElt list_elt, Constants.CONTROLLED controlled, boolean easy_mode) {
		obj_model = new ObjActor(-1, -1, 0, list_elt.level, Assets.jobs_map.get(list_elt.job),
				controlled, easy_mode).getModel();
		// Price grows 20% per level above 1 and is truncated to int; base 100 at level 2 gives
		// 120.
		price = (int)(obj_model.job.price * (1f + (obj_model.level - 1) * 0.2f));
	}

	/**
	 * Returns true in every branch; only a successful hire changes any state.
	 */
	public boolean sell() {
		if(obj_model != null) {
			//see if have the gold
			if(Global.current_dungeon_group.getTeam(0).getGold() >= price) {
				//see if have enough hire points
				if(Global.getPlayerTeam().getMaxHire() > Global.getPlayerTeam().getHired()) {
					//sell, Put obj in room
					Global.getCurrentRoom().setObj((ObjActor) obj_model.getActor());
					//add to roster and decrease points
					Global.getPlayerTeam().add(obj_model);
					Global.getPlayerTeam().decreaseGold(price);

					//show message
					Global.showBigMessage(Assets.getObjName(obj_model.job.job_name) + " " +
							Assets.getBundle("hired"), Constants.BOTTOM_OR_TOP.TOP, true);
					// Nulling the model marks the slot sold: its button draws "sold" and later
					// hires show already_sold.
					obj_model = null;
				} else
					Global.showBigMessage(Assets.getBundle("not_enough_hire_points"), false);
			}
			else
				//not enough gold
				Global.showBigMessage(Assets.getBundle("not_enough_gold"), false);
		} else
			//already sold
			Global.showBigMessage(Assets.getBundle("already_sold"), false);

		//always return true...
		return true;
	}
}
