/*
 * Checks the numbers behind abilities, without a room: loading from the data, hit chance, damage,
 * heals, status changes, weapon needs, targets and passives. Units are built straight from job
 * data at (0, 0), and team 0 units join a fresh player team set in Global before each test.
 * Abilities come from Assets.abilities_map or from the ability helper, whose roll is fixed so that
 * results can be compared exactly.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.status.Status;
import com.bravedex.game.status.TurnEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The rules the abilities rest on: hit and dodge, physical and magic damage against the resists,
 * heals, status changes, weapon needs and passives, through Ability and the units of the data.
 */
class AbilityTest extends GameTest implements Constants {
	Team party;

	@BeforeEach
	void newParty() {
		// A new player team for each test, so units added by one test are gone in the next.
		party = new Team(null, true, null, false, 4);
		Global.setPlayerTeam(party);
	}

	ObjActor unit(String job, int team) {
		// Team 0 is the player's and under player control; any other team is AI.
		ObjActor actor = new ObjActor(0, 0, team, 1, Assets.jobs_map.get(job), team == 0 ? CONTROLLED.PLAYER : CONTROLLED.AI);
		if (team == 0) party.add(actor.getModel());
		return actor;
	}

	/** An ability of the given effect whose level 1 always gives amount. */
	static Ability ability(Ability.EFFECT_TYPE type, int amount) {
		// min and max are equal, so the level 1 roll always gives amount; accuracy is 90.
		Ability.AbilitySeed seed = new Ability.AbilitySeed();
		seed.ability_name = "Test";
		seed.icon_name = "icon_punch";
		seed.effect_type = type;
		Ability.EffectForLevel effect = new Ability.EffectForLevel();
		effect.min = effect.max = amount;
		effect.accuracy = 90;
		seed.effects = new ArrayList<Ability.EffectForLevel>();
		seed.effects.add(effect);
		return new Ability(seed);
	}

	static Status status(ObjActor actor) {
		// The total status, the values the rules read; tests overwrite fields of it directly.
		return actor.getModel().total_status.total_status;
	}

	@Test
	void everyAbilityOfTheDataIsLoadedWithItsMotions() {
		for (String name : new String[] {"Move", "BasicAttack", "FireBall", "ChainLightning", "Revive", "NaturalResistance", "throw_item"}) {
			assertTrue(Assets.abilities_map.get(name) instanceof Ability, name);
		}
		Ability fire_ball = (Ability) Assets.abilities_map.get("FireBall");
		// FireBall's second motion, at index 1, must be the shared CastFireBallAbility instance.
		assertSame(CastFireBallAbility.INSTANCE, fire_ball.motion.motions.get(1));
		assertEquals("BURN", fire_ball.motion.status_change.turn_effect);
		// At level 2 FireBall reaches 5 cells.
		assertEquals(5, fire_ball.getTargetingRange(2));
	}

	@Test
	void unknownMotionNameFailsWhileLoading() {
		Ability.AbilitySeed seed = new Ability.AbilitySeed();
		seed.ability_name = "Broken";
		seed.icon_name = "icon_punch";
		seed.sub_motion_name = new SubMotionName();
		seed.sub_motion_name.motions = new ArrayList<String>();
		seed.sub_motion_name.motions.add("no_such_motion");
		// Building the ability must fail at once, with a message naming the unknown motion.
		RuntimeException error = assertThrows(RuntimeException.class, () -> new Ability(seed));
		assertTrue(error.getMessage().contains("no_such_motion"));
	}

	@Test
	void hitChanceIsAccuracyAndDexAgainstDodge() {
		Ability attack = ability(Ability.EFFECT_TYPE.PHYSICAL, 5);
		ObjActor caster = unit("swordsman", 0), target = unit("rat", 1);
		status(caster).DEX = 10;
		status(target).DODGE = 30;
		// Accuracy 90, plus 4 from DEX 10, minus DODGE 30, gives 64.
		assertEquals(90 + 4 - 30, attack.getHitChance(caster.getModel(), target.getModel(), 1));
		status(target).DODGE = 1000;
		// A dodge of 1000 leaves no chance to hit.
		assertFalse(attack.isHit(caster.getModel(), target.getModel(), 1));
		assertTrue(ability(Ability.EFFECT_TYPE.MAGIC, 5).isHit(caster.getModel(), target.getModel(), 1), "spells are not dodged");
	}

	@Test
	void physicalDamageRisesWithStrAndFallsWithDefense() {
		Ability attack = ability(Ability.EFFECT_TYPE.PHYSICAL, 10);
		ObjActor caster = unit("mage", 0), target = unit("rat", 1);
		status(caster).STR = 25;
		status(target).DEFENSE = 20;
		// MAGIC_RESIST 90 is set to show it plays no part in physical damage.
		status(target).MAGIC_RESIST = 90;
		// A fixed roll of 10 with STR 25 against DEFENSE 20 gives 12.
		assertEquals(12, attack.computeDamage(caster.getModel(), target.getModel(), 1));
		// With weapon_slot set to INNER_ARM, the attack of the weapon in that slot must raise the
		// damage above 12.
		attack.weapon_slot = EQUIP_SLOT.INNER_ARM;
		int with_staff = attack.computeDamage(caster.getModel(), target.getModel(), 1);
		assertTrue(with_staff > 12, "the weapon's attack adds: " + with_staff);
	}

