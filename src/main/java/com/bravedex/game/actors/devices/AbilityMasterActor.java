/*
 * Places an ability master on a cell and opens the ability learn window for its inventory when the
 * player uses it. A new master builds its stock in its model; a loaded one only rebuilds the
 * inventory's actors.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

/**
 * The ability master on its cell.
 */
public class AbilityMasterActor extends DeviceActor {
	public AbilityMasterActor(AbilityMasterModel model, AreaCellActor cell) {
		super(model, cell);
		// A loaded model carries only the inventory's models, so their actors are rebuilt here
		// before the learn window can show them.
		model.ability_inven.makeActorsFromModels();
	}

	public AbilityMasterActor(AreaCellActor cell, int level) {
		super(cell);
		// The model is made after super(cell) so it can take the id that the DeviceActor
		// constructor has already assigned.
		model = new AbilityMasterModel(cell, level, id);
	}

	@Override
	public AbilityMasterModel getModel() {
		return (AbilityMasterModel) model;
	}

	/** The master offers its abilities to the selected unit for gold. */
	@Override
	public void activateDevice(DungeonGroup dungeon, AreaCellActor cell) {
		Assets.playSound("shrine.wav");
		Global.getHUD().showAbilityLearnWindow(getModel().getAbilityInventory());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The shadow is drawn first, 16 left and 8 below the actor, so the sprite drawn after it
		// covers it.
		shadow.draw(batch, 0, 0, DIR.DL, getX() - 16, getY() - 8, 0, 1, 1, shadow_color);
		model.sprites.draw(batch, model.elapsed_time, 0, DIR.DL, getX(), getY() + getZ(), 0, 1, 1, null);
	}
}
