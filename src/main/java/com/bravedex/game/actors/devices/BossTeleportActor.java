/*
 * Places a teleport on a cell. When a player-team unit stops on it, it moves the dungeon to the
 * boss room and sets the game state machine to ROOM_ENTERED. It has no use action and draws its
 * sprite at the cell position with no height offset.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.GFSM;

/**
 * The boss teleport: a player unit that stops on it takes the party into the boss room of the floor.
 */
public class BossTeleportActor extends DeviceActor {
	public BossTeleportActor(BossTeleportModel model, AreaCellActor cell) {
		super(model, cell);
	}

	public BossTeleportActor(AreaCellActor cell) {
		super(cell);
		model = new BossTeleportModel(cell, id);
	}

	@Override
	public BossTeleportModel getModel() {
		return (BossTeleportModel) model;
	}

	@Override
	public void action(AreaCellModel target_cell_model) {
		DungeonGroup dungeon = Global.current_dungeon_group;
		ObjActor obj = dungeon.getCurrentRoom().getObjActor(target_cell_model);
		// Team 0 is the player team; an empty cell or a unit of any other team does nothing.
		if (obj != null && obj.getModel().getTeam() == 0) {
			dungeon.moveToBossRoom();
			// The state is set after the move, so the entered room is already the boss room.
			dungeon.getGfsm().setState(GFSM.ROOM_ENTERED);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		model.sprites.draw(batch, model.elapsed_time, 0, DIR.DL, getX(), getY(), 0, 1, 1, null);
	}
}
