/*
 * Wraps one shared java.util.Random to give bounded ints and floats and chance checks.
 */
package com.bravedex.game.utils;

import java.util.Random;

public class Randomizer {
	private static Random rnd = new Random();

	public static int nextInt(int upper_bound) {
		// Bounds of 1 or less return 0 instead of reaching Random.nextInt, which rejects a bound
		// below 1.
		if(upper_bound<=1){
			return 0;
		}
		return rnd.nextInt(upper_bound);
	}

	// Inclusive on both ends; the bounds may be given in either order.
	public static int nextInt(int min_value, int max_value) {
		if (min_value < max_value) {
			// Example: (3, 5) gives 3 + nextInt(3), which is 3 to 5; (5, 3) takes the next branch
			// and gives nextInt(3) + 3, the same range.
			return min_value + Randomizer.nextInt(max_value + 1 - min_value);
		} else if (min_value != max_value) {
			return Randomizer.nextInt(min_value + 1 - max_value) + max_value;
		}
		return min_value;
	}

	public static float nextFloat(float min_value, float upper_bound) {
		if (min_value < upper_bound) {
			return min_value + Randomizer.nextFloat() * (upper_bound - min_value);
		} else if (min_value != upper_bound) {
			return upper_bound + Randomizer.nextFloat() * (min_value - upper_bound);
		}
		return min_value;

	}

	public static float nextFloat() {
		return rnd.nextFloat();
	}

	public static boolean hitInRatio(float ratio) {
		// nextFloat is in [0, 1), so a ratio of 0 or less never hits and a ratio of 1 or more
		// always hits.
		if (rnd.nextFloat() < ratio) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hitInPercent(float percent) {
		if ((rnd.nextFloat() * 100) < percent) {
			return true;
		} else {
			return false;
		}
	}
}
