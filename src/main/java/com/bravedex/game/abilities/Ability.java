/*
 * Builds an ability from its seed and runs it in the dungeon. The constructor resolves the icon,
 * the motion names and the passive, and throws on any unknown name. execute is called once per
 * frame and advances a phase field through the motion lists and hitTargets, starting the next
 * phase only when no actors are left running. hitTargets walks the area computer's target list and
 * applies damage, heal or mana from the level's EffectForLevel and the caster's and target's total
 * status, then a status change through TurnEffect. Every per-level array or list is read with the
 * same clamp: level 1 is index 0 and any level past the data reads the last entry.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.Status;
import com.bravedex.game.status.StatusChangeData;
import com.bravedex.game.status.TurnEffect;
import com.bravedex.game.status.TurnEffectData;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * An ability read from data/abilities.json: costs, targeting, the motion phases it runs by name,
 * what it does to the units it hits (damage, heal, mana, a status change) and, for a passive, the
 * sub ability run when it is learned.
 */
public class Ability extends BasicAbility {

	/** What the player clicks to aim the ability. */
	public enum TARGET_TYPE {
		SELF, UNIT, CELL, EMPTY_CELL, MOVE
	}

	/** The cells hit around (or from the caster toward) the aimed cell. */
	public enum AREA_TYPE {
		SINGLE, CROSS, SQUARE, LINE, CHAIN, ALL_ENEMIES, ALL_ALLIES
	}

	/** Whose units the ability is aimed at (for the AI and for auto select). */
	public enum TARGET_TEAM {
		ENEMY, ALLY, ANY
	}

	/** What the ability does to each unit it hits. */
	public enum EFFECT_TYPE {
		NONE, PHYSICAL, MAGIC, HEAL, MANA
	}

	/** Phases of execute, in order. */
	static final int PRE_MOTIONS = 0, MOTIONS = 1, HITS = 2, END_MOTIONS = 3, DONE = 4;

	public int action_level;
	public String ai_type = "melee";
	public int base_price;
	public int max_level = 1;
	public int required_level = 1;
	public TARGET_TYPE target_type = TARGET_TYPE.UNIT;
	public AREA_TYPE area_type = AREA_TYPE.SINGLE;
	public TARGET_TEAM target_team = TARGET_TEAM.ENEMY;
	/** by level (index 0 = level 1; past the end the last): max and min targeting range, size of the area */
	public int[] range, min_range, area_size;
	public EFFECT_TYPE effect_type = EFFECT_TYPE.NONE;
	/** by level: the effect's amounts and hit chance */
	public ArrayList<EffectForLevel> effects;
	/** The hand (equip slot) whose weapon adds its attack and accuracy; null for none. */
	public EQUIP_SLOT weapon_slot;
	/** The kind of item the ability needs in weapon_slot (or in either hand); null for none. */
	public ITEM_TYPE weapon_type;
	public Motion motion;
	/** Run by executePassive; a PassiveFunction is activated instead of executed. */
	public SubAbility passive;

	/**
	 * Kept on the Ability object itself, so it tracks one run of execute at a time.
	 */
	transient int phase;

	/** The amounts of one level: min..max damage, heal or mana, and the base hit chance in percent. */
	public static class EffectForLevel {
		public int min, max;
		public int accuracy = 100;
	}

	public static class AbilitySeed {
		public String ability_name, short_name, icon_name, ai_type = "melee", passive;
		public ABILITY_TYPE ability_type;
		public int ap = 1, mana_cost, cool_time, required_level = 1, action_level, max_level = 1, base_price;
		public TARGET_TYPE target_type = TARGET_TYPE.UNIT;
		public AREA_TYPE area_type = AREA_TYPE.SINGLE;
		public TARGET_TEAM target_team = TARGET_TEAM.ENEMY;
		public int[] range, min_range, area_size;
		public EFFECT_TYPE effect_type = EFFECT_TYPE.NONE;
		public ArrayList<EffectForLevel> effects;
		public EQUIP_SLOT weapon_slot;
		public ITEM_TYPE weapon_type;
		public SubMotionName sub_motion_name;
	}

	public Ability() {
	}

