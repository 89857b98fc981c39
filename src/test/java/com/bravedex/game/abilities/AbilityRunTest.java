/*
 * Runs abilities and their sub-actions inside a live room and checks what they leave on the grid
 * and on the units. Every test has a fresh dungeon with its room emptied and the party cut down to
 * its first unit, at (2, 2). Sub-actions are mostly called straight through their INSTANCE with a
 * target cell actor, and the spell through the state machine; runWhile then plays frames until the
 * queued animations are over and the grid shows the result. Pushes use SubAbilities.moveObj, and
 * each pushed unit gets MOVE_RESIST 0 unless the test is about resisting.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.status.TurnEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Abilities run in the first room of a new dungeon, emptied but for the party's first unit at
 * (2, 2): used from a card through the state machine, and the pushes they make.
 */
class AbilityRunTest extends GameTest implements Constants {
	DungeonGroup dungeon;
	RoomGroup room;
	GFSM gfsm;
	ObjActor hero;

	@BeforeEach
	void roomWithTheHero() {
		Global.getOption().auto_choose = true;
		Global.getOption().confirm_input = false;
		dungeon = new DungeonGroup(new DungeonSeed(false));
		dungeon.setCamera(new OrthographicCamera());
		room = dungeon.getCurrentRoom();
		gfsm = dungeon.getGfsm();
		// Empties the room; the loop below then removes index 1 until only the first member is
		// left, so no other ally stands in the way.
		emptyRoom(room);
		while (Global.getPlayerTeam().getObjs().size() > 1) Global.getPlayerTeam().getObjs().remove(1);
		hero = (ObjActor) Global.getPlayerTeam().getObjs().get(0).getActor();
		room.setObj(2, 2, hero);
	}

	/**
	 * A level 1 AI unit of the named job, put both on the grid and in the room's enemy list.
	 */
	ObjActor enemy(String job, int xx, int yy) {
		ObjActor enemy = new ObjActor(xx, yy, 1, 1, Assets.jobs_map.get(job), CONTROLLED.AI, false);
		room.setObj(xx, yy, enemy);
		room.getEnemyList().add(enemy.getModel());
		return enemy;
	}

	/** The ability at level 1, aimed by the unit at the cell as a click would. */
	AbilityContainer aim(ObjActor user, String ability_name, int xx, int yy) {
		// computeArea must come before setTarget, which picks from the area just computed and
		// fills the target list the sub-actions read.
		AbilityContainer container = new AbilityContainer(Assets.abilities_map.get(ability_name), 1);
		Global.dungeon_status.area_computer.computeArea(room, user.getModel(), container);
		Global.dungeon_status.area_computer.setTarget(xx, yy);
		return container;
	}

	/** Frames of the game while the condition holds, at most ten seconds of them. */
	void runWhile(java.util.function.BooleanSupplier condition) {
		// At most 600 frames of 1/60 s; the assertion after the loop fails when the condition
		// still holds.
		for (int frame = 0; frame < 600 && condition.getAsBoolean(); frame++) {
			dungeon.act(1 / 60f);
			gfsm.update(dungeon, 1 / 60f);
		}
		assertFalse(condition.getAsBoolean());
	}

