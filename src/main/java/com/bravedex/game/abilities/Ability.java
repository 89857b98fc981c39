package com.bravedex.game.abilities;

import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;

// TODO(abilities): an ability read from data/abilities.json
public class Ability extends BasicAbility {
	public int action_level;
	public String ai_type = "melee";
	public int base_price;
	public int max_level = 1;
	public int required_level = 1;

	public static class AbilitySeed {
		public String ability_name;
	}

	public Ability() {
	}

	public Ability(AbilitySeed seed) {
		ability_name = seed.ability_name;
	}

	public String getShortName() {
		return short_name;
	}

	public int getTargetingRange(int level) {
		return 0;
	}

	public boolean checkWeaponType(ObjModel user) {
		return true;
	}

	public void executePassive(DungeonGroup dungeon, ObjActor owner, int level) {
	}

	public String getAbilityInfo(int level) {
		return "";
	}
}
