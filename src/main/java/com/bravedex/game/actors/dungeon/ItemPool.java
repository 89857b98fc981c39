/*
 * Picks a random item name for a dungeon level, clamping the level into the range of stored lists.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

/**
 * Item names to draw from, by dungeon level: levels[l - 1] holds the names of level l; a level
 * past the last reads the last. Names may carry a prefix such as "S#" (a scroll of an ability).
 */
public class ItemPool {
	public ArrayList<ArrayList<String>> levels = new ArrayList<ArrayList<String>>();

	public String getItem(int level) {
		// Level 0 or below reads the first list; with 3 lists, level 7 reads index 2. The list
		// chosen must not be empty.
		ArrayList<String> names = levels.get(Math.max(0, Math.min(level - 1, levels.size() - 1)));
		return names.get(Randomizer.nextInt(names.size()));
	}
}