	/**
	 * The icon and every sub ability name are checked here, so bad data fails while loading.
	 */
	public Ability(AbilitySeed seed) {
		ability_name = seed.ability_name;
		short_name = seed.short_name;
		ability_type = seed.ability_type;
		TextureRegionSprites icon = Assets.texture_region_sprites_map.get(seed.icon_name);
		if (icon == null) throw new RuntimeException("Icon " + seed.icon_name + " of ability " + ability_name + " does not exist.");
		icon_sprites = icon;
		ai_type = seed.ai_type;
		ap = seed.ap;
		mana_cost = seed.mana_cost;
		cool_time = seed.cool_time;
		required_level = seed.required_level;
		action_level = seed.action_level;
		max_level = seed.max_level;
		base_price = seed.base_price;
		target_type = seed.target_type;
		area_type = seed.area_type;
		target_team = seed.target_team;
		range = seed.range;
		min_range = seed.min_range;
		area_size = seed.area_size;
		effect_type = seed.effect_type;
		effects = seed.effects;
		weapon_slot = seed.weapon_slot;
		weapon_type = seed.weapon_type;
		// An ability with no sub motion names gets a default SubMotionName, which is checked all
		// the same.
		SubMotionName names = seed.sub_motion_name != null ? seed.sub_motion_name : new SubMotionName();
		names.checkSubMotionNamesAreProper(ability_name);
		motion = new Motion(names);
		if (seed.passive != null) {
			// The passive is looked up by name among the sub abilities; an unknown name throws
			// below.
			passive = SubAbilities.getSubAbility(seed.passive);
			if (passive == null) throw new RuntimeException("Ability " + ability_name + " has wrong passive name:" + seed.passive);
		}
	}

	public String getShortName() {
		return short_name;
	}

	public int getTargetingRange(int level) {
		return byLevel(range, level);
	}

	public int getMinRange(int level) {
		return byLevel(min_range, level);
	}

	public int getAreaSize(int level) {
		return byLevel(area_size, level);
	}

	static int byLevel(int[] values, int level) {
		// With no data for the array the value is 0. With range {1, 2, 3}, level 1 gives 1, level
		// 5 gives 3, and level 0 gives 1.
		if (values == null || values.length == 0) return 0;
		return values[Math.max(0, Math.min(level - 1, values.length - 1))];
	}

	/** The effect of a level; past the last level the last, none when the data gives none. */
	public EffectForLevel getEffect(int level) {
		if (effects == null || effects.isEmpty()) return null;
		return effects.get(Math.max(0, Math.min(level - 1, effects.size() - 1)));
	}

	/**
	 * True when the ability needs no weapon_type or the user holds an item of it: in weapon_slot,
	 * or in either hand when no slot is given.
	 */
	public boolean checkWeaponType(ObjModel user) {
		if (weapon_type == null) return true;
		// A unit that needs a weapon type but has no inventory can never use the ability.
		if (user.inventory == null) return false;
		// The slot's v is the index that getEquip takes.
		if (weapon_slot != null) return isWeaponFit(user.inventory.getEquip(weapon_slot.v));
		return isWeaponFit(user.inventory.getEquip(EQUIP_SLOT.INNER_ARM.v)) || isWeaponFit(user.inventory.getEquip(EQUIP_SLOT.OUTER_ARM.v));
	}

	boolean isWeaponFit(EquipActor equip) {
		return equip != null && equip.getModel().item_type == weapon_type;
	}

	/**
	 * Called every frame while it returns true, with GFSM.getSeq() 0 on the first call: the
	 * pre motions, the motions, then for each cell of the target list its hit motions and the
	 * effect on its unit, then the end motions; each phase starts once the actors of the phase
	 * before have finished. An item used for this ability is used up at the end.
	 */
	@Override
	public boolean execute(DungeonGroup room, ObjActor to_act, int level) {
		// The first call marks the caster as acting, sets the phase and starts the pre motions on
		// the main cell.
		if (room.getGfsm().getSeq() == 0) {
			initialize();
			to_act.getModel().setActingAction(this);
			phase = PRE_MOTIONS;
			runMotions(motion.pre_motions, room, to_act, getMainCell(room, to_act));
			return true;
		}
		if (getActiveActorCount() > 0) return true;
		// Each later call whose actors have finished moves one phase on: pre motions, motions,
		// hits, end motions, the item use, then false. A full run therefore takes at least six
		// calls.
		switch (phase) {
			case PRE_MOTIONS:
				phase = MOTIONS;
				runMotions(motion.motions, room, to_act, getMainCell(room, to_act));
				return true;
			case MOTIONS:
				phase = HITS;
				hitTargets(room, to_act, level);
				return true;
			case HITS:
				phase = END_MOTIONS;
				runMotions(motion.end_motions, room, to_act, getMainCell(room, to_act));
				return true;
			case END_MOTIONS:
				phase = DONE;
				// The item is used up after the end motions, whether or not any target was hit.
				useUpSelectedItem();
				return true;
			default:
				return false;
		}
	}

