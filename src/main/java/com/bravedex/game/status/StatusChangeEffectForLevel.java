/*
 * A plain holder of one level's values: amount range, accuracy, critical and duration.
 */
package com.bravedex.game.status;

public class StatusChangeEffectForLevel{
	public int amount;
	public int amount_h;
	public int accuracy;
	public int critical;
	public int duration;
}
