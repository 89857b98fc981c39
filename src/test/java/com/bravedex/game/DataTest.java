/*
 * Checks units built from the loaded game data: stats, equipment and abilities by job and level,
 * levelling, the rotation of a held weapon, inventory stacking, turn effects, copies made through
 * seeds, starting parties, and that every name in the data resolves. Before each test a new
 * four-place player party is registered in Global. The helpers build a unit into that party, find
 * an ability by its action name and read the name of the item in a slot.
 */
package com.bravedex.game;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.tables.ShopInventory;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.status.Status;
import com.bravedex.game.status.StatusChangeData;
import com.bravedex.game.status.TurnEffect;
import com.bravedex.game.status.TurnEffectData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The units of a run as the data makes them: jobs, levels, equipment, inventories and turn
 * effects, through ObjModel and the classes it joins.
 */
class DataTest extends GameTest implements Constants {
	Team party;

	@BeforeEach
	void newParty() {
		// A new party for each test keeps the items and units of one test out of the next.
		party = new Team(null, true, null, false, 4);
		Global.setPlayerTeam(party);
	}

	ObjModel unit(String job, int level) {
		// The unit is placed at 0, 0. Its model is taken from a player-controlled actor and added
		// to the party by hand.
		ObjModel model = new ObjActor(0, 0, 0, level, Assets.jobs_map.get(job), CONTROLLED.PLAYER).getModel();
		party.add(model);
		return model;
	}

	static AbilityContainer ability(ObjModel model, String name) {
		// This searches the action list in order and returns null when no ability has the name,
		// which lets tests assert that an ability is absent.
		for (AbilityContainer container : model.getActionList()) {
			if (container.action.getActionName().equals(name)) return container;
		}
		return null;
	}

	static String equipName(ObjModel model, int slot) {
		EquipActor equip = model.getInventory().getEquip(slot);
		// Returns null for an empty slot, so the result compares directly with the null entries of
		// an equipment set.
		return equip != null ? equip.getModel().getName() : null;
	}

	@Test
	void unitOfJobAtLevelHasItsStatusEquipmentAndAbilities() {
		Job job = Assets.jobs_map.get("swordsman");
		ObjModel model = unit("swordsman", 3);
		Status expected = job.getStatusForLevel(3);
		assertEquals(expected.HP, model.total_status.base_status.HP);
		assertEquals(expected.STR, model.total_status.base_status.STR);
		String[] set = job.getEquipmentForLevel(3).equipment_sets.get(0);
		// Slots 0 to 4 are compared one to one with the first equipment set for the level.
		for (int slot = 0; slot < 5; slot++) {
			assertEquals(set[slot], equipName(model, slot));
		}
		int defense = expected.DEFENSE;
		// Total defence is expected to be the level's base defence plus the DEFENSE of each
		// equipped item's seed.
		for (int slot = 0; slot < 5; slot++) {
			if (set[slot] != null) defense += Assets.equip_seed_map.get(set[slot]).status.DEFENSE;
		}
		assertEquals(defense, model.total_status.total_status.DEFENSE);
		assertEquals(1, ability(model, "Charge").getBaseLevel());
		// the long sword brings its attack at its equip level
		assertEquals(2, ability(model, "BasicAttack").getLevel());
		assertEquals("Move", model.getMoveAbilityContainer().action.getActionName());
		// levels 2 and 3 each taught one of the attainable abilities
		int learned = 0;
		for (Job.AttainableAbilityInfo info : model.attain_ability_list) {
			for (Job.AttainableAbilityInfo of_job : job.attainable_ability) {
				// Each learned ability lowers the count n of its entry in the model's list below
				// the job's entry with the same name and minimum level; the loop sums these drops.
				if (of_job.name.equals(info.name) && of_job.min_level == info.min_level) learned += of_job.n - info.n;
			}
		}
		assertEquals(2, learned);
		// A new unit starts at full HP.
		assertEquals(model.total_status.total_status.HP, model.total_status.current_hp);
	}

	@Test
	void levelPrefixGivesTheAbilityLevelAndLevelsPastTheDataReadTheLast() {
		Job job = Assets.jobs_map.get("lich_king");
		ObjModel boss = new ObjActor(0, 0, 1, 15, job, CONTROLLED.AI).getModel();
		// An L# prefix on an ability name sets its starting level, which is why ChainLightning
		// starts at 2 and ThunderStorm at 1.
		assertEquals(2, ability(boss, "ChainLightning").getBaseLevel());
		assertEquals(1, ability(boss, "ThunderStorm").getBaseLevel());
		// Level 15 is past the job's status data, so the status comes from the last entry.
		assertEquals(job.status_for_level.get(job.status_for_level.size() - 1).HP, boss.total_status.base_status.HP);
		// The extra true argument builds the easy form of the job, which leaves out Mute.
		ObjModel easy = new ObjActor(0, 0, 1, 15, job, CONTROLLED.AI, true).getModel();
		assertNull(ability(easy, "Mute"));
		assertNotNull(ability(boss, "Mute"));
	}

