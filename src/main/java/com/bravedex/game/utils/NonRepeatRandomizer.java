/*
 * Shuffles the values 0 to n-1 and returns them one at a time, shuffling again when they run out.
 * The rectangle form maps each value to a cell, row by row.
 */
package com.bravedex.game.utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws values, or cells of a rectangle, in random order without drawing one twice. Past the last
 * draw it starts a new order.
 */
public class NonRepeatRandomizer {
	private final ArrayList<Integer> order = new ArrayList<Integer>();
	/**
	 * This starts at -1 so the first next returns position 0. getX and getY read the last value
	 * drawn, so next must be called before them.
	 */
	private int index = -1;
	private int x_min, y_min, width = 1;

	public NonRepeatRandomizer(int n) {
		for (int i = 0; i < n; i++) {
			order.add(i);
		}
		Collections.shuffle(order);
	}

	/**
	 * Cells (x, y) with x in [x_min, x_max] and y in [y_min, y_max].
	 */
	public NonRepeatRandomizer(int x_min, int x_max, int y_min, int y_max) {
		this((x_max - x_min + 1) * (y_max - y_min + 1));
		this.x_min = x_min;
		this.y_min = y_min;
		this.width = x_max - x_min + 1;
	}

	public int next() {
		index++;
		// After a reshuffle, the last value of one order can come first in the next, so a value
		// may repeat across that boundary. With n of 0 there is no element for the get below.
		if (index >= order.size()) {
			Collections.shuffle(order);
			index = 0;
		}
		return order.get(index);
	}

	public int getX() {
		// Example: x in [2, 4] and y in [5, 6] give a width of 3 and six values. Value 4 maps to x
		// = 2 + 4 % 3 = 3 and y = 5 + 4 / 3 = 6.
		return x_min + order.get(index) % width;
	}

	public int getY() {
		return y_min + order.get(index) / width;
	}
}