	@Test
	void aSpellFromItsCardRunsToItsEndHurtsAndCostsApManaAndCoolDown() {
		// Wait for the first SELECT before adding the rat, so the start of the turn is over.
		runWhile(() -> gfsm.getState() != GFSM.SELECT);
		ObjActor rat = enemy("rat", 4, 2);
		// With MAGIC_RESIST 0 the resist cannot cancel the damage checked below.
		rat.getModel().total_status.total_status.MAGIC_RESIST = 0;
		AbilityContainer lightning = new AbilityContainer(Assets.abilities_map.get("Lightning"), 1);
		ObjModel model = hero.getModel();
		model.ability_list.add(lightning);
		// Ten more maximum and current mana, so the spell's cost can be paid.
		Global.getPlayerTeam().increaseMaxMana(10);
		Global.getPlayerTeam().increaseMana(10);
		// Values before the cast, to measure what it cost and what it did.
		int mana = Global.getPlayerTeam().getMana(), ap = model.total_status.getCurrentAP(), hp = rat.getModel().total_status.current_hp;
		model.selectAction(lightning);
		model.action_selected = true;
		gfsm.update(dungeon, 0);
		gfsm.cellClicked(4, 2);
		// With confirm_input off, one click on (4, 2) starts the execution.
		assertEquals(GFSM.EXECUTE, gfsm.getState());
		runWhile(() -> gfsm.getState() == GFSM.EXECUTE);
		assertTrue(rat.getModel().total_status.current_hp < hp);
		// Lightning at level 1 is expected to cost 1 AP and 3 mana, to leave no actor of its own
		// active, and to turn the caster to DR, toward (4, 2).
		assertEquals(ap - 1, model.total_status.getCurrentAP());
		assertEquals(mana - 3, Global.getPlayerTeam().getMana());
		assertEquals(0, lightning.action.getActiveActorCount());
		assertEquals(DIR.DR, model.getDirection());
	}

	@Test
	void aPushMovesTheUnitOneCellAndTheMoveReachesTheGrid() {
		ObjActor rat = enemy("rat", 3, 2);
		rat.getModel().total_status.total_status.MOVE_RESIST = 0;
		// DR moves the unit on (3, 2) to (4, 2); the ability is null because nothing casts this
		// push.
		SubAbilities.moveObj(room.getCellActor(3, 2), DIR.DR, null);
		runWhile(() -> room.getObjActor(4, 2) != rat);
		assertEquals(4, rat.getModel().xx);
		assertNull(room.getObjActor(3, 2));
	}

	@Test
	void aBlockedPushHurtsTheUnitAndWhatBlocksIt() {
		ObjActor rat = enemy("rat", 3, 2), wall = enemy("rat", 4, 2);
		rat.getModel().total_status.total_status.MOVE_RESIST = 0;
		int rat_hp = rat.getModel().total_status.current_hp, wall_hp = wall.getModel().total_status.current_hp;
		// (4, 2) is taken by the second rat, so the push is blocked.
		SubAbilities.moveObj(room.getCellActor(3, 2), DIR.DR, null);
		runWhile(() -> rat.getModel().total_status.current_hp == rat_hp);
		// A blocked push costs 3 HP to the pushed unit and 3 to the one in the way, and the pushed
		// unit keeps its cell.
		assertEquals(rat_hp - 3, rat.getModel().total_status.current_hp);
		assertEquals(wall_hp - 3, wall.getModel().total_status.current_hp);
		assertSame(rat, room.getObjActor(3, 2));
	}

	@Test
	void twoUnitsPushedOntoOneCellInOneStepDoNotShareIt() {
		ObjActor north = enemy("rat", 4, 1), west = enemy("rat", 3, 2);
		north.getModel().total_status.total_status.MOVE_RESIST = 0;
		west.getModel().total_status.total_status.MOVE_RESIST = 0;
		// Both pushes aim at (4, 2): north by DL and west by DR; north's starts first and gets the
		// cell, so west must stay on (3, 2).
		SubAbilities.moveObj(room.getCellActor(4, 1), DIR.DL, null);
		SubAbilities.moveObj(room.getCellActor(3, 2), DIR.DR, null);
		runWhile(() -> room.getObjActor(4, 2) != north);
		assertSame(west, room.getObjActor(3, 2));
	}

