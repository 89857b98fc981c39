/*
 * Holds the shared template for one kind of turn effect, built from a TurnEffectSeed by resolving
 * its names against loaded assets and the sub-ability registry. The types, name, icon and
 * restricted ability types are public, and the package-private visual, hit and end sub-abilities
 * supply the defaults that TurnEffect copies when no override is named.
 */
package com.bravedex.game.status;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.SubAbility;
import com.bravedex.game.sprites.TextureRegionSprites;

import java.util.ArrayList;
import java.util.LinkedList;

public class TurnEffectData {
	public Constants.STATUS_TYPE status_type;
	public Constants.STATUS_CHANGE_TYPE status_to_change;
	public String turn_effect_name;
	public LinkedList<Constants.ABILITY_TYPE> restricted_ability_type;

	public TextureRegionSprites turn_effect_icon;
	/**
	 * Each of these three stays null when the seed gives no name for it.
	 */
	SubAbility visual_effect;
	SubAbility hit_effect;
	SubAbility end_effect;


	public TurnEffectData(TurnEffectSeed seed) {
		status_type = null;
		status_to_change = null;
		visual_effect = null;
		hit_effect = null;
		end_effect = null;
		this.turn_effect_name = seed.turn_effect_name;
		this.status_type = seed.status_type;
		this.status_to_change = seed.status_change_type;
		this.restricted_ability_type = seed.restricted_ability_type;
		TextureRegionSprites icon;
		// The icon is required: an unknown icon name throws, and the message names the turn
		// effect.
		icon = Assets.texture_region_sprites_map.get(seed.turn_effect_icon_name);
		if (icon != null) {
			turn_effect_icon = icon;
		} else {
			throw new RuntimeException("Icon name:" + seed.turn_effect_icon_name + " of turn effect_model: "
					+ this.turn_effect_name + " does not exist!");
		}
		// Each sub-ability name is optional, but a name that is given and does not resolve throws
		// instead of leaving the field null.
		if (seed.effect != null) {
			SubAbility sub_ability = SubAbilities.getSubAbility(seed.effect);
			if (sub_ability != null) {
				visual_effect = sub_ability;
			} else
				throw new RuntimeException("Effect sub ability " + seed.effect + " in " + this.turn_effect_name +
						" does not exist!");

		}
		if (seed.hit_effect != null) {
			SubAbility sub_ability = SubAbilities.getSubAbility(seed.hit_effect);
			if (sub_ability != null) {
				hit_effect = sub_ability;
			} else
				throw new RuntimeException("Hit Effect sub ability " + seed.hit_effect + " in " + this.turn_effect_name +
						" does not exist!");
		}
		if (seed.end_effect != null) {
			SubAbility sub_ability = SubAbilities.getSubAbility(seed.end_effect);
			if (sub_ability != null) {
				end_effect = sub_ability;
			} else
				throw new RuntimeException("End Effect sub ability " + seed.end_effect + " in " + this.turn_effect_name +
						" does not exist!");
		}
	}

	public static class TurnEffectSeed {
		public Constants.STATUS_TYPE status_type;
		public Constants.STATUS_CHANGE_TYPE status_change_type;
		public String effect;
		public String turn_effect_name;
		public String hit_effect;
		public String end_effect;
		public LinkedList<Constants.ABILITY_TYPE> restricted_ability_type;

		public String turn_effect_icon_name;

		public ArrayList<String> end_motion_names;
	}
}
