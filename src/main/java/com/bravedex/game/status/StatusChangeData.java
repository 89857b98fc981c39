/*
 * Describes one status-change effect whose numbers vary by level, held as a list with one entry
 * per level. Every per-level lookup uses the same 1-based clamping: a level below 1 reads the
 * first entry, and a level past the end reads the last. getStatusToEffect turns a change type into
 * a Status with just the matching field set, for adding into a total. getAmount rolls a value
 * between the level's low and high amounts.
 */
package com.bravedex.game.status;

import com.bravedex.game.Constants;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

public class StatusChangeData{
	public Constants.STATUS_CHANGE_TYPE status_change_type;
	public Constants.STATUS_TYPE status_type;
	/**
	 * Entry i-1 holds level i. When the list is non-null it must hold at least one entry, because
	 * every lookup indexes into it without a size check.
	 */
	public ArrayList<StatusChangeEffectForLevel> effects;
	public String visual_effect;
	public String hit_effect;
	public String turn_effect;
	public String end_effect;


	/**
	 * Only the field named by the change type is set, and it takes the fixed low amount from
	 * getAmountL rather than a roll. Any type not listed here, such as HP or ability count, yields
	 * an all-zero Status.
	 */
	public Status getStatusToEffect(Constants.STATUS_CHANGE_TYPE status_change_type, int level){
		Status status = new Status();
		switch(status_change_type){
			case STR:
				status.STR = getAmountL(level);
				break;
			case DEX:
				status.DEX = getAmountL(level);
				break;
			case INT:
				status.INT = getAmountL(level);
				break;
			case DEF:
				status.DEFENSE = getAmountL(level);
				break;
			case DODGE:
				status.DODGE = getAmountL(level);
				break;
			case MAGIC_RESIST:
				status.MAGIC_RESIST = getAmountL(level);
				break;
			case MOVE_RESIST:
				status.MOVE_RESIST = getAmountL(level);
				break;
			case DEBUFF_RESIST:
				status.DEBUFF_RESIST = getAmountL(level);
				break;
			case BLEED_RESIST:
				status.BLEED_RESIST = getAmountL(level);
				break;
			case BLIGHT_RESIST:
				status.BLIGHT_RESIST = getAmountL(level);
				break;
			case RESTRICT_RESIST:
				status.RESTRICT_RESIST = getAmountL(level);
				break;
			default:
				break;
		}
		return status;
	}


	/**
	 * Static form of the same mapping that needs no level data. The chosen field gets
	 * Randomizer.nextInt(amount_l, amount_h).
	 */
	public static Status getStatusToEffect(Constants.STATUS_CHANGE_TYPE status_change_type, int amount_l, int amount_h){
		Status status = new Status();
		switch(status_change_type){
			case STR:
				status.STR = Randomizer.nextInt(amount_l, amount_h);
				break;
			case DEX:
				status.DEX = Randomizer.nextInt(amount_l, amount_h);
				break;
			case INT:
				status.INT = Randomizer.nextInt(amount_l, amount_h);
				break;
			case DEF:
				status.DEFENSE = Randomizer.nextInt(amount_l, amount_h);
				break;
			case DODGE:
				status.DODGE = Randomizer.nextInt(amount_l, amount_h);
				break;
			case MAGIC_RESIST:
				status.MAGIC_RESIST = Randomizer.nextInt(amount_l, amount_h);
				break;
			case MOVE_RESIST:
				status.MOVE_RESIST = Randomizer.nextInt(amount_l, amount_h);
				break;
			case DEBUFF_RESIST:
				status.DEBUFF_RESIST = Randomizer.nextInt(amount_l, amount_h);
				break;
			case BLEED_RESIST:
				status.BLEED_RESIST = Randomizer.nextInt(amount_l, amount_h);
				break;
			case BLIGHT_RESIST:
				status.BLIGHT_RESIST = Randomizer.nextInt(amount_l, amount_h);
				break;
			case RESTRICT_RESIST:
				status.RESTRICT_RESIST = Randomizer.nextInt(amount_l, amount_h);
				break;
			default:
				break;
		}
		return status;
	}


	/**
	 * Clamping example with three entries: level 2 reads index 1, level 0 or below reads index 0,
	 * and level 5 fails 3 > 4 and reads the last entry, index 2. With no list the result is 0.
	 */
	public int getAmountL(int level){
		if(effects != null)
			if(effects.size() > level-1){
				if(level >= 1){
					return effects.get(level-1).amount;
				}else{
					return effects.get(0).amount;
				}
			}
			else{
				return effects.get(effects.size()-1).amount;
			}
		return 0;
	}


	/**
	 * With no list, the effect still counts as having one level.
	 */
	public int getMaxLevel(){
		if(effects == null)
			return 1;
		return effects.size();
	}


	/**
	 * Returns whichever of low and high is further from zero, and high on a tie. For example, low
	 * -5 and high 3 give -5.
	 */
	public int getAmountH(int level){
		if(effects == null)
			return 0;
		int amount_l = getAmountL(level);
		int amount_h;
		if(effects.size() > level-1){
			if(level >= 1){
				amount_h = effects.get(level-1).amount_h;
			}else{
				amount_h = effects.get(0).amount_h;
			}
		}
		else{
			amount_h = effects.get(effects.size()-1).amount_h;
		}
		if(Math.abs(amount_l) > Math.abs(amount_h)){
			return amount_l;
		}
		return amount_h;
	}


	/**
	 * Rolls only when low and high differ. Low 2 and high 6 roll nextInt(2, 6). Low -5 and high 3
	 * return -5 without a roll, because getAmountH already picked -5.
	 */
	public int getAmount(int level){
		int result = getAmountL(level);
		int result_h = getAmountH(level);
		if(result != result_h){
			result = Randomizer.nextInt(result, result_h);
		}
		return result;
	}


	/**
	 * Converts the level's integer accuracy to float with the same clamping, and gives 0f when
	 * there is no list.
	 */
	public float getAccuracy(int level){
		if(effects == null)
			return 0f;
		if(effects.size() > level-1){
			if(level >= 1){
				return (float)effects.get(level-1).accuracy;
			}else{
				return (float)effects.get(0).accuracy;
			}
		}
		else{
			return (float)effects.get(effects.size()-1).accuracy;
		}
	}


	public float getCritical(int level){
		if(effects == null)
			return 0f;
		if(effects.size() > level-1){
			if(level >= 1){
				return (float)effects.get(level-1).critical;
			}else{
				return (float)effects.get(0).critical;
			}
		}
		else{
			return (float)effects.get(effects.size()-1).critical;
		}
	}


	/**
	 * Same clamped lookup for duration, and 0 when there is no list.
	 */
	public int getDuration(int level){
		if(effects != null)
			if(effects.size() > level-1){
				if(level >= 1){
					return effects.get(level-1).duration;
				}else{
					return effects.get(0).duration;
				}
			}
			else{
				return effects.get(effects.size()-1).duration;
			}
		return 0;
	}


	/**
	 * Returns the stored entry itself, so changes made through it alter this effect's data. Gives
	 * null when there is no list.
	 */
	public StatusChangeEffectForLevel getEffect(int level){
		if(effects != null)
			if(effects.size() > level-1){
				if(level >= 1){
					return effects.get(level-1);
				}else{
					return effects.get(0);
				}
			}
			else{
				return effects.get(effects.size()-1);
			}
		return null;
	}
}
