/*
 * Drives the dungeon's state machine through whole turns and checks the area computer's targeting.
 * Every test gets a fresh dungeon whose first room is emptied, with the party set at x 2 on rows
 * 2, 4, 6 and so on, so no two members touch. Helpers act for the player: runUntil plays frames
 * until a state is reached, choose picks an ability as a card would, and cellClicked aims it. The
 * expected order is SELECT, then TARGET or straight to EXECUTE, back to SELECT for the next unit,
 * ENEMY_TURN once every member is done, then AI_CHOOSE and AI_EXECUTE for the enemies.
 */
package com.bravedex.game;

import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.status.TurnEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.LinkedList;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The turns of a run in the first room of a new dungeon, emptied and set up for each test: the
 * state machine's way through a player turn and an enemy turn, and the targeting areas.
 */
class TurnsTest extends GameTest implements Constants {
	DungeonGroup dungeon;
	RoomGroup room;
	GFSM gfsm;
	/**
	 * Taken from Global.dungeon_status, so its area and target list are the ones the state machine
	 * reads and writes.
	 */
	AreaComputer area;
	/**
	 * Refilled in each setup in team order, so party.get(0) is the unit selected first.
	 */
	ArrayList<ObjModel> party = new ArrayList<ObjModel>();

	@BeforeEach
	void emptyRoomWithTheParty() {
		// Both are global options; with confirm_input off one click on a cell starts the
		// execution, and only confirmInputNeedsTheSameCellTwice turns it back on.
		Global.getOption().auto_choose = true;
		Global.getOption().confirm_input = false;
		dungeon = new DungeonGroup(new DungeonSeed(false));
		room = dungeon.getCurrentRoom();
		gfsm = dungeon.getGfsm();
		area = Global.dungeon_status.area_computer;
		emptyRoom(room);
		party.clear();
		party.addAll(Global.getPlayerTeam().getObjs());
		for (int i = 0; i < party.size(); i++) {
			// Member i goes to (2, 2 + 2i), e.g. (2, 2), (2, 4), (2, 6), two rows apart.
			room.setObj(2, 2 + 2 * i, (ObjActor) party.get(i).getActor());
		}
	}

	/**
	 * A level 1 rat under AI control; it is put both on the grid and in the room's enemy list, the
	 * two places the tests read units back from.
	 */
	ObjActor enemy(int xx, int yy) {
		ObjActor enemy = new ObjActor(xx, yy, 1, 1, Assets.jobs_map.get("rat"), CONTROLLED.AI, false);
		room.setObj(xx, yy, enemy);
		room.getEnemyList().add(enemy.getModel());
		return enemy;
	}

	/**
	 * Frames of the game until the machine reaches the state, at most ten seconds of them; the
	 * clocks of the room's actors advance as their drawing would advance them.
	 */
	void runUntil(int state) {
		// 600 frames of 1/60 s; the assertion after the loop fails when the state is still not
		// reached.
		for (int frame = 0; frame < 600 && gfsm.getState() != state; frame++) {
			dungeon.act(1 / 60f);
			for (com.badlogic.gdx.scenes.scene2d.Actor actor : room.getChildren()) {
				if (actor instanceof BasicActor && ((BasicActor) actor).getModel() != null) ((BasicActor) actor).getModel().elapsed_time += 1 / 60f;
			}
			// Updated after act, so the machine sees this frame's actions already advanced.
			gfsm.update(dungeon, 1 / 60f);
		}
		assertEquals(state, gfsm.getState());
	}

	/**
	 * Mimics a card pick: select the container, raise action_selected, then one update with no
	 * time passing so the machine reacts to the choice at once.
	 */
	void choose(AbilityContainer container) {
		ObjModel model = Global.getSelectedModel();
		model.selectAction(container);
		model.action_selected = true;
		gfsm.update(dungeon, 0);
	}

