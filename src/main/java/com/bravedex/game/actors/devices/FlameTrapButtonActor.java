/*
 * Places a floor button that sets off linked dragon statues. When any unit stops on it, the button
 * turns pressed and each statue cell in the model's list that holds a unit runs InfernoTrap from
 * that unit. Each player turn, the pressed state is recomputed from whether the cell is occupied.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.InfernoTrap;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.sprites.TextureRegionSprites;

/**
 * The button of a flame trap on the floor, drawn up or pressed.
 */
public class FlameTrapButtonActor extends DeviceActor {
	public FlameTrapButtonActor(FlameTrapButtonModel model, AreaCellActor cell) {
		super(model, cell);
	}

	public FlameTrapButtonActor(AreaCellActor cell) {
		super(cell);
		model = new FlameTrapButtonModel(cell, id);
		// On the BOTTOM layer, so units standing on the button are drawn over it.
		model.bottom_or_top = BOTTOM_OR_TOP.BOTTOM;
	}

	@Override
	public FlameTrapButtonModel getModel() {
		return (FlameTrapButtonModel) model;
	}

	/** A unit that stops on the button presses it: every dragon statue linked to it breathes fire. */
	@Override
	public void action(AreaCellModel target_cell_model) {
		RoomGroup room = Global.getCurrentRoom();
		// A unit of any team presses it; an empty target cell does nothing.
		if (room.getObjActor(target_cell_model) == null) {
			return;
		}
		getModel().is_button_pressed = true;
		// Statue cells holding no unit are skipped, and each firing statue targets its own cell.
		for (AreaCellModel statue_cell : getModel().flame_thrower_cells) {
			ObjActor statue = room.getObjActor(statue_cell);
			if (statue != null) {
				InfernoTrap.INSTANCE.execute(Global.current_dungeon_group, statue, null, (AreaCellActor) statue_cell.getActor());
			}
		}
	}

	/** The button comes back up once nobody stands on it. */
	@Override
	public void turnPassed(DungeonGroup dungeon) {
		// Recomputed from occupancy, so a button that is still stood on stays pressed.
		getModel().is_button_pressed = dungeon.getCurrentRoom().getObjActor(getModel().cell_model) != null;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		TextureRegionSprites image = getModel().is_button_pressed ? getModel().button_pressed : getModel().button;
		// The image is centred on the actor position; a 32 by 16 image is drawn from x minus 16
		// and y minus 8.
		image.draw(batch, 0, 0, DIR.DL, getX() - image.getWidth() / 2, getY() - image.getHeight() / 2, 0, 1, 1, null);
	}
}