	/** A disposable item whose ability this is, used from the selected slot, loses one. */
	void useUpSelectedItem() {
		Slot slot = Global.getSelectedSlot();
		EquipModel item = slot != null ? slot.getEquipModel() : null;
		// The item counts only when its equip action's action is this very Ability object and the
		// item is disposable.
		if (item != null && item.isDisposable() && item.equip_action != null && item.equip_action.action == this) {
			slot.subNumber();
		}
	}

	/** The first cell of the target list, or the caster's own cell when the list is empty. */
	AreaCellActor getMainCell(DungeonGroup room, ObjActor to_act) {
		LinkedList<AreaCellModel> target_list = room.getModel().dungeon_status.area_computer.getTargetList();
		// A first cell with no actor also falls back to the caster's cell.
		if (!target_list.isEmpty() && target_list.getFirst().getActor() != null) {
			return (AreaCellActor) target_list.getFirst().getActor();
		}
		return room.getCurrentRoom().getCellActor(to_act);
	}

	void runMotions(ArrayList<SubAbility> motions, DungeonGroup room, ObjActor to_act, AreaCellActor cell) {
		for (SubAbility sub_ability : motions) {
			sub_ability.execute(room, to_act, this, cell);
		}
	}

	/**
	 * Each cell of the target list: a unit the ability is not meant for (see isTargetOf) is
	 * passed over, and one that dodges shows it; otherwise the hit motions run on the cell and the
	 * effect and status change reach its unit.
	 */
	void hitTargets(DungeonGroup room, ObjActor to_act, int level) {
		// Iterates over a copy, so motions and effects that change the target list during the loop
		// do not change which cells are visited.
		for (AreaCellModel cell : new ArrayList<AreaCellModel>(room.getModel().dungeon_status.area_computer.getTargetList())) {
			ObjActor target = room.getCurrentRoom().getObjActor(cell);
			// Dead units and units the ability is not meant for are passed over; a cell with no
			// unit still gets the hit motions.
			if (target != null && (target.getModel().isDead() || !isTargetOf(to_act.getModel(), target.getModel()))) continue;
			if (target != null && !isHit(to_act.getModel(), target.getModel(), level)) {
				target.showStatusChange(Assets.getBundle("miss"), ObjActor.NEUTRAL);
				// The dodge moves in the direction from the caster to the cell.
				target.addAction(target.DodgeAction(to_act.getModel().getDirectionTo(cell.getXX(), cell.getYY()), room));
				continue;
			}
			runMotions(motion.hit_motions, room, to_act, (AreaCellActor) cell.getActor());
			if (target != null) {
				applyEffect(to_act, target, level);
				// A status change only reaches a unit that survived the effect.
				if (!target.getModel().isDead()) applyStatusChange(to_act, target, level);
			}
		}
	}

	/**
	 * Whether the unit is one the ability reaches: units of another team for ENEMY, of the
	 * caster's team for ALLY; damage never reaches the caster itself.
	 */
	public boolean isTargetOf(ObjModel caster, ObjModel target) {
		// The caster is left out only for damage, so a heal or mana ability on ALLY or ANY can
		// reach the caster.
		if (target == caster && (effect_type == EFFECT_TYPE.PHYSICAL || effect_type == EFFECT_TYPE.MAGIC)) return false;
		switch (target_team) {
			case ENEMY:
				return target.getTeam() != caster.getTeam();
			case ALLY:
				return target.getTeam() == caster.getTeam();
			default:
				return true;
		}
	}

	/** Only physical attacks can be dodged. */
	public boolean isHit(ObjModel caster, ObjModel target, int level) {
		// Heal, mana and magic effects always hit.
		return effect_type != EFFECT_TYPE.PHYSICAL || Randomizer.hitInPercent(getHitChance(caster, target, level));
	}

