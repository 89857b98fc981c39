/*
 * Describes one kind of unit as loaded from data, together with the lookups the game makes on it
 * by level. The transient sprites, colour and dead ability stay unset until initialize resolves
 * them from the loaded names, so it has to run after loading and before those fields are read.
 * Level lookups for status and equipment go through clamp, so level 1 reads index 0 and any level
 * past the data reads the last entry. For equipment, one level's candidate sets are picked from at
 * random and widened to six slots.
 */
package com.bravedex.game;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.abilities.DeadAbility;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.status.Status;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

/**
 * A kind of unit, read from data/jobs.json: its status and equipment by level, abilities, sprites
 * and the way the AI plays it. Levels below the first entry read the first, levels past the last
 * read the last.
 */
public class Job implements Constants {
	public String job_name;
	public OBJ_TYPE obj_type = OBJ_TYPE.CHAR;
	public CHAR_TYPE char_type = CHAR_TYPE.HUMAN;
	public String ai_type = "melee";
	public String sprites_name;
	public transient ObjSprites default_sprites;
	/**
	 * When present it needs at least four entries, read as red, green, blue and alpha.
	 */
	public float[] body_color;
	/**
	 * Stays Color.WHITE unless body_color is given.
	 */
	public transient Color color = Color.WHITE;
	public String glow;
	public boolean no_direction;
	public boolean equippable;
	public float speed = 1f;
	public int price;
	public float runaway_ratio;
	public int elemental_level, holy_level, unholy_level;
	public String move_ability;
	public String[] ability_name;
	public String[] ability_name_easy;
	public ArrayList<AttainableAbilityInfo> attainable_ability;
	public ArrayList<AttainableAbilityInfo> attainable_passive_ability;
	public DeadAbility.Seed dead_ability_seed;
	public transient DeadAbility dead_ability;
	/** the level the job starts at; levels above it draw abilities from attainable_ability */
	public int level_need = 1;
	public ArrayList<Status> status_for_level;
	public ArrayList<EquipmentForLevel> equipment_for_level;

	/**
	 * Equipment candidates of one level; each set lists equipment names by equip slot.
	 */
	public static class EquipmentForLevel {
		public ArrayList<String[]> equipment_sets;

		public String[] chooseEquipmentSet() {
			if (equipment_sets == null || equipment_sets.isEmpty()) {
				// Null means the level has no equipment to hand out.
				return null;
			}
			String[] chosen = equipment_sets.get(Randomizer.nextInt(equipment_sets.size()));
			// The chosen set is copied into six slots: a set of three names leaves slots 3 to 5
			// null, and a longer set is cut at six.
			String[] by_slot = new String[6];
			System.arraycopy(chosen, 0, by_slot, 0, Math.min(chosen.length, by_slot.length));
			return by_slot;
		}
	}

	/**
	 * An ability a unit of the job may learn: n more times, from level min_level.
	 */
	public static class AttainableAbilityInfo {
		public String name;
		public int n = 1;
		public int min_level = 1;

		public AttainableAbilityInfo() {
		}

		/**
		 * Copies the three fields one by one, so changing n on the copy leaves the job's own entry
		 * as it is.
		 */
		public AttainableAbilityInfo(AttainableAbilityInfo other) {
			name = other.name;
			n = other.n;
			min_level = other.min_level;
		}
	}

	/**
	 * Resolves the names read from the data into sprites, colour and dead ability.
	 */
	public void initialize() {
		// Falls back to job_name when no sprites_name is given; a missing entry throws, so bad
		// data fails while loading.
		default_sprites = Assets.obj_sprites_map.get(sprites_name != null ? sprites_name : job_name);
		if (default_sprites == null) {
			throw new RuntimeException("Sprites of job " + job_name + " do not exist!");
		}
		if (body_color != null) {
			color = new Color(body_color[0], body_color[1], body_color[2], body_color[3]);
		}
		if (dead_ability_seed != null) {
			dead_ability = new DeadAbility(dead_ability_seed);
		}
	}

	public Status getStatusForLevel(int level) {
		// status_for_level must hold at least one entry: unlike getEquipmentForLevel there is no
		// empty check, and clamp gives 0 for an empty list.
		return new Status(status_for_level.get(clamp(level, status_for_level.size())));
	}

	public EquipmentForLevel getEquipmentForLevel(int level) {
		if (equipment_for_level == null || equipment_for_level.isEmpty()) {
			return null;
		}
		return equipment_for_level.get(clamp(level, equipment_for_level.size()));
	}

	public int getLevelNeed() {
		return level_need;
	}

	private static int clamp(int level, int size) {
		// Turns a 1-based level into an index inside the list: with size 3, level 1 gives 0, level
		// 5 gives 2, and level 0 or below gives 0.
		return Math.max(0, Math.min(level - 1, size - 1));
	}
}