	/**
	 * A level 1 container for a built-in ability of the data such as Wait, Cancel or Cycle_char.
	 */
	AbilityContainer builtIn(String name) {
		return new AbilityContainer(Assets.abilities_map.get(name), 1);
	}

	AreaCellModel cell(int xx, int yy) {
		return room.getCellModel(xx, yy);
	}

	// ------------------------------------------------------------------ the state machine

	@Test
	void aTurnGivesApWaitEndsEachUnitThenTheEnemyComesAndANewTurnStarts() {
		// (6, 3) is out of reach of every member, so the rat has to walk during its turn.
		ObjActor rat = enemy(6, 3);
		runUntil(GFSM.SELECT);
		// The start of the turn must leave every member at obj_state 1 with its full AP, the
		// ABILITY_COUNT of its total status.
		for (ObjModel member : party) {
			assertEquals(1, member.obj_state);
			assertEquals(member.total_status.total_status.ABILITY_COUNT, member.total_status.getCurrentAP());
		}
		assertSame(party.get(0), Global.getSelectedModel());
		for (int i = 0; i < party.size(); i++) {
			assertSame(party.get(i), Global.getSelectedModel());
			// Wait needs no target, so the machine goes straight to EXECUTE; two zero-time updates
			// then finish it, leave the unit at obj_state 0 and select the next member.
			choose(builtIn("Wait"));
			assertEquals(GFSM.EXECUTE, gfsm.getState());
			gfsm.update(dungeon, 0);
			gfsm.update(dungeon, 0);
			assertEquals(0, party.get(i).obj_state);
		}
		// With every member done, the machine passes the turn to the enemies.
		assertEquals(GFSM.ENEMY_TURN, gfsm.getState());
		int before = distanceToParty(rat.getModel());
		runUntil(GFSM.AI_CHOOSE);
		assertEquals(1, rat.getModel().obj_state);
		runUntil(GFSM.SELECT);
		// The rat must have walked toward the party, so its smallest distance has shrunk.
		assertTrue(distanceToParty(rat.getModel()) < before);
		assertEquals(1, party.get(0).obj_state);
	}

	int distanceToParty(ObjModel enemy) {
		// Starts at 100 and keeps the smallest getOneDistance from the enemy to any member.
		int distance = 100;
		for (ObjModel member : party) distance = Math.min(distance, member.getOneDistance(enemy));
		return distance;
	}

	@Test
	void moveWalksToTheClickedCellAndSpendsItsAp() {
		runUntil(GFSM.SELECT);
		ObjModel hero = party.get(0);
		AbilityContainer move = hero.getMoveAbilityContainer();
		choose(move);
		assertEquals(GFSM.TARGET, gfsm.getState());
		// From (2, 2), (4, 2) lies in the move's area, while (2, 4) holds the second member.
		assertTrue(area.isInArea(4, 2));
		assertFalse(area.isInArea(2, 4), "a cell of the party is no destination");
		gfsm.cellClicked(4, 2);
		assertEquals(GFSM.EXECUTE, gfsm.getState());
		// AP is paid when the click starts the execution, before the walk is played.
		assertEquals(hero.total_status.total_status.ABILITY_COUNT - move.action.getAP(), hero.total_status.getCurrentAP());
		runUntil(GFSM.SELECT);
		assertEquals(4, hero.xx);
		assertEquals(2, hero.yy);
		// The grid must follow the model: the actor sits on the new cell and the old one is empty.
		assertSame(hero.getActor(), room.getObjActor(4, 2));
		assertNull(room.getObjActor(2, 2));
	}

	@Test
	void confirmInputNeedsTheSameCellTwice() {
		Global.getOption().confirm_input = true;
		runUntil(GFSM.SELECT);
		choose(party.get(0).getMoveAbilityContainer());
		gfsm.cellClicked(3, 2);
		assertEquals(GFSM.TARGET, gfsm.getState());
		// Only a second click on the same cell confirms the target.
		gfsm.cellClicked(3, 2);
		assertEquals(GFSM.EXECUTE, gfsm.getState());
	}

