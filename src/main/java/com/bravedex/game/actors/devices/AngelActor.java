/*
 * Places a healing angel on a cell. On its first use it heals every living party member, plays a
 * bless effect on each of them and turns the room EMPTY. The model's activated flag both blocks
 * any later use and switches the drawn facing from DL to UR.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.visualEffects.ProjectileActor;

/**
 * The angel on its cell, drawn facing DL until used and UR after.
 */
public class AngelActor extends DeviceActor {
	public AngelActor(AngelModel model, AreaCellActor cell) {
		super(model, cell);
	}

	public AngelActor(AreaCellActor cell) {
		super(cell);
		model = new AngelModel(cell, id);
	}

	@Override
	public AngelModel getModel() {
		return (AngelModel) model;
	}

	/** Once, the angel's blessing heals every living unit of the party to full HP. */
	@Override
	public void activateDevice(DungeonGroup dungeon, AreaCellActor cell) {
		// The flag is set before any healing, so every later use of the angel does nothing at all.
		if (!getModel().activated) {
			getModel().activated = true;
			Assets.playSound("healing_sound.wav");
			Global.showBigMessage(Assets.getBundle("healing_prayer_message"), BOTTOM_OR_TOP.TOP, true);
			for (ObjModel member : Global.getPlayerTeam().getObjs()) {
				if (!member.isDead()) {
					// Heals by the HP value held in total_status.total_status; dead members were
					// skipped above and stay dead.
					member.total_status.heal(member.total_status.total_status.HP);
					ProjectileActor bless = new ProjectileActor("particles/bless.json", null, 1f, new Color(0.3f, 0.3f, 0f, 1f));
					// The effect is placed at the member's actor position, with 50 as its third
					// coordinate.
					bless.setPosition(member.getActor().getX(), member.getActor().getY(), 50);
					dungeon.getCurrentRoom().addActor(bless);
					// Each effect plays its start action, waits 0.5 seconds, then deactivates and
					// ends itself.
					bless.addAction(Actions.sequence(bless.startAction(), Actions.delay(0.5f), bless.deActivateAndEndAction()));
				}
			}
			// The room becomes EMPTY whatever its type was before the blessing.
			dungeon.getCurrentRoom().getModel().room_type = ROOM_TYPE.EMPTY;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		model.sprites.draw(batch, model.elapsed_time, 0, getModel().activated ? DIR.UR : DIR.DL, getX(), getY() + getZ(), 0, 1, 1, null);
	}
}
