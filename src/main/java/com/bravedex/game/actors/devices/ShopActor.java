/*
 * Shows the item shop on a dungeon cell and opens its inventory window when activated. A new actor
 * builds its model from the level, while an actor given an existing model first has the inventory
 * make its actors from its models.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.NonObjSprites;

public class ShopActor extends DeviceActor {
	public ShopActor(final ShopModel model, AreaCellActor cell) {
		super(model, cell);
		model.shop_inven.makeActorsFromModels();
	}
	
	public ShopActor(AreaCellActor cell, int level) {
		 
		super(cell);
		
		model = new ShopModel(cell, level, id);
		
	}
	
	@Override
	public ShopModel getModel() {
		return (ShopModel) model;
	}
	
	@Override
	public void activateDevice(DungeonGroup dungeon, AreaCellActor cell){
		if(!((ShopModel)model).activated) {
			Assets.playMeowSound();
			showShopInventory(dungeon);	
		}
	}
	
	@Override
	public void draw(Batch batch, float parent_alpha) {
		super.draw(batch, parent_alpha);
		
		// Draw order is base, then the shadow 16 left and 8 below, then the sprite lifted by Z, so
		// the sprite covers the shadow.
		shadow.draw(batch, 0, 0, Constants.DIR.DL,
				 getX()-16, getY()-8, 0, 1,1,  shadow_color );
		
		((NonObjSprites) model.sprites).draw(batch, model.elapsed_time,
				0, model.getDirection(), getX(), getY()+getZ());
	}
	
	public void showShopInventory(DungeonGroup dungeon){	
		Global.setShopWindow(getModel().shop_inven);
	}
	
}
