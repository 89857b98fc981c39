/*
 * A mutable set of integer character stats: three attributes, ability count, HP, defense, dodge
 * and six resistances. Totals are built field by field. The copy constructor takes a snapshot,
 * clear zeroes every field so one instance can be rebuilt in place, and the addStatus overloads
 * sum another Status or an equipment's modifiers into this one.
 */
package com.bravedex.game.status;

public class Status {
	public int STR = 0;
	public int DEX = 0;
	public int INT = 0;
	public int ABILITY_COUNT = 0;
	public int HP = 0;
	//damage reading method => amount_received x ((100-DEFENSE)*0.01f)
	public int DEFENSE = 0;
	public int DODGE = 0;
	//resist
	public int MAGIC_RESIST = 0;
	public int MOVE_RESIST = 0;
	public int DEBUFF_RESIST = 0;
	public int BLIGHT_RESIST = 0;
	public int BLEED_RESIST = 0;
	public int RESTRICT_RESIST = 0;

	public Status(){

	}

	/**
	 * Copies all thirteen fields one by one, so status must be non-null.
	 */
	public Status(Status status){
		STR = status.STR;
		DEX = status.DEX;
		INT = status.INT;
		ABILITY_COUNT = status.ABILITY_COUNT;
		HP = status.HP;
		DEFENSE = status.DEFENSE;
		DODGE = status.DODGE;
		MAGIC_RESIST = status.MAGIC_RESIST;
		MOVE_RESIST = status.MOVE_RESIST;
		DEBUFF_RESIST = status.DEBUFF_RESIST;
		BLIGHT_RESIST = status.BLIGHT_RESIST;
		BLEED_RESIST = status.BLEED_RESIST;
		RESTRICT_RESIST = status.RESTRICT_RESIST;
	}

	public void clear(){
		STR = 0;
		DEX = 0;
		INT = 0;
		ABILITY_COUNT = 0;
		HP = 0;
		DEFENSE = 0;
		DODGE = 0;
		MAGIC_RESIST = 0;
		MOVE_RESIST = 0;
		DEBUFF_RESIST = 0;
		BLIGHT_RESIST = 0;
		BLEED_RESIST = 0;
		RESTRICT_RESIST = 0;
	}

	/**
	 * A null argument is ignored. Every field, ABILITY_COUNT included, is summed as plain int
	 * addition with no clamping.
	 */
	public void addStatus(Status status){
		if(status == null)
			return;
		STR += status.STR;
		DEX += status.DEX;
		INT += status.INT;
		HP += status.HP;
		DEFENSE += status.DEFENSE;
		DODGE += status.DODGE;
		ABILITY_COUNT += status.ABILITY_COUNT;
		MAGIC_RESIST += status.MAGIC_RESIST;
		MOVE_RESIST += status.MOVE_RESIST;
		DEBUFF_RESIST += status.DEBUFF_RESIST;
		BLIGHT_RESIST += status.BLIGHT_RESIST;
		BLEED_RESIST += status.BLEED_RESIST;
		RESTRICT_RESIST += status.RESTRICT_RESIST;
	}

	/**
	 * Takes the *_MODIFIER fields for the attributes, HP and dodge, and the plain fields for
	 * defense and resistances. ABILITY_COUNT is not touched by this overload.
	 */
	public void addStatus(EquipStatus equip_status){
		if(equip_status == null)
			return;
		STR += equip_status.STR_MODIFIER;
		DEX += equip_status.DEX_MODIFIER;
		INT += equip_status.INT_MODIFIER;
		HP += equip_status.HP_MODIFIER;
		DODGE += equip_status.DODGE_MODIFIER;
		DEFENSE += equip_status.DEFENSE;
		MAGIC_RESIST += equip_status.MAGIC_RESIST;
		MOVE_RESIST += equip_status.MOVE_RESIST;
		DEBUFF_RESIST += equip_status.DEBUFF_RESIST;
		BLIGHT_RESIST += equip_status.BLIGHT_RESIST;
		BLEED_RESIST += equip_status.BLEED_RESIST;
		RESTRICT_RESIST += equip_status.RESTRICT_RESIST;
	}

	/**
	 * Scales every field except ABILITY_COUNT. For example, a multiplier of 0 zeroes them and -1
	 * flips their signs.
	 */
	public void multiply(int multiplier){
		STR *= multiplier;
		DEX *= multiplier;
		INT *= multiplier;
		HP *= multiplier;
		DODGE *= multiplier;
		DEFENSE *= multiplier;
		MAGIC_RESIST *= multiplier;
		MOVE_RESIST *= multiplier;
		DEBUFF_RESIST *= multiplier;
		BLIGHT_RESIST *= multiplier;
		BLEED_RESIST *= multiplier;
		RESTRICT_RESIST *= multiplier;
	}
}
