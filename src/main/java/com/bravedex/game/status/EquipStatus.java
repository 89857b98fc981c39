/*
 * Holds the integer bonuses and attack values of one piece of equipment, all starting at zero. The
 * nested seed keeps the values read from the data and hands each item a new EquipStatus with the
 * same numbers. Changing one item's status therefore leaves the seed and every other item alone.
 */
package com.bravedex.game.status;

/**
 * What a piece of equipment adds to its wearer, and the attack values of a weapon.
 */
public class EquipStatus {
	public int MIN_ATTACK = 0;
	public int MAX_ATTACK = 0;
	public int ACCURACY = 0;
	public int CRITICAL = 0;
	public int BLOCK = 0;
	public int STR_MODIFIER = 0;
	public int DEX_MODIFIER = 0;
	public int INT_MODIFIER = 0;
	public int HP_MODIFIER = 0;
	public int DODGE_MODIFIER = 0;
	public int DEFENSE = 0;
	public int MAGIC_RESIST = 0;
	public int MOVE_RESIST = 0;
	public int DEBUFF_RESIST = 0;
	public int BLIGHT_RESIST = 0;
	public int BLEED_RESIST = 0;
	public int RESTRICT_RESIST = 0;

	/**
	 * The same values as read from the data; each item gets its own EquipStatus from it.
	 */
	public static class EquipStatusSeed extends EquipStatus {
		public EquipStatus getStatus() {
			EquipStatus status = new EquipStatus();
			// Every field is copied by hand. A field added to EquipStatus stays at zero in the
			// copies unless it is also added here.
			status.MIN_ATTACK = MIN_ATTACK;
			status.MAX_ATTACK = MAX_ATTACK;
			status.ACCURACY = ACCURACY;
			status.CRITICAL = CRITICAL;
			status.BLOCK = BLOCK;
			status.STR_MODIFIER = STR_MODIFIER;
			status.DEX_MODIFIER = DEX_MODIFIER;
			status.INT_MODIFIER = INT_MODIFIER;
			status.HP_MODIFIER = HP_MODIFIER;
			status.DODGE_MODIFIER = DODGE_MODIFIER;
			status.DEFENSE = DEFENSE;
			status.MAGIC_RESIST = MAGIC_RESIST;
			status.MOVE_RESIST = MOVE_RESIST;
			status.DEBUFF_RESIST = DEBUFF_RESIST;
			status.BLIGHT_RESIST = BLIGHT_RESIST;
			status.BLEED_RESIST = BLEED_RESIST;
			status.RESTRICT_RESIST = RESTRICT_RESIST;
			return status;
		}
	}
}