	/**
	 * In percent: the level's accuracy plus the weapon's accuracy and 40% of the caster's DEX,
	 * less the target's dodge.
	 */
	public int getHitChance(ObjModel caster, ObjModel target, int level) {
		EffectForLevel effect = getEffect(level);
		int chance = effect != null ? effect.accuracy : 100;
		EquipModel weapon = getWeapon(caster);
		if (weapon != null && weapon.status != null) chance += weapon.status.ACCURACY;
		// With accuracy 90, weapon ACCURACY 5, DEX 12 (4.8 cut to 4) and a target DODGE of 10, the
		// chance is 89. The weapon counts only when weapon_slot is set.
		chance += (int) (caster.total_status.total_status.DEX * 0.4f);
		return chance - target.total_status.total_status.DODGE;
	}

	EquipModel getWeapon(ObjModel caster) {
		if (weapon_slot == null || caster.inventory == null) return null;
		EquipActor equip = caster.inventory.getEquip(weapon_slot.v);
		return equip != null ? equip.getModel() : null;
	}

	/**
	 * Physical: the level's amount plus the weapon's attack, raised 2% per STR and lowered by the
	 * target's DEFENSE percent. Magic: the level's amount raised 2% per INT and lowered by the
	 * target's MAGIC_RESIST percent. Zero for any other effect.
	 */
	public int computeDamage(ObjModel caster, ObjModel target, int level) {
		EffectForLevel effect = getEffect(level);
		// With no effect data the amount starts at 0, so a physical hit still deals the weapon's
		// attack while a magic one deals 0.
		int amount = effect != null ? Randomizer.nextInt(effect.min, effect.max) : 0;
		Status caster_status = caster.total_status.total_status;
		Status target_status = target.total_status.total_status;
		switch (effect_type) {
			case PHYSICAL:
				EquipModel weapon = getWeapon(caster);
				if (weapon != null && weapon.status != null) {
					amount += Randomizer.nextInt(weapon.status.MIN_ATTACK, weapon.status.MAX_ATTACK);
				}
				// With an amount of 10 and a weapon roll of 6, STR 5 scales 16 to 17.6, and
				// DEFENSE 20 leaves 14.08, cut to 14.
				return (int) (amount * (1 + caster_status.STR * 0.02f) * (100 - target_status.DEFENSE) * 0.01f);
			case MAGIC:
				// With an amount of 20 and INT 10, the value is 24; MAGIC_RESIST 25 leaves 18.
				return (int) (amount * (1 + caster_status.INT * 0.02f) * (100 - target_status.MAGIC_RESIST) * 0.01f);
			default:
				return 0;
		}
	}

	/** The level's amount raised 2% per INT of the caster. */
	public int computeHeal(ObjModel caster, int level) {
		EffectForLevel effect = getEffect(level);
		if (effect == null) return 0;
		// With a roll of 10 and INT 5, the heal is 11 (10 × 1.1).
		return (int) (Randomizer.nextInt(effect.min, effect.max) * (1 + caster.total_status.total_status.INT * 0.02f));
	}

