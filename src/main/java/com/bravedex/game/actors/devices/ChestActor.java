/*
 * Places a chest that, on its first use, drops its loot onto its own cell coordinates and clears a
 * CHEST room to EMPTY. The model's opened flag blocks reuse and switches the drawn frame.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

/**
 * A chest on its cell, drawn closed (DL frame) or opened (UR frame).
 */
public class ChestActor extends DeviceActor {
	public ChestActor(ChestModel model, AreaCellActor cell) {
		super(model, cell);
		// Only the loot model is loaded, so an actor for it is created here; activateDevice later
		// fetches that actor through equip_model.getActor().
		if (model.equip_model != null) {
			new EquipActor(model.equip_model);
		}
	}

	public ChestActor(AreaCellActor cell, EquipActor loot) {
		super(cell);
		model = new ChestModel(cell, id, loot);
	}

	@Override
	public ChestModel getModel() {
		return (ChestModel) model;
	}

	/** Opened by the player, the chest throws its loot onto the nearest free cell. */
	@Override
	public void activateDevice(DungeonGroup dungeon, AreaCellActor cell) {
		ChestModel chest = getModel();
		if (!chest.opened) {
			chest.opened = true;
			// A chest with no loot still opens and still clears the room type.
			if (chest.equip_model != null) {
				dungeon.getCurrentRoom().setItem(chest.xx, chest.yy, (EquipActor) chest.equip_model.getActor(), true);
				// Cleared after the drop, so the same loot can never be placed twice.
				chest.equip_model = null;
			}
			// Only a CHEST room is reset to EMPTY; every other room type keeps its own.
			if (dungeon.getCurrentRoom().getModel().room_type == ROOM_TYPE.CHEST) {
				dungeon.getCurrentRoom().getModel().room_type = ROOM_TYPE.EMPTY;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		shadow.draw(batch, 0, 0, DIR.DL, getX() - 16, getY() - 8, 0, 1, 1, shadow_color);
		model.sprites.draw(batch, model.elapsed_time, 0, getModel().opened ? DIR.UR : DIR.DL, getX(), getY() + getZ(), 0, 1, 1, null);
	}
}
