/*
 * Keeps one run's result for the ranking list and orders two results with isBetterThan. The tests
 * run strictly in turn, so the first field that differs decides and later fields are never looked
 * at. The hero is always the first team member.
 */
package com.bravedex.game.ranking;

import com.bravedex.game.actors.ObjModel;

import java.util.ArrayList;

/**
 * One finished run: the party, the floor reached, and whether the dungeon was cleared.
 */
public class RankingElt {
	public static final String FILE_NAME = "rankings.json";

	public ArrayList<ObjModel.Seed> team_members = new ArrayList<ObjModel.Seed>();
	public int dungeon_level;
	public boolean cleared;
	public boolean easy_mode;

	/**
	 * Cleared runs first, then normal mode before easy mode, then the deeper floor, then the
	 * hero's level.
	 */
	public boolean isBetterThan(RankingElt other) {
		// A cleared run beats an uncleared one whatever the other fields hold; for example,
		// cleared at floor 3 beats uncleared at floor 9.
		if (cleared != other.cleared) return cleared;
		if (easy_mode != other.easy_mode) return !easy_mode;
		if (dungeon_level != other.dungeon_level) return dungeon_level > other.dungeon_level;
		// When every field ties, both directions return false, so neither result is better.
		return heroLevel() > other.heroLevel();
	}

	int heroLevel() {
		// An empty team or a null first seed counts as level 0.
		return team_members.isEmpty() || team_members.get(0) == null ? 0 : team_members.get(0).getLevel();
	}
}
