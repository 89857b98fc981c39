/*
 * Shows the cat recruiting shop on a dungeon cell and opens its window when activated. A new actor
 * builds its model from the level and the difficulty flag, while an actor given an existing model
 * has the shop make its actors from that model.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.NonObjSprites;

public class MercShopActor extends DeviceActor {
	public MercShopActor(final MercShopModel model, AreaCellActor cell) {
		super(model, cell);
		// Only this constructor does this step; the fresh-model constructor leaves it to
		// MercShopModel.
		model.merc_shop.makeActorsFromModel();
	}
	
	public MercShopActor(AreaCellActor cell, int level, boolean easy_mode) {
		 
		super(cell);
		
		model = new MercShopModel(cell, level, id, easy_mode);
	}
	
	@Override
	public MercShopModel getModel() {
		return (MercShopModel) model;
	}
	
	@Override
	public void activateDevice(DungeonGroup dungeon, AreaCellActor cell){
		if(!((MercShopModel)model).activated) {
			Assets.playMeowSound();
			showMercShopWindow(dungeon);	
		}
	}
	
	@Override
	public void draw(Batch batch, float parent_alpha) {
		super.draw(batch, parent_alpha);
		
		// Draw order is base, then the shadow 16 left and 8 below, then the sprite lifted by Z and
		// animated by the model's elapsed time, so the sprite covers the shadow.
		shadow.draw(batch, 0, 0, Constants.DIR.DL,
				 getX()-16, getY()-8, 0, 1,1,  shadow_color );
		
		((NonObjSprites) model.sprites).draw(batch, model.elapsed_time,
				0, model.getDirection(), getX(), getY()+getZ());
	}
	
	public void showMercShopWindow(DungeonGroup dungeon){	
		Global.setMercShopWindow(getModel().merc_shop);
	}
	
}