	@Test
	void cancelAndAnAbilityWithoutTargetLeaveNothingChosen() {
		runUntil(GFSM.SELECT);
		choose(party.get(0).getMoveAbilityContainer());
		assertEquals(GFSM.TARGET, gfsm.getState());
		choose(builtIn("Cancel"));
		assertEquals(GFSM.SELECT, gfsm.getState());
		// Cancel must also clear the area that was shown.
		assertFalse(area.isInArea(3, 2), "the move's area is no longer shown");
		// The first action, a punch per the message, needs an enemy in reach; with none the choice
		// is refused and the state stays SELECT.
		choose(party.get(0).getActionList().getFirst());
		assertEquals(GFSM.SELECT, gfsm.getState(), "no enemy in reach of the punch");
		// A click while in SELECT must change nothing.
		gfsm.cellClicked(5, 5);
		assertEquals(GFSM.SELECT, gfsm.getState());
	}

	@Test
	void cycleCharGoesRoundTheParty() {
		runUntil(GFSM.SELECT);
		gfsm.cycleChar(-1, false, true);
		assertSame(party.get(1), Global.getSelectedModel());
		gfsm.cycleChar(-1, false, false);
		gfsm.cycleChar(-1, false, false);
		assertSame(party.get(party.size() - 1), Global.getSelectedModel());
		gfsm.cycleChar(0, false, true);
		// Marks member 1 as done, so the next call, with true as its second argument, must pass
		// over it and select member 2.
		party.get(1).obj_state = 0;
		gfsm.cycleChar(-1, true, true);
		assertSame(party.get(2), Global.getSelectedModel(), "a unit that is done is skipped");
		// Cycle_char used as an ability; once it has run, member 0 is expected to be selected
		// again.
		choose(builtIn("Cycle_char"));
		runUntil(GFSM.SELECT);
		assertSame(party.get(0), Global.getSelectedModel());
	}

	@Test
	void aUnitWithoutApIsDoneAndTheNextOneIsChosen() {
		runUntil(GFSM.SELECT);
		ObjModel hero = party.get(0);
		// One AP only: the move spends it, so afterwards the hero is done and member 1 is
		// selected.
		hero.total_status.setAP(1);
		choose(hero.getMoveAbilityContainer());
		gfsm.cellClicked(3, 2);
		runUntil(GFSM.SELECT);
		assertEquals(0, hero.obj_state);
		assertSame(party.get(1), Global.getSelectedModel());
		choose(party.get(1).getMoveAbilityContainer());
		assertEquals(GFSM.TARGET, gfsm.getState());
		// Back to the hero while member 1 is still aiming, to show that a unit with no AP cannot
		// start a move.
		gfsm.cycleChar(0, false, true);
		choose(hero.getMoveAbilityContainer());
		assertEquals(GFSM.SELECT, gfsm.getState(), "no AP left for a move");
	}

	@Test
	void anEnemyBesideThePartyAttacksInsteadOfWalking() {
		ObjActor rat = enemy(3, 2);
		runUntil(GFSM.SELECT);
		// Ending every member by hand hands the turn to the enemies.
		for (ObjModel member : party) member.obj_state = 0;
		runUntil(GFSM.AI_EXECUTE);
		assertEquals("Bite", rat.getModel().getSelectedAction().action.getActionName());
		// Beside the hero, the rat bites the hero's cell instead of moving: it stays at x 3 and
		// has already paid AP.
		assertSame(room.getCellModel(2, 2), area.getTargetList().getFirst());
		assertEquals(3, rat.getModel().xx);
		assertTrue(rat.getModel().total_status.getCurrentAP() < rat.getModel().total_status.total_status.ABILITY_COUNT);
		runUntil(GFSM.SELECT);
		// No actor of the bite is still active once it has played out.
		assertEquals(0, rat.getModel().getSelectedAction().action.getActiveActorCount());
	}