	/**
	 * Damage with the target's hit motion (a kill is credited to the caster), a heal capped at
	 * the target's HP, or mana for the player's team (only it has mana).
	 */
	public void applyEffect(ObjActor caster, ObjActor target, int level) {
		ObjModel target_model = target.getModel();
		switch (effect_type) {
			case PHYSICAL:
			case MAGIC:
				int damage = computeDamage(caster.getModel(), target_model, level);
				target.showStatusChange("-" + damage, ObjActor.HARMFUL);
				target_model.inflictDamage(damage, caster.getModel(), true, true, true);
				break;
			case HEAL:
				int heal = computeHeal(caster.getModel(), level);
				target_model.total_status.heal(heal);
				target.showStatusChange("+" + heal, ObjActor.HELPFUL);
				break;
			case MANA:
				EffectForLevel effect = getEffect(level);
				// Team 0 is the player's team. The mana goes into its shared pool, not onto the
				// unit, and other teams get nothing.
				if (effect != null && target_model.getTeam() == 0) {
					int mana = Randomizer.nextInt(effect.min, effect.max);
					Global.getPlayerTeam().increaseMana(mana);
					target.showStatusChange(Assets.getBundle("mana") + " +" + mana, ObjActor.HELPFUL);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The status change of the motion makes a TurnEffect of the ability's level on the target,
	 * unless the target resists it.
	 */
	public void applyStatusChange(ObjActor caster, ObjActor target, int level) {
		StatusChangeData status_change = motion.status_change;
		if (status_change == null || status_change.turn_effect == null) return;
		TurnEffectData data = Assets.turn_effect_data_map.get(status_change.turn_effect);
		// With no effects list the change lands at 100 percent before resistance.
		float chance = status_change.effects != null ? status_change.getAccuracy(level) : 100;
		if (isResisted(target.getModel(), data, chance)) {
			target.showStatusChange(Assets.getBundle("resist"), ObjActor.NEUTRAL);
			return;
		}
		TurnEffect turn_effect = new TurnEffect(status_change, level, caster.getModel());
		// The effect's ability runs once right away, before the effect joins the target's turn
		// effects.
		turn_effect.executeEffectAbility(target);
		target.addTurnEffect(turn_effect);
	}

	/**
	 * A harmful effect lands with chance percent less the target's resist to its kind (blight,
	 * bleed, debuff or restrict); buffs and heals always land.
	 */
	public static boolean isResisted(ObjModel target, TurnEffectData data, float chance) {
		// Unknown turn effect data, or data with no status type, is never resisted.
		if (data == null || data.status_type == null) return false;
		Status status = target.total_status.total_status;
		switch (data.status_type) {
			case BLIGHT:
				// With a chance of 80 and BLIGHT_RESIST 30, the effect lands half the time.
				return !Randomizer.hitInPercent(chance - status.BLIGHT_RESIST);
			case BLEED:
				return !Randomizer.hitInPercent(chance - status.BLEED_RESIST);
			case DEBUFF:
				return !Randomizer.hitInPercent(chance - status.DEBUFF_RESIST);
			case RESTRICT:
				return !Randomizer.hitInPercent(chance - status.RESTRICT_RESIST);
			default:
				return false;
		}
	}

	/**
	 * Runs the passive once for each owner: an owner that already has it (a job change runs the
	 * passives again) is left as it is. The owner's status is recomputed afterwards.
	 */
	public void executePassive(DungeonGroup dungeon, ObjActor owner, int level) {
		if (passive == null || owner == null) return;
		ObjModel model = owner.getModel();
		if (model.passive_action_list != null && model.passive_action_list.contains(this)) return;
		if (passive instanceof PassiveFunction) {
			((PassiveFunction) passive).activatePassiveAction(dungeon, owner);
		} else {
			passive.execute(dungeon, owner, this, null);
		}
		// The recompute from inventory and turn effects lets the passive's change show in the
		// total status.
		model.total_status.setStatus(model.inventory, model.turn_effect_list);
	}

	/** The text of the info tables: name, description, requirements and the effect at a level. */
	public String getAbilityInfo(int level) {
		StringBuilder info = new StringBuilder();
		info.append("*").append(Assets.getAbName(ability_name)).append("\n  ").append(Assets.getAbDesc(ability_name)).append("\n\n");
		info.append(Assets.getBundle("ability_type")).append(" : ").append(ability_type).append("\n");
		info.append(Assets.getBundle("required_level")).append(" : ").append(required_level).append("\n");
		// Shown only for abilities that need an action level, written as the ability type followed
		// by that level.
		if (action_level > 0) info.append(Assets.getBundle("need")).append(" : ").append(ability_type).append(" ").append(action_level).append("\n");
		EffectForLevel effect = getEffect(level);
		if (effect != null && effect_type != EFFECT_TYPE.NONE) {
			// The bundle key is built from the effect type, such as effect_heal.
			info.append(Assets.getBundle("effect_" + effect_type.name().toLowerCase())).append(" : ").append(effect.min).append("~").append(effect.max).append("\n");
			// Accuracy is shown only for physical effects, since only they can be dodged.
			if (effect_type == EFFECT_TYPE.PHYSICAL) info.append(Assets.getBundle("acc")).append(" : ").append(effect.accuracy).append("%\n");
		}
		StatusChangeData status_change = motion != null ? motion.status_change : null;
		if (status_change != null && status_change.turn_effect != null) {
			info.append(Assets.getBundle("status_effect")).append(" : ").append(Assets.getAbName(status_change.turn_effect));
			info.append(" (").append(status_change.getDuration(level)).append(" ").append(Assets.getBundle("turn")).append(")\n");
		}
		return info.toString();
	}
}