	@Test
	void unitGainsExperienceAndLevelsUp() {
		ObjModel model = unit("archer", 1);
		int hp = model.total_status.total_status.HP;
		// Exactly the experience needed for the next level raises the level by one.
		model.gainExperience(model.computeExpToLevelUp(1));
		assertEquals(2, model.level);
		Job job = Assets.jobs_map.get("archer");
		assertEquals(job.getStatusForLevel(2).HP, model.total_status.base_status.HP);
		// Current HP rises by the difference between the base HP of the two levels.
		assertEquals(hp + job.getStatusForLevel(2).HP - job.getStatusForLevel(1).HP, model.total_status.current_hp);
		model.gainExperience(1);
		// One more point of experience after the level-up does not raise the level again.
		assertEquals(2, model.level);
	}

	@Test
	void heldWeaponTurnsWithItsHolderAndPlaysItsAnimationOnTheHoldersActions() {
		ObjModel model = unit("swordsman", 1);
		ObjActor actor = (ObjActor) model.getActor();
		// Slot 2 holds the swordsman's weapon.
		EquipActor sword = model.getInventory().getEquip(2);
		float[] angles = sword.getModel().direction_rotation;
		model.setDirection(DIR.UR);
		// Turning the holder sets the weapon's rotation from its table of angles per direction.
		assertEquals(angles[DIR.UR.v], sword.getModel().getRotation());
		actor.addAction(Actions.sequence(sword.rotateAnimation(10, 90, 1),
				sword.setRotationDirectionAction(DIR.DL)));
		actor.act(0);
		// The rotation goes from 10 to 90 over one second, so half a second gives 10 + 80 * 0.5 =
		// 50. The holder itself never rotates.
		assertEquals(10, sword.getModel().getRotation(), 0.01f);
		actor.act(0.5f);
		assertEquals(50, sword.getModel().getRotation(), 0.01f);
		assertEquals(0, actor.getRotation());
		actor.act(0.6f);
		// The act before this ends the rotation. A libGDX sequence starts its next action only on
		// a later act, so this act(0) is needed for the direction rotation to apply.
		actor.act(0);
		assertEquals(angles[DIR.DL.v], sword.getModel().getRotation());
	}

	@Test
	void disposableItemsStackOnlyWhereStackingIsAllowed() {
		Slot stones = party.getInventory().setEquip(new EquipActor("stone"));
		// A second stone joins the slot of the first, which then counts 6.
		assertSame(stones, party.getInventory().setEquip(new EquipActor("stone")));
		assertEquals(6, stones.getNumber());
		assertNotSame(stones, party.getInventory().setEquip(new EquipActor("long_sword")));
		ShopInventory shop = new ShopInventory(null);
		// The shop never stacks items, so each stone takes its own slot.
		assertNotSame(shop.setEquip(new EquipActor("stone")), shop.setEquip(new EquipActor("stone")));
		// Two stones and sixteen daggers fill eighteen slots, and the next item is refused with
		// null.
		for (int i = 2; i < 18; i++) assertNotNull(shop.setEquip(new EquipActor("dagger")));
		assertNull(shop.setEquip(new EquipActor("dagger")));
	}

	@Test
	void turnEffectsOfTheDataChangeStatusEachTurnAndRunOut() {
		// Builds a new run; the test reads that run's party back from Global.
		new DungeonGroup(new DungeonSeed(false));
		ObjModel hero = Global.getPlayerTeam().getObjs().get(0);
		ObjActor actor = (ObjActor) hero.getActor();
		int str = hero.total_status.total_status.STR;
		int hp = hero.total_status.current_hp;
		// A STR_DOWN change with two levels: -2 for two turns and -4 for three turns.
		StatusChangeData change = new Json().fromJson(StatusChangeData.class,
				"{\"turn_effect\":\"STR_DOWN\",\"effects\":[{\"amount\":-2,\"duration\":2},{\"amount\":-4,\"duration\":3}]}");
		// Level 2 picks the second entry, so STR falls by 4 and the effect lasts three turns.
		TurnEffect weaker = new TurnEffect(change, 2, null);
		// Here blight costs 3 HP a turn and lasts two turns, as the loop and the checks after it
		// show.
		TurnEffect blight = new TurnEffect(Assets.turn_effect_data_map.get("BLIGHT"), 3, 3, 2, null);
		// The stun forbids Charge and Move until it is removed.
		TurnEffect stun = new TurnEffect(Assets.turn_effect_data_map.get("STUN"), 0, 0, 1, null);
		actor.addTurnEffect(weaker);
		actor.addTurnEffect(blight);
		actor.addTurnEffect(stun);
		assertEquals(str - 4, hero.total_status.total_status.STR);
		assertTrue(ability(hero, "Charge").is_forbidden);
		assertTrue(hero.getMoveAbilityContainer().is_forbidden);
		for (int turn = 1; turn <= 2; turn++) {
			weaker.execute(actor);
			blight.execute(actor);
			assertEquals(hp - 3 * turn, hero.total_status.current_hp);
		}
		assertEquals(blight.duration, blight.current_turn);
		assertTrue(weaker.current_turn < weaker.duration);
		// Removing BLIGHT and RESTRICT lifts the stun's ban but leaves the STR loss in place.
		actor.removeTurnEffect(Array.with(STATUS_TYPE.BLIGHT, STATUS_TYPE.RESTRICT));
		assertFalse(ability(hero, "Charge").is_forbidden);
		assertEquals(str - 4, hero.total_status.total_status.STR);
		weaker.execute(actor);
		assertEquals(weaker.duration, weaker.current_turn);
		// The STR loss goes away only when DEBUFF is removed. The 6 HP lost to two turns of blight
		// are not given back.
		actor.removeTurnEffect(Array.with(STATUS_TYPE.DEBUFF));
		assertEquals(str, hero.total_status.total_status.STR);
		assertEquals(hp - 6, hero.total_status.current_hp);
	}