	@Test
	void coolDownsAndTurnEffectsTickAtTheStartOfATurn() {
		runUntil(GFSM.SELECT);
		ObjModel hero = party.get(0);
		AbilityContainer punch = hero.getActionList().getFirst();
		// A cool-down of 2 must drop to 1 at the next start of a turn.
		punch.current_cool_time = 2;
		TurnEffect effect = new TurnEffect(Assets.turn_effect_data_map.values().iterator().next(), 1, 1, 1, null);
		((ObjActor) hero.getActor()).addTurnEffect(effect);
		assertTrue(hero.turn_effect_list.contains(effect));
		// Forcing PLAYER_TURN and one update runs the start of a turn without playing a whole
		// enemy turn.
		gfsm.setState(GFSM.PLAYER_TURN);
		gfsm.update(dungeon, 0);
		assertEquals(1, punch.current_cool_time);
		assertTrue(hero.turn_effect_list.contains(effect), "a one-turn effect holds through the unit's next turn");
		gfsm.setState(GFSM.PLAYER_TURN);
		gfsm.update(dungeon, 0);
		assertFalse(hero.turn_effect_list.contains(effect), "a one-turn effect has run out");
	}

	@Test
	void theRunEndsWhenThePartyIsDead() {
		runUntil(GFSM.SELECT);
		// obj_state 4 on every member; with ACTION_DONE, a single update must end the run.
		for (ObjModel member : party) member.obj_state = 4;
		gfsm.setState(GFSM.ACTION_DONE);
		gfsm.update(dungeon, 0);
		assertEquals(GFSM.RUN_ENDED, gfsm.getState());
	}

	// ------------------------------------------------------------------ targeting

	AbilityContainer aimed(Ability.TARGET_TYPE target, Ability.AREA_TYPE shape, int min, int max, int size) {
		// A bare ability built field by field; each range array holds one entry, matching the
		// level 1 of the container.
		Ability ability = new Ability();
		ability.target_type = target;
		ability.area_type = shape;
		ability.min_range = new int[] {min};
		ability.range = new int[] {max};
		ability.area_size = new int[] {size};
		return new AbilityContainer(ability, 1);
	}

	String cells(LinkedList<AreaCellModel> list) {
		StringBuilder text = new StringBuilder();
		// Cells as "x,y" separated by spaces, e.g. "5,5 5,6", so the order can be compared and
		// shown in failure messages.
		for (AreaCellModel cell : list) text.append(cell.xx).append(',').append(cell.yy).append(' ');
		return text.toString().trim();
	}

