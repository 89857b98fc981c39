/*
 * Holds one effect a caster puts on a target for a number of turns, with its amount, duration and
 * status change fixed when it is built. executeEffectAbility starts the lasting visual and keeps
 * its model. execute runs once per turn: it plays the hit effect or name label, then heals or
 * damages the target and counts the turn. endTurnEffect runs the end ability, stops the kept
 * visual and plays any end motions. Each sub-ability runs in the current dungeon group, aimed at
 * the target's cell in the current room.
 */
package com.bravedex.game.status;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.SubAbility;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.visualEffects.VisualEffectActor;
import com.bravedex.game.actors.visualEffects.VisualEffectModel;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

public class TurnEffect {
	/**
	 * Counts the calls to execute made with add_turn true; both constructors start it at 0.
	 */
	public int current_turn;
	public int duration;
	public int amount;

	public SubAbility effect_ability = null;
	public SubAbility hit_effect_ability = null;
	public SubAbility end_ability = null;

	/**
	 * Set only by executeEffectAbility when its sub-ability returns a VisualEffectActor, so
	 * endTurnEffect can end that visual; otherwise it stays null.
	 */
	public VisualEffectModel effect_model = null;
	public VisualEffectModel hit_effect_model = null;
	public TurnEffectData turn_effect_data;
	public ObjModel caster;

	public Status status_to_change;

	public ArrayList<SubAbility> turn_effect_end_motions;

	public TurnEffect() {}

	public void executeEffectAbility(ObjActor obj) {
		if (effect_ability != null) {
			ObjActor caster_actor = null;
			if (caster != null) {
				caster_actor = (ObjActor) caster.getActor();
			}
			AreaCellActor cell = null;
			if (obj != null) {
				cell = Global.getCurrentRoom().getCellActor(obj);
			}
			// The sub-ability gets the caster's actor, or null without a caster, and the target's
			// cell, or null when obj is null.
			Object actor = effect_ability.execute(Global.current_dungeon_group, caster_actor, null,
					cell);
			if (actor instanceof VisualEffectActor) {
				effect_model = ((VisualEffectActor) actor).getModel();
			}
		}
	}

	public ObjModel execute(ObjActor obj) {
		return execute(obj, true);
	}

	/**
	 * Returns the caster only when this turn dealt BLIGHT or BLEED damage, and null for any other
	 * type or when add_turn is false.
	 */
	public ObjModel execute(ObjActor obj, boolean add_turn) {
		ObjActor caster_actor = null;
		ObjModel to_return = null;
		if (caster != null) {
			caster_actor = (ObjActor) caster.getActor();
		}
		AreaCellActor cell = null;
		if (obj != null) {
			cell = Global.getCurrentRoom().getCellActor(obj);
		}
		// A hit effect takes the place of the name label, and the label is skipped on the first
		// turn, while current_turn is still 0.
		if (hit_effect_ability != null) {

			hit_effect_ability.execute(Global.current_dungeon_group, caster_actor, null, cell);

		} else if (turn_effect_data != null && turn_effect_data.turn_effect_name != null) {
			if (current_turn > 0) {
				obj.showStatusChange(Assets.getAbName(turn_effect_data.turn_effect_name), ObjActor.NEUTRAL);
			}
		}

		// With add_turn false only the hit effect or label plays, with no heal, no damage and no
		// turn counted. Example: BLEED with amount 4 inflicts 4 on obj from the caster, returns
		// the caster and moves current_turn from 0 to 1.
		if (add_turn) {
			switch (turn_effect_data.status_type) {
				case HEAL -> {
					obj.getModel().total_status.heal(this.amount);
					obj.showStatusChange(Assets.getBundle("heal") + " :" + this.amount, ObjActor.NEUTRAL);
				}
				case BLIGHT, BLEED -> {
					obj.getModel().inflictDamage(this.amount, this.caster, true, false, true);
					to_return = caster;
				}
				default -> {
				}
			}
			current_turn++;
		}
		return to_return;
	}

