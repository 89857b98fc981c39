/*
 * Holds a static helper that picks a random list element through Randomizer, with the list size as
 * the bound.
 */
package com.bravedex.game.utils;

import java.util.List;

public class StaticFunctions {

	/**
	 * A random element of the list; null for an empty list.
	 */
	public static <T> T chooseAmong(List<T> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		return list.get(Randomizer.nextInt(list.size()));
	}
}