	@Test
	void unitsAreAimedWithinMinAndMaxRange() {
		ObjModel hero = party.get(0);
		for (int xx = 3; xx <= 6; xx++) enemy(xx, 2);
		// From (2, 2) with range 2 to 3 along row 2: (3, 2) is too near at 1, (4, 2) and (5, 2)
		// are in, and (6, 2) at 4 is too far; computeArea must report a target.
		assertTrue(area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.UNIT, Ability.AREA_TYPE.SINGLE, 2, 3, 0)));
		assertFalse(area.isInArea(3, 2));
		assertTrue(area.isInArea(4, 2));
		assertTrue(area.isInArea(5, 2));
		assertFalse(area.isInArea(6, 2));
		assertFalse(area.isInArea(2, 4), "an ally is no enemy");
		// EMPTY_CELL leaves out (3, 2), where a rat stands, but keeps the empty (3, 3).
		assertTrue(area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.EMPTY_CELL, Ability.AREA_TYPE.SINGLE, 1, 2, 0)));
		assertFalse(area.isInArea(3, 2));
		assertTrue(area.isInArea(3, 3));
	}

	@Test
	void crossSquareChainAndAllShapes() {
		ObjModel hero = party.get(0);
		area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.CELL, Ability.AREA_TYPE.CROSS, 0, 8, 1));
		area.setTarget(5, 5);
		// A cross of size 1 round (5, 5): the centre first, then its four neighbours.
		assertEquals("5,5 5,6 6,5 5,4 4,5", cells(area.getTargetList()));
		assertSame(cell(5, 5), area.getTargetCenter());
		area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.CELL, Ability.AREA_TYPE.SQUARE, 0, 8, 1));
		area.setTarget(5, 5);
		// A square of size 1 is the 3 by 3 block round the centre, 9 cells with the centre first.
		assertEquals(9, area.getTargetList().size());
		assertSame(cell(5, 5), area.getTargetList().getFirst());
		enemy(4, 2);
		enemy(5, 3);
		enemy(6, 5);
		area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.UNIT, Ability.AREA_TYPE.CHAIN, 1, 3, 3));
		area.setTarget(4, 2);
		// A chain of 3 from (4, 2) jumps to (5, 3), then to (6, 5).
		assertEquals("4,2 5,3 6,5", cells(area.getTargetList()), "the chain jumps to the nearest enemy not hit yet");
		area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.SELF, Ability.AREA_TYPE.ALL_ALLIES, 0, 0, 0));
		area.setTarget(2, 2);
		// ALL_ALLIES gives one cell per member.
		assertEquals(party.size(), area.getTargetList().size());
		area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.SELF, Ability.AREA_TYPE.ALL_ENEMIES, 0, 0, 0));
		area.setTarget(2, 2);
		// ALL_ENEMIES lists the aimed cell (2, 2) first, then the three rats.
		assertEquals("2,2 4,2 5,3 6,5", cells(area.getTargetList()));
	}

	@Test
	void aLineRunsFromTheCasterAndIsAimedAlongRowsAndColumns() {
		ObjModel hero = party.get(0);
		area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.CELL, Ability.AREA_TYPE.LINE, 1, 4, 3));
		// LINE offers only cells on the caster's row or column.
		assertTrue(area.isInArea(5, 2));
		assertFalse(area.isInArea(4, 3), "off the row and column");
		area.setTarget(5, 2);
		// Size 3 aimed at (5, 2) from (2, 2) covers the three cells from beside the caster to the
		// aimed cell.
		assertEquals("3,2 4,2 5,2", cells(area.getTargetList()), "first beside the caster, last the far end");
		area.computeArea(room, hero, aimed(Ability.TARGET_TYPE.EMPTY_CELL, Ability.AREA_TYPE.LINE, 2, 4, 4));
		area.setTarget(4, 2);
		// With EMPTY_CELL and size 4 aimed at (4, 2), the line ends on the aimed cell, leaving
		// only 2 cells.
		assertEquals("3,2 4,2", cells(area.getTargetList()), "a charge stops on the cell aimed at");
	}

	@Test
	void aMoveGoesAroundEnemiesAndThroughAllies() {
		ObjModel hero = party.get(0);
		enemy(3, 2);
		enemy(3, 3);
		// The hero's own move at level 3, which reaches (4, 2) by a detour of four steps.
		AbilityContainer move = new AbilityContainer(hero.getMoveAbilityContainer().action, 3);
		assertTrue(area.computeArea(room, hero, move));
		area.setTarget(4, 2);
		// Rats on (3, 2) and (3, 3) block the straight way, so the path bends through row 1; it
		// leaves out the start cell.
		assertEquals("4,2 4,1 3,1 2,1", cells(area.getTargetPath()), "round the enemies: the destination first, the first step last");
		// A rat on (3, 1) closes row 1 too, making the detour too long.
		enemy(3, 1);
		area.computeArea(room, hero, move);
		assertFalse(area.isInArea(4, 2), "too far round");
		assertFalse(area.isInArea(2, 4), "no stop on an ally");
		area.setTarget(3, 4);
		// The path may cross the ally's cell (2, 4), though it may not stop there.
		assertEquals("3,4 2,4 2,3", cells(area.getTargetPath()), "over the ally on 2,4");
	}
}
