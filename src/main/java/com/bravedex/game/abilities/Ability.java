package com.bravedex.game.abilities;

import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;

// TODO(abilities): an ability read from data/abilities.json
public class Ability extends BasicAbility {

	/** What the player clicks to aim the ability. */
	public enum TARGET_TYPE {
		SELF, UNIT, CELL, EMPTY_CELL, MOVE
	}

	/** The cells hit around (or from the caster toward) the aimed cell. */
	public enum AREA_TYPE {
		SINGLE, CROSS, SQUARE, LINE, CHAIN, ALL_ENEMIES, ALL_ALLIES
	}

	/** Whose units the ability is aimed at (for the AI and for auto select). */
	public enum TARGET_TEAM {
		ENEMY, ALLY, ANY
	}

	public int action_level;
	public String ai_type = "melee";
	public int base_price;
	public int max_level = 1;
	public int required_level = 1;
	public TARGET_TYPE target_type = TARGET_TYPE.UNIT;
	public AREA_TYPE area_type = AREA_TYPE.SINGLE;
	public TARGET_TEAM target_team = TARGET_TEAM.ENEMY;
	/** by level (index 0 = level 1; past the end the last): max and min targeting range, size of the area */
	public int[] range, min_range, area_size;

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
		return byLevel(range, level);
	}

	public int getMinRange(int level) {
		return byLevel(min_range, level);
	}

	public int getAreaSize(int level) {
		return byLevel(area_size, level);
	}

	static int byLevel(int[] values, int level) {
		if (values == null || values.length == 0) return 0;
		return values[Math.max(0, Math.min(level - 1, values.length - 1))];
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