	@Test
	void aPushedUnitThatDiesLeavesTheGridWithoutItsEffectsAndAPullBringsDiagonalUnitsNearer() {
		ObjActor rat = enemy("rat", 3, 2);
		rat.getModel().total_status.total_status.MOVE_RESIST = 0;
		// A BLIGHT effect that the unit must lose when it dies.
		rat.addTurnEffect(new TurnEffect(Assets.turn_effect_data_map.get("BLIGHT"), 2, 2, 3, null));
		SubAbilities.moveObj(room.getCellActor(3, 2), DIR.DR, null);
		// Killed by 1000 damage while the push is still under way.
		rat.getModel().inflictDamage(1000, null, true, false, false);
		runWhile(rat::hasActions);
		assertNull(room.getObjActor(4, 2));
		assertTrue(rat.getModel().turn_effect_list.isEmpty());
		ObjActor west = enemy("rat", 3, 2), east = enemy("rat", 5, 4);
		// Attract aimed at (4, 3), with both rats diagonal to it, on (3, 2) and (5, 4).
		AbilityContainer attract = aim(hero, "Attract", 4, 3);
		for (ObjActor unit : new ObjActor[] {west, east}) {
			unit.getModel().total_status.total_status.MOVE_RESIST = 0;
			MoveAttractSubAction.INSTANCE.execute(dungeon, hero, attract.action, room.getCellActor(unit.getModel().xx, unit.getModel().yy));
		}
		runWhile(() -> west.hasActions() || east.hasActions());
		// Each rat must end one step from (4, 3).
		assertEquals(1, west.getModel().getOneDistance(room.getCellModel(4, 3)));
		assertEquals(1, east.getModel().getOneDistance(room.getCellModel(4, 3)));
	}

	@Test
	void aSkeletonKilledByItsOwnPushRevivesAndThePushEndsAndOneRaisedLaterDoesNotFlee() {
		ObjActor skeleton = enemy("skeleton", 3, 2);
		enemy("rat", 4, 2);
		skeleton.getModel().total_status.total_status.MOVE_RESIST = 0;
		// Two HP, so the 3 HP of a push blocked by the rat on (4, 2) kill it.
		skeleton.getModel().total_status.current_hp = 2;
		AbilityContainer push = new AbilityContainer(Assets.abilities_map.get("Push"), 2);
		// Push at level 2 is passed as the ability, so its active actor count can be checked after
		// the skeleton comes back.
		SubAbilities.moveObj(room.getCellActor(3, 2), DIR.DR, push.action);
		runWhile(skeleton::hasActions);
		// The push must be over even though its unit died during it, and the skeleton must be back
		// on (3, 2).
		assertEquals(0, push.action.getActiveActorCount());
		assertSame(skeleton, room.getObjActor(3, 2));
		skeleton.getModel().inflictDamage(1000, null, true, false, false);
		// A second death, raised directly, must bring the skeleton back neither dead nor fleeing.
		ReviveAction.INSTANCE.execute(dungeon, skeleton, push.action, null);
		assertFalse(skeleton.getModel().isDead() || skeleton.getModel().isFleeing());
	}

	@Test
	void aUnitRaisedWhileItsCellIsTakenComesBackBesideItAtTheRoomsEdge() {
		// Index of the room's last row, read from the room size.
		int bottom = room.getModel().getRoomSize()[1] - 1;
		ObjActor skeleton = enemy("skeleton", 3, bottom);
		skeleton.getModel().inflictDamage(1000, null, true, false, false);
		// A rat takes the dead skeleton's cell, so the revival has to place it on another cell.
		enemy("rat", 3, bottom);
		ReviveAction.INSTANCE.execute(dungeon, skeleton, Assets.abilities_map.get("Push"), null);
		assertFalse(skeleton.getModel().isDead());
		// Wherever it comes back, the model's cell and the grid must agree.
		assertSame(skeleton, room.getObjActor(skeleton.getModel().xx, skeleton.getModel().yy));
	}

