/*
 * Places a spike trap that flips its model's state every player turn and hurts the unit on its
 * cell. The trap also hurts a unit that stops on it while spike_out is true, and a player unit
 * killed this way counts toward an achievement stat.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.TextureRegionSprites;

/**
 * A spike trap on the floor, drawn with its spikes out or hidden.
 */
public class SpikeTrapActor extends DeviceActor {
	/**
	 * Share of the unit's HP taken per hit.
	 */
	public static final float DAMAGE_RATIO = 0.2f;
	/**
	 * Floor for the damage, so units with low HP still lose at least this much.
	 */
	public static final int MIN_DAMAGE = 5;
	/**
	 * Chooses the drawn image and whether hits land; it is set from the loaded model's
	 * is_activated.
	 */
	public boolean spike_out;

	public SpikeTrapActor(SpikeTrapModel model, AreaCellActor cell) {
		super(model, cell);
		spike_out = model.is_activated;
	}

	public SpikeTrapActor(AreaCellActor cell) {
		super(cell);
		model = new SpikeTrapModel(cell, id);
		// On the BOTTOM layer so units are drawn over the trap.
		model.bottom_or_top = BOTTOM_OR_TOP.BOTTOM;
	}

	@Override
	public SpikeTrapModel getModel() {
		return (SpikeTrapModel) model;
	}

	/** The spikes rise at one player turn and sink at the next; rising, they hurt who stands there. */
	@Override
	public void turnPassed(DungeonGroup dungeon) {
		// The model's state flips every turn and is passed to setSpike.
		getModel().is_activated = !getModel().is_activated;
		getModel().setSpike(getModel().is_activated);
		if (spike_out) {
			// Hurts whatever unit stands on the trap's own cell, if any.
			hurt(dungeon.getCurrentRoom().getObjActor(getModel().cell_model));
		}
	}

	/** A unit that stops on raised spikes is hurt. */
	@Override
	public void action(AreaCellModel target_cell_model) {
		if (spike_out) {
			hurt(Global.getCurrentRoom().getObjActor(target_cell_model));
		}
	}

	/**
	 * Takes DAMAGE_RATIO of the unit's HP, at least MIN_DAMAGE; a player unit killed by it counts
	 * toward the spike trap achievements.
	 */
	void hurt(ObjActor obj) {
		// An empty cell, a dead unit or an OBS_INDEST object takes no damage.
		if (obj == null || obj.getModel().isDead() || obj.getModel().getObjType() == OBJ_TYPE.OBS_INDEST) {
			return;
		}
		ObjModel victim = obj.getModel();
		Assets.playSound("slash.wav");
		// With HP 100 the hit is 20; with HP 20, 20 times 0.2 gives 4, so MIN_DAMAGE raises it to
		// 5.
		victim.inflictDamage(Math.max(MIN_DAMAGE, (int) (victim.total_status.total_status.HP * DAMAGE_RATIO)), null, true, true, true);
		// Only deaths on team 0 count toward the stat.
		if (victim.isDead() && victim.getTeam() == 0) {
			Global.achievement_manager.addIntStats(AchievementManager.STAT.ST_SPIKE_TRAP_DEATH);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		TextureRegionSprites image = spike_out ? getModel().spike : getModel().spike_hide;
		image.draw(batch, 0, 0, DIR.DL, getX() - image.getWidth() / 2, getY() - image.getHeight() / 2, 0, 1, 1, null);
	}
}
