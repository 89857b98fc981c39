/*
 * Places a door or stairs. Each frame it copies the lock state onto its cell. When a player-team
 * unit stops on it and it is unlocked, it opens, moves the dungeon to the next room and sets
 * ROOM_ENTERED.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.GFSM;

/**
 * A door or stairs. The door itself is drawn by its wall cell; stairs draw their own sprite. A player
 * unit that stops on it opens it and takes the party to the room behind.
 */
public class DoorActor extends DeviceActor {
	public DoorActor(DoorModel model, AreaCellActor cell) {
		super(model, cell);
	}

	public DoorActor(AreaCellActor cell, DIR side, int xxx, int yyy, int zzz, int next_xxx, int next_yyy, int next_zzz, boolean vertical) {
		super(cell);
		model = new DoorModel(cell, id, side, xxx, yyy, zzz, next_xxx, next_yyy, next_zzz, vertical);
	}

	@Override
	public DoorModel getModel() {
		return (DoorModel) model;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Copied every frame because isLocked depends on whether a boss lives, which can change
		// mid-room.
		getModel().cell_model.is_locked_door = getModel().isLocked();
	}

	@Override
	public void action(AreaCellModel target_cell_model) {
		DungeonGroup dungeon = Global.current_dungeon_group;
		ObjActor obj = dungeon.getCurrentRoom().getObjActor(target_cell_model);
		// Only a player-team unit on the cell uses the door; others pass nothing on.
		if (obj == null || obj.getModel().getTeam() != 0) {
			return;
		}
		DoorModel door = getModel();
		// A locked door shows a message and stays unopened, so the party does not move.
		if (door.isLocked()) {
			Global.showMessage(Assets.getBundle("door_locked"), ObjActor.NEUTRAL);
			return;
		}
		door.setOpened(true);
		// Stairs move by full room coordinates including next_zzz; a side door moves by its side
		// and next_xxx, next_yyy only.
		if (door.vertical) {
			dungeon.moveToRoom(door.next_xxx, door.next_yyy, door.next_zzz, null);
		} else {
			dungeon.moveThroughDoor(door.side, door.next_xxx, door.next_yyy);
		}
		dungeon.getGfsm().setState(GFSM.ROOM_ENTERED);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Side doors draw nothing here; stairs draw their sprite only if it was found.
		if (getModel().vertical && model.sprites != null) {
			model.sprites.draw(batch, model.elapsed_time, 0, DIR.DL, getX(), getY(), 0, 1, 1, null);
		}
	}
}