	/**
	 * Always returns true; the end sub-ability and the ending of the visual model each run only
	 * when they are set.
	 */
	public boolean endTurnEffect(ObjActor obj) {
		ObjActor caster_actor = null;
		if (caster != null) {
			caster_actor = (ObjActor) caster.getActor();
		}
		AreaCellActor cell = null;
		if (obj != null) {
			cell = Global.getCurrentRoom().getCellActor(obj);
		}
		if (end_ability !=null ){
			end_ability.execute(Global.current_dungeon_group, caster_actor, null, cell);
		}
		if (effect_model != null) {
			effect_model.end();
		}
		obj.showStatusChange(Assets.getBundle("effect_end") + " :" + Assets.getAbName
				(turn_effect_data.turn_effect_name), ObjActor.NEUTRAL);
		if (this.turn_effect_end_motions != null) {
			for (SubAbility sub_ability : this.turn_effect_end_motions) {
				// End motions use the target itself as the actor and get no cell, unlike the other
				// sub-abilities, which act from the caster.
				sub_ability.execute(Global.current_dungeon_group, obj, null, null);
			}
		}
		return true;
	}

	/**
	 * The turn effect data is looked up by name, and a missing entry throws. For the visual, hit
	 * and end effects, a name in status_change_data wins over the data's default, and a name that
	 * does not resolve throws rather than falling back.
	 */
	public TurnEffect(StatusChangeData status_change_data, int level, ObjModel caster) {
		turn_effect_data = Assets.turn_effect_data_map.get(status_change_data
				.turn_effect);
		if (turn_effect_data == null) {
			throw new RuntimeException("turn_effect_data " + status_change_data.turn_effect + "does not exist!");
		}
		this.caster = caster;
		if (status_change_data.visual_effect != null) {
			SubAbility sub_ability = SubAbilities.getSubAbility(status_change_data.visual_effect);
			if (sub_ability != null) {
				effect_ability = sub_ability;
			} else
				throw new RuntimeException("Effect sub ability " + status_change_data.visual_effect +
						" does not exist!");
		} else {
			effect_ability = turn_effect_data.visual_effect;
		}
		if (status_change_data.hit_effect != null) {
			SubAbility sub_ability = SubAbilities.getSubAbility(status_change_data.hit_effect);
			if (sub_ability != null) {
				hit_effect_ability = sub_ability;
			} else
				throw new RuntimeException("Hit Effect sub ability " + status_change_data.hit_effect +
						" does not exist!");
		} else {
			hit_effect_ability = turn_effect_data.hit_effect;
		}
		if (status_change_data.end_effect != null) {
			SubAbility end_sub_ability = SubAbilities.getSubAbility(status_change_data.end_effect);
			if (end_sub_ability != null) {
				end_ability = end_sub_ability;
			} else
				throw new RuntimeException("End Effect sub ability " + status_change_data.end_effect +
						" does not exist!");
		} else {
			end_ability = turn_effect_data.end_effect;
		}
		// Duration, amount and the status change are all scaled by level through
		// status_change_data.
		this.duration = status_change_data.getDuration(level);
		this.amount = status_change_data.getAmount(level);
		this.current_turn = 0;
		status_to_change = status_change_data.getStatusToEffect(this.turn_effect_data.status_to_change, level);
	}

	public TurnEffect(TurnEffectData turn_effect_data, int amount_l, int amount_h,
					  int duration, ObjModel caster) {
		if (turn_effect_data == null) {
			throw new RuntimeException("turn_effect_data " + turn_effect_data + "does not exist!");
		}
		this.turn_effect_data = turn_effect_data;
		this.caster = caster;
		this.effect_ability = turn_effect_data.visual_effect;
		this.hit_effect_ability = turn_effect_data.hit_effect;
		this.end_ability = turn_effect_data.end_effect;
		this.current_turn = 0;
		this.duration = duration;
		// Example: bounds 2 and 5 give an amount from 2 to 5 inclusive; equal bounds skip the
		// random draw.
		if (amount_l == amount_h) {
			this.amount = amount_l;
		} else {
			this.amount = Randomizer.nextInt(amount_l, amount_h);
		}
		// The status change comes from the same bounds, not from the drawn amount.
		this.status_to_change = StatusChangeData.getStatusToEffect(turn_effect_data.status_to_change, amount_l,
				amount_h);

	}
}
