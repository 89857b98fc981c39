/*
 * Tracks one model's combat numbers: current HP and action points alongside layered Status
 * objects. setStatus rebuilds total_status from nothing in a fixed order: base, equipment, turn
 * effects, then a DEX-based dodge bonus. It then clamps current HP, rebuilds equipment-granted
 * ability levels on the model, and refreshes the inventory window when this model is selected.
 * Damage and healing move current_hp and drive the model's death's-door flags. AP is filled from
 * ABILITY_COUNT and spent down toward zero.
 */
package com.bravedex.game.status;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.tables.CommonInventoryWindow;
import com.bravedex.game.actors.tables.PersonalInventory;
import com.bravedex.game.actors.tables.Slot;

import java.util.Iterator;
import java.util.LinkedList;

public class TotalStatus {
	public int current_hp;
	public int current_ap;
	/**
	 * A private copy of the base stats. Edits to it reach total_status only on the next setStatus
	 * call.
	 */
	public Status base_status;
	public Status equip_status;
	public Status turn_effect_status;
	/**
	 * Rebuilt by every setStatus call, so values added to it directly are lost at the next
	 * rebuild.
	 */
	public Status total_status;
	ObjModel obj_model;

	/**
	 * obj_model is still null while setStatus runs here, so setEquipAbility does nothing at
	 * construction. current_hp is 0 during that call and is only then set to the full total.
	 */
	public TotalStatus(ObjModel obj_model, Status base_status, PersonalInventory equip_container){
		this.base_status = new Status(base_status);
		total_status = new Status();
		setStatus(equip_container, null);
		current_hp = total_status.HP;
		current_ap = 0;
		this.obj_model = obj_model;
	}

	/**
	 * Leaves equip_status, turn_effect_status and obj_model null. toString reads equip_status, and
	 * damage and heal dereference obj_model.
	 */
	public TotalStatus(){
		base_status = new Status();
		total_status = new Status();
	}

	public void setStatus(PersonalInventory equip_container, LinkedList<TurnEffect> turn_effect_list){
		// Clearing first keeps repeated calls from piling the layers up.
		total_status.clear();
		total_status.addStatus(base_status);
		if(equip_container != null){
			equip_status = equip_container.getTotalEquipStatus();
			total_status.addStatus(equip_status);
		}
		else
			equip_status = new Status();

		// With a null list, the previous turn_effect_status is kept but is not added to the total.
		if(turn_effect_list != null){
			turn_effect_status = new Status();
			for(TurnEffect temp_turn_effect : turn_effect_list){
				if(temp_turn_effect != null){
					if(temp_turn_effect.status_to_change != null){
						turn_effect_status.addStatus(temp_turn_effect.status_to_change);
					}
				}
			}
			total_status.addStatus(turn_effect_status);
		}

		// Added after every layer, so the bonus uses total DEX. For example, DEX 12 gives 4.8,
		// truncated to 4.
		total_status.DODGE += computeDodgeBonus();

		// Only lowers current HP, so raising the maximum does not heal. If max HP drops from 50 to
		// 40 while current HP is 45, current HP becomes 40.
		if(total_status.HP < current_hp){
			current_hp = total_status.HP;
		}
		setEquipAbility();

		if(Global.getSelectedModel() == obj_model && Global.getCommonInventoryWindow() != null){
			((CommonInventoryWindow)Global.getCommonInventoryWindow()).renewStatus(obj_model);
		}
	}

	public int computeDodgeBonus(){
		return (int)(total_status.DEX * 0.4f);
	}