	@Test
	void magicDamageRisesWithIntAndFallsWithMagicResist() {
		Ability spell = ability(Ability.EFFECT_TYPE.MAGIC, 10);
		ObjActor caster = unit("mage", 0), target = unit("rat", 1);
		status(caster).INT = 50;
		status(target).MAGIC_RESIST = 50;
		// DEFENSE 90 plays no part in magic damage; INT 50 against MAGIC_RESIST 50 leaves the roll
		// of 10.
		status(target).DEFENSE = 90;
		assertEquals(10, spell.computeDamage(caster.getModel(), target.getModel(), 1));
		int hp = target.getModel().total_status.current_hp;
		// applyEffect must take exactly the computed damage from current HP.
		spell.applyEffect(caster, target, 1);
		assertEquals(hp - 10, target.getModel().total_status.current_hp);
	}

	@Test
	void healIsCappedAtMaxHp() {
		Ability heal = ability(Ability.EFFECT_TYPE.HEAL, 10);
		ObjActor caster = unit("cleric", 0), target = unit("swordsman", 0);
		ObjModel model = target.getModel();
		// 3 below the maximum, so a heal of 10 must stop at the maximum.
		model.total_status.current_hp = status(target).HP - 3;
		heal.applyEffect(caster, target, 1);
		assertEquals(status(target).HP, model.total_status.current_hp);
	}

	@Test
	void statusChangeAddsATurnEffectOfTheLevelsDuration() {
		Ability str_up = (Ability) Assets.abilities_map.get("StrUp");
		ObjActor caster = unit("cleric", 0), target = unit("swordsman", 0);
		// StrUp at level 2 must add a STR_UP effect lasting 3 turns and giving 5 STR.
		str_up.applyStatusChange(caster, target, 2);
		TurnEffect effect = target.getModel().turn_effect_list.getLast();
		assertEquals("STR_UP", effect.turn_effect_data.turn_effect_name);
		assertEquals(3, effect.duration);
		assertEquals(5, effect.status_to_change.STR);
	}

	@Test
	void debuffResistStopsAStatusChange() {
		Ability str_down = (Ability) Assets.abilities_map.get("StrDown");
		ObjActor caster = unit("warlock", 1), target = unit("swordsman", 0);
		// A debuff resist of 1000 must keep the effect from landing.
		status(target).DEBUFF_RESIST = 1000;
		str_down.applyStatusChange(caster, target, 1);
		assertTrue(target.getModel().turn_effect_list.isEmpty());
	}

	@Test
	void weaponNeedIsCheckedInTheHand() {
		Ability shoot = (Ability) Assets.abilities_map.get("BasicShootArrow");
		// The weapon in hand must meet the ability's need: an archer passes, a swordsman does not,
		// and Punch accepts a rat.
		assertTrue(shoot.checkWeaponType(unit("archer", 0).getModel()));
		assertFalse(shoot.checkWeaponType(unit("swordsman", 0).getModel()));
		assertTrue(((Ability) Assets.abilities_map.get("Punch")).checkWeaponType(unit("rat", 1).getModel()));
	}

	@Test
	void damageSparesTheCasterAndTheTeamAnAbilityIsNotFor() {
		Ability attack = (Ability) Assets.abilities_map.get("RotateAttack");
		ObjModel caster = unit("swordsman", 0).getModel();
		// RotateAttack leaves out the caster and its ally and can hit an enemy, while Heal may
		// target the caster.
		assertFalse(attack.isTargetOf(caster, caster));
		assertFalse(attack.isTargetOf(caster, unit("archer", 0).getModel()));
		assertTrue(attack.isTargetOf(caster, unit("rat", 1).getModel()));
		assertTrue(((Ability) Assets.abilities_map.get("Heal")).isTargetOf(caster, caster));
	}

	@Test
	void passiveIsAppliedOncePerUnit() {
		Ability passive = (Ability) Assets.abilities_map.get("NaturalResistance");
		ObjModel model = unit("swordsman", 0).getModel();
		int resist = model.total_status.base_status.MAGIC_RESIST;
		// Learned twice but applied once: MAGIC_RESIST rises by 24 only.
		model.learnAbility(passive);
		model.learnAbility(passive);
		assertEquals(resist + 24, model.total_status.base_status.MAGIC_RESIST);
		// The total must stay the sum of the base and the equipment after the passive.
		assertEquals(model.total_status.base_status.MAGIC_RESIST + model.total_status.equip_status.MAGIC_RESIST,
				model.total_status.total_status.MAGIC_RESIST);
	}
}