	@Test
	void unitFromCharFileAndFromSeedKeepJobLevelAndEquipment() {
		// Built from the hero character file.
		ObjModel hero = new ObjActor("hero", false).getModel();
		assertEquals("swordsman", hero.getJob().job_name);
		assertEquals(1, hero.level);
		assertEquals("hero", hero.sprites.getKey());
		assertEquals("short_sword", equipName(hero, 2));
		assertEquals("buckler", equipName(hero, 3));
		assertNotNull(ability(hero, "BasicAttack"));
		hero.level = 4;
		hero.getInventory().setEquip(4, new EquipActor("ring_of_strength"));
		// A model rebuilt from a seed of the changed hero keeps the job, level, sprites and every
		// slot. It has no actor and starts at full HP.
		ObjModel copy = new ObjModel(new ObjModel.Seed(hero), null);
		assertEquals("swordsman", copy.getJob().job_name);
		assertEquals(4, copy.level);
		assertEquals("hero", copy.sprites.getKey());
		for (int slot = 0; slot < 5; slot++) {
			assertEquals(equipName(hero, slot), equipName(copy, slot));
		}
		assertNull(copy.getActor());
		assertEquals(copy.total_status.total_status.HP, copy.total_status.current_hp);
	}

	@Test
	void partyStartsFromTheCharFilesWithItsItems() {
		// Two stones stack into slot 0 as 6 and the bomb takes slot 1. The three members fill
		// three of four hires, and the first member is the leader.
		Team team = new Team(new String[] {"hero", "archer", "cleric"}, true, new String[] {"stone", "stone", "bomb"}, false, 4);
		assertEquals(3, team.getObjs().size());
		assertSame(team.getObjs().get(0), team.getLeader());
		assertEquals("archer", team.getObjs().get(1).getJob().job_name);
		assertEquals(6, team.getInventory().getSlot(0).getNumber());
		assertEquals("bomb", team.getInventory().getSlot(1).getEquipModel().getName());
		assertEquals(3, team.getHired());
		assertEquals(4, team.getMaxHire());
	}

	@Test
	void unknownItemNameFails() {
		assertThrows(RuntimeException.class, () -> new EquipModel("no_such_item", 0));
	}

	@Test
	void everyNameOfTheDataResolves() {
		for (Job job : Assets.jobs_map.values()) {
			assertNotNull(job.default_sprites, job.job_name);
			// getObjName must return more than the bare obj_ key. Removing ??? catches the marks
			// that libGDX bundles put around a missing key.
			assertNotEquals("obj_" + job.job_name, Assets.getObjName(job.job_name).replace("???", ""), job.job_name);
			for (String[] names : new String[][] {job.ability_name, job.ability_name_easy, {job.move_ability}}) {
				if (names == null) continue;
				for (String name : names) {
					// A name starting with L# is looked up without its first four characters.
					if (name != null) assertNotNull(Assets.abilities_map.get(name.startsWith("L#") ? name.substring(4) : name), job.job_name + ": " + name);
				}
			}
			if (job.attainable_ability != null) {
				for (Job.AttainableAbilityInfo info : job.attainable_ability) assertNotNull(Assets.abilities_map.get(info.name), info.name);
			}
			if (job.equipment_for_level != null) {
				for (Job.EquipmentForLevel level : job.equipment_for_level) {
					for (String[] set : level.equipment_sets) {
						for (String name : set) if (name != null) assertNotNull(Assets.equip_seed_map.get(name), name);
					}
				}
			}
		}
		for (EquipModel.EquipSeed seed : Assets.equip_seed_map.values()) {
			assertNotNull(Assets.non_obj_sprites_map.get(seed.sprites_name), seed.name);
			assertNotNull(new EquipActor(seed.name).getModel().getSprites(), seed.name);
			// Each equipment seed needs one rotation per direction, four in all.
			assertEquals(4, seed.direction_rotation.length, seed.name);
		}
		for (TurnEffectData data : Assets.turn_effect_data_map.values()) {
			assertNotNull(data.turn_effect_icon, data.turn_effect_name);
		}
	}
}
