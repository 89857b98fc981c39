/*
 * Draws a unit entry for a dungeon level, clamping the level as ItemPool does and favouring
 * entries by their weight.
 */
package com.bravedex.game.actors.dungeon;

import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

/**
 * Units to draw from, by dungeon level: levels[l - 1] holds the entries of level l; a level past
 * the last reads the last.
 */
public class ObjPool {
	public ArrayList<ArrayList<ObjListElt>> levels = new ArrayList<ArrayList<ObjListElt>>();

	/**
	 * A weighted random entry of the level.
	 */
	public ObjListElt getObj(int level) {
		ArrayList<ObjListElt> entries = levels.get(Math.max(0, Math.min(level - 1, levels.size() - 1)));
		int total = 0;
		for (ObjListElt entry : entries) {
			total += entry.weight;
		}
		int draw = Randomizer.nextInt(total);
		// Weights are subtracted in order until the draw goes negative: with weights 2, 1, 3 and a
		// draw of 2, the second entry is returned.
		for (ObjListElt entry : entries) {
			draw -= entry.weight;
			if (draw < 0) {
				return entry;
			}
		}
		// Reached only if the draw outlasts every weight.
		return entries.get(entries.size() - 1);
	}
}