	@Test
	void bareHandedAttacksEndTheirAttackersTurn() {
		enemy("rat", 3, 2);
		// Both arm slots are emptied, so every attack below is bare-handed.
		hero.getModel().getInventory().setEquip(EQUIP_SLOT.INNER_ARM.v, null);
		hero.getModel().getInventory().setEquip(EQUIP_SLOT.OUTER_ARM.v, null);
		for (SubAbility attack : new SubAbility[] {BasicRightAttack.INSTANCE, PunchAttackAbility.INSTANCE, Punch2AttackAbility.INSTANCE, SpearAttack.INSTANCE}) {
			// A fresh Punch aim each round, so a count left by one attack cannot carry into the
			// next.
			AbilityContainer punch = aim(hero, "Punch", 3, 2);
			attack.execute(dungeon, hero, punch.action, room.getCellActor(3, 2));
			runWhile(hero::hasActions);
			// The failure message names the attack that left its ability active.
			assertEquals(0, punch.action.getActiveActorCount(), attack.getClass().getSimpleName());
		}
	}

	@Test
	void aPoisonExplosionBlightsTheUnitsAroundItsCasterButNotTheCaster() {
		ObjActor rat = enemy("rat", 3, 2);
		// Aimed at the caster's own cell (2, 2), with the rat beside it on (3, 2).
		PoisonExplodeAbility.INSTANCE.execute(dungeon, hero, Assets.abilities_map.get("PoisonExplode"), room.getCellActor(2, 2));
		assertFalse(rat.getModel().turn_effect_list.isEmpty());
		assertTrue(hero.getModel().turn_effect_list.isEmpty());
	}

	@Test
	void aThiefTakesGoldFromThePartysPurseAndAnAssassinAWeaponIntoItsTeamsBag() {
		ObjActor bandit = enemy("bandit", 3, 2);
		// 100 gold added to the purse before the theft.
		Global.getPlayerTeam().increaseGold(100);
		AbilityContainer steal = aim(bandit, "StealGold", 2, 2);
		StealGoldSubAction.INSTANCE.execute(dungeon, bandit, steal.action, room.getCellActor(2, 2));
		int gold = Global.getPlayerTeam().getGold();
		// The purse is expected to hold between 72 and 99 afterwards.
		assertTrue(gold < 100 && gold >= 100 - 28);
		// Exactly the gold taken must end up in the enemy list's gold.
		assertEquals(100 - gold, room.getEnemyList().getGold());
		ObjActor assassin = enemy("assassin", 2, 3);
		// Outer arm and armor are emptied, so the sword in the inner arm is the piece expected to
		// be stolen.
		hero.getModel().getInventory().setEquip(EQUIP_SLOT.OUTER_ARM.v, null);
		hero.getModel().getInventory().setEquip(EQUIP_SLOT.ARMOR.v, null);
		EquipActor sword = hero.getModel().getInventory().getEquip(EQUIP_SLOT.INNER_ARM.v);
		steal = aim(assassin, "StealEquipment", 2, 2);
		StealEquipmentSubAction.INSTANCE.execute(dungeon, assassin, steal.action, room.getCellActor(2, 2));
		assertNull(hero.getModel().getInventory().getEquip(EQUIP_SLOT.INNER_ARM.v));
		// The first slot of the enemy list's inventory must hold the very model of the sword.
		assertSame(sword.getModel(), room.getEnemyList().getInventory().getSlot(0).getEquipModel());
	}

	@Test
	void aResistedPushLeavesTheUnit() {
		ObjActor rat = enemy("rat", 3, 2);
		// MOVE_RESIST 100, so the push is expected to fail.
		rat.getModel().total_status.total_status.MOVE_RESIST = 100;
		SubAbilities.moveObj(room.getCellActor(3, 2), DIR.DR, null);
		// Only act runs, for one second of frames; no state machine update is needed for a push to
		// play.
		for (int frame = 0; frame < 60; frame++) dungeon.act(1 / 60f);
		assertSame(rat, room.getObjActor(3, 2));
	}
}