	/**
	 * Resets every equip level to 0 and then adds them back from the equipped slots. Containers
	 * whose base level is 0 exist only through equipment, so they are removed here and rebuilt
	 * below. A move ability with base level 0 gets its equip level reset but is left out of
	 * matching.
	 */
	public void setEquipAbility(){
		if(obj_model != null){
			LinkedList<AbilityContainer> obj_abilities = obj_model.ability_list;
			AbilityContainer move_ability = obj_model.move_ability;
			if(move_ability != null){
				move_ability.setEquipLevel(0);
				if(move_ability.getBaseLevel() == 0){
					move_ability = null;
				}
			}

			Iterator<AbilityContainer> itr = obj_abilities.iterator();
			while(itr.hasNext()){
				AbilityContainer container = itr.next();
				if(container.getBaseLevel() == 0){
					itr.remove();
				}else{
					container.setEquipLevel(0);
				}
			}

			if(obj_model.inventory != null){
				// Only equipping slots 1 through 4 are read.
				for(int i = 1; i < 5; ++i){
					Slot temp_slot = obj_model.inventory.getEquippingSlot(i);
					if(temp_slot != null){
						EquipModel equip_model = temp_slot.getEquipModel();
						if(equip_model != null){
							if(equip_model.equip_action != null){
								AbilityContainer equip_container = equip_model.equip_action;
								boolean is_added = false;
								// Actions are matched by reference with ==, not by equality.
								for(AbilityContainer container : obj_abilities){
									if(container.action == equip_container.action){
										container.setEquipLevel(container.getEquipLevel() + equip_container.getEquipLevel());
										is_added = true;
										break;
									}
								}
								// One equip action can raise both a list entry and the move
								// ability.
								if(move_ability != null){
									if(move_ability.action == equip_container.action){
										move_ability.setEquipLevel(move_ability.getEquipLevel() + equip_container.getEquipLevel());
										is_added = true;
									}
								}
								// An unmatched action gets a new container with base level 0,
								// which the next call removes before re-adding.
								if(!is_added){
									AbilityContainer container_to_add = new AbilityContainer(equip_container.action, 0);
									container_to_add.setEquipLevel(equip_container.getEquipLevel());
									obj_abilities.add(container_to_add);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false and changes nothing for amounts of 0 or less. HP is floored at 0. The death
	 * check runs only when check_dead is set.
	 */
	public boolean inflictDamage(int amount, boolean check_dead, ObjModel attacker){
		if(amount > 0){
			current_hp -= amount;
			if(current_hp < 0)
				current_hp = 0;
			// For team 0 models, the first drop to 0 marks death's door and shows it. A further
			// hit that leaves HP at 0 clears that flag and sets hit_on_deaths_door instead.
			if(current_hp == 0 && obj_model.getTeam() == 0 && obj_model.obj_state != 4){
				if(!obj_model.is_deaths_door){
					obj_model.is_deaths_door = true;
					((ObjActor)obj_model.getActor()).showStatusChange(Assets.getBundle("deaths_door"), ObjActor.NEUTRAL);
				}else{
					obj_model.is_deaths_door = false;
					obj_model.hit_on_deaths_door = true;
				}
			}
			if(check_dead){
				if(attacker == null)	obj_model.checkDeadandExecuteDead(Global.current_dungeon_group);
				else					obj_model.checkDeadandExecuteDead(Global.current_dungeon_group, attacker);
			}
			return true;
		}
		return false;
	}

	/**
	 * HP is capped at the total. Any heal that leaves HP above 0 clears both death's-door flags,
	 * and shows the stable message only if the model was on death's door.
	 */
	public boolean heal(int amount){
		if(amount > 0){
			current_hp += amount;
			if(current_hp > total_status.HP)
				current_hp = total_status.HP;
			if(current_hp > 0){
				if(obj_model.is_deaths_door){
					((ObjActor)obj_model.getActor()).showStatusChange(Assets.getBundle("stable"), ObjActor.NEUTRAL);
				}
				obj_model.hit_on_deaths_door = false;
				obj_model.is_deaths_door = false;
			}
			return true;
		}
		return false;
	}

	public int getCurrentHP(){
		return current_hp;
	}

	public void fullHP(){
		current_hp = total_status.HP;
	}

	/**
	 * Truncates and ignores the death's-door flags. For example, HP 55 at ratio 0.5 sets current
	 * HP to 27.
	 */
	public void setHPInRatio(float ratio){
		current_hp = (int)((float)total_status.HP * ratio);
	}

	/**
	 * Returns true for any positive ratio even when the truncated amount heals nothing. For
	 * example, HP 10 at ratio 0.05 gives 0.5, which truncates to 0.
	 */
	public boolean healInRatio(float ratio){
		if(ratio > 0){
			float amount = (float)total_status.HP * ratio;
			heal((int) amount);
			return true;
		}
		return false;
	}

	/**
	 * Float division, so a total HP of 0 gives NaN or Infinity rather than throwing.
	 */
	public float getCurrentHPRatio(){
		return (float)current_hp / (float)total_status.HP;
	}

	public int getCurrentAP(){
		return current_ap;
	}

	/**
	 * Refills AP to the total ability count.
	 */
	public void setAP(){
		current_ap = total_status.ABILITY_COUNT;
	}

	/**
	 * Negative amounts are ignored.
	 */
	public void setAP(int amount){
		if(amount >= 0)
			current_ap = amount;
	}
	
	/**
	 * Floored at 0. A negative amount raises AP.
	 */
	public void decreaseAP(int amount){
		current_ap -= amount;
		if(current_ap < 0)
			current_ap = 0;
	}

	/**
	 * Each stat shows its total followed by the equipment share in parentheses. Damage percent is
	 * (stat*0.02+1)*100, so STR 10 shows 120%. Damage received is 100 minus DEFENSE, so DEFENSE 25
	 * shows 75%. The accuracy line uses the same formula as the dodge bonus.
	 */
	@Override
	public String toString(){
		return "* " + Assets.getBundle("str") + " : " + total_status.STR + " ( " + equip_status.STR + ")" +
				"\n     -" + Assets.getBundle("physical_damage") + " : " + (int)((total_status.STR*0.02f+1)*100f) + "%" +
				"\n* " + Assets.getBundle("dex") + " : " + total_status.DEX + " ( " + equip_status.DEX + ")" +
				"\n     -" + Assets.getBundle("dodge") + " : " + computeDodgeBonus() +
				"\n     -" + Assets.getBundle("acc") + ": " + ((int)((float)(total_status.DEX)*0.4f)) +
				"\n* " + Assets.getBundle("int") + " : " + total_status.INT + " ( " + equip_status.INT + ")" +
				"\n     -" + Assets.getBundle("magic_damage") + " : " + (int)((total_status.INT*0.02f+1)*100f) + "%" +
				"\n* " + Assets.getBundle("ap") + " : " + total_status.ABILITY_COUNT + " ( " + equip_status.ABILITY_COUNT + ") " +
				"\n* " + Assets.getBundle("hp") + " : " + current_hp + "/" + total_status.HP + " ( " + equip_status.HP + ") " +
				"\n* " + Assets.getBundle("dodge") + " : " + total_status.DODGE + " ( " + equip_status.DODGE + ") " +
				"\n* " + Assets.getBundle("def") + " : " + total_status.DEFENSE + " ( " + equip_status.DEFENSE + ")" +
				"\n   -" + Assets.getBundle("physical_damage_received") + " : " + (100-total_status.DEFENSE) + "%" +
				"\n\n* " + Assets.getBundle("resists") +
				"\n    -" + Assets.getBundle("magic_resist") + " : " + total_status.MAGIC_RESIST + " ( " + equip_status.MAGIC_RESIST + ") " +
				"\n    -" + Assets.getBundle("move_resist") + " : " + total_status.MOVE_RESIST + " ( " + equip_status.MOVE_RESIST + ") " +
				"\n    -" + Assets.getBundle("debuff_resist") + " : " + total_status.DEBUFF_RESIST + " ( " + equip_status.DEBUFF_RESIST + ") " +
				"\n    -" + Assets.getBundle("bleed_resist") + " : " + total_status.BLEED_RESIST + " ( " + equip_status.BLEED_RESIST + ") " +
				"\n    -" + Assets.getBundle("blight_resist") + " : " + total_status.BLIGHT_RESIST + " ( " + equip_status.BLIGHT_RESIST + ") " +
				"\n    -" + Assets.getBundle("restrict_resist") + " : " + total_status.RESTRICT_RESIST + " ( " + equip_status.RESTRICT_RESIST + ") " +
				"\n    ";
	}
}
