/*
 * Runs the turns of the room the party stands in as a numbered state machine that update advances
 * one step per frame. Player input arrives through cellClicked, cellHovered, cycleChar and the
 * selected unit's chosen card. beginAction checks a choice and either asks AreaComputer for cells
 * or starts it; startExecution charges costs and execute calls the ability each frame until done.
 * When no party unit is ready, startEnemyTurn queues AI units, enemies first, and aiChoose and
 * execute alternate until a new player turn. Deaths are checked after every action and turn start.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.AreaComputer;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.CancelAbility;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.status.TurnEffect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * The turn state machine of a run, kept in the dungeon status and run by GameScreen every frame
 * (update). Callers set some states by number:
 * <ul>
 * <li>0 START: a run begins or was loaded; a player turn starts.</li>
 * <li>1 PLAYER_TURN: the player's turn starts: AP, turn effects, cool-downs, devices, a unit.</li>
 * <li>2 ROOM_ENTERED: the party entered a room (door, stairs, teleport, move map); a player turn
 * starts there.</li>
 * <li>3 SELECT: waiting for the player to pick a unit, an ability card or a device beside the unit.</li>
 * <li>4 TARGET: an ability is chosen and its cells are shown until one of them is clicked.</li>
 * <li>5 EXECUTE: the chosen ability runs; its execute is called every frame while it returns true.</li>
 * <li>6 ACTION_DONE: dead units are handled, a unit without AP is done, then the next unit or,
 * once every player unit is done, the enemy turn.</li>
 * <li>7 ENEMY_TURN: the turn of the units the player does not play starts (enemies first).</li>
 * <li>8 AI_CHOOSE: the next of those units picks an ability and a target, or ends its turn; after
 * the last one a new player turn starts.</li>
 * <li>9 INVENTORY_CLOSED: the inventory window closed; as 6.</li>
 * <li>10 AI_EXECUTE: the ability an AI unit picked runs, then back to 8.</li>
 * <li>11 ITEM_SELECTED: an item's ability was chosen from a slot; its cells are shown as in 4.</li>
 * <li>12 RUN_ENDED: the party is dead or the final boss fell; the run ends.</li>
 * </ul>
 * Only the state, the step counter and the pause are saved; the rest is rebuilt as the game runs.
 */
public class GFSM implements Constants {
	/**
	 * Callers set states by these numbers and the state is saved, so the values must stay as they
	 * are.
	 */
	public static final int START = 0, PLAYER_TURN = 1, ROOM_ENTERED = 2, SELECT = 3, TARGET = 4, EXECUTE = 5,
			ACTION_DONE = 6, ENEMY_TURN = 7, AI_CHOOSE = 8, INVENTORY_CLOSED = 9, AI_EXECUTE = 10,
			ITEM_SELECTED = 11, RUN_ENDED = 12;
	/** the most abilities an AI unit tries in one turn */
	static final int MAX_AI_CHOICES = 6;

	int state;
	/**
	 * Counts execute calls of the running ability since startExecution reset it to 0.
	 */
	int seq;
	boolean paused;

	/**
	 * The running ability and its user; null when nothing runs.
	 */
	transient AbilityContainer running;
	transient ObjActor running_actor;
	/**
	 * Units still to act this enemy turn, in order; ai_unit is the one acting and ai_choices how
	 * many picks it has made.
	 */
	transient LinkedList<ObjModel> ai_queue = new LinkedList<ObjModel>();
	transient ObjModel ai_unit;
	transient int ai_choices;
	/** seconds to wait before the next step */
	transient float wait;
	/**
	 * The cell clicked once while confirm_input is on; -1 means none, and a second click on the
	 * same cell confirms it.
	 */
	transient int confirm_xx = -1, confirm_yy = -1;
	/**
	 * won is read once RUN_ENDED is handled; run_reported makes that report happen only once.
	 */
	transient boolean won, run_reported;

	public GFSM() {
	}

	/** A new run: the first player turn starts on the first update. */
	public GFSM(boolean new_run) {
		initializeGFSM();
	}

	/** Back to the start of a player turn, as after loading. */
	public void initializeGFSM() {
		// The next update finds START, so it saves and starts a player turn.
		state = START;
		seq = 0;
		paused = false;
		running = null;
		running_actor = null;
		ai_queue.clear();
		ai_unit = null;
		wait = 0;
	}

	public int getSeq() {
		return seq;
	}

	public int getState() {
		return state;
	}

	/**
	 * Sets the state by number. The inventory closing (9) only ends the running inventory ability
	 * or a wait for input; it leaves an item's ability that was just chosen (11) or aimed alone.
	 */
	public void setState(int state) {
		// E.g. in TARGET setState(9) does nothing and the aim stays; in EXECUTE it moves to 9,
		// which update handles like ACTION_DONE.
		if (state == INVENTORY_CLOSED && this.state != EXECUTE && this.state != SELECT) return;
		this.state = state;
	}

	/** True while the player may pick units, abilities and cells. */
	public boolean isPlayerInput() {
		return state == SELECT || state == TARGET;
	}

	AreaComputer areaComputer() {
		return Global.dungeon_status.area_computer;
	}

	/** One step of the machine; GameScreen calls it every frame. */
	public void update(DungeonGroup dungeon, float delta) {
		// Nothing runs while paused, outside a room or without a player team. wait drains by frame
		// time before any step, so 0.3 at 60 frames per second skips about 18 frames.
		if (paused || dungeon == null || dungeon.getCurrentRoom() == null || Global.getPlayerTeam() == null) return;
		if (wait > 0) {
			wait -= delta;
			return;
		}
		if (state != SELECT && state != TARGET && Global.getSelectedModel() != null) {
			// a card clicked while nothing can be chosen is dropped
			Global.getSelectedModel().isActionSelected();
		}
		switch (state) {
		case START:
		case PLAYER_TURN:
		case ROOM_ENTERED:
			// the run is saved as it starts and as each room is entered
			if (state != PLAYER_TURN) Global.saveToFile();
			startPlayerTurn(dungeon);
			break;
		case SELECT:
			select(dungeon);
			break;
		case TARGET:
			chooseAction(dungeon);
			break;
		case EXECUTE:
		case AI_EXECUTE:
			execute(dungeon);
			break;
		case ACTION_DONE:
		case INVENTORY_CLOSED:
			actionDone(dungeon);
			break;
		case ENEMY_TURN:
			startEnemyTurn(dungeon);
			break;
		case AI_CHOOSE:
			aiChoose(dungeon);
			break;
		case ITEM_SELECTED:
			// The item's ability starts as if chosen in SELECT; beginAction then moves to TARGET
			// or EXECUTE, or leaves SELECT when it cancels.
			state = SELECT;
			if (Global.getSelectedModel() != null) beginAction(dungeon, Global.getSelectedModel().getSelectedAction());
			break;
		case RUN_ENDED:
			if (!run_reported) {
				run_reported = true;
				areaComputer().clear();
				if (won) Global.winGame();
				else Global.gameOver();
			}
			break;
		default:
			// An unknown number falls back to waiting for input.
			state = SELECT;
		}
	}

	// ------------------------------------------------------------------ the player's turn

	/** AP for the party, its turn effects and cool-downs, the devices of the room, then a unit. */
	void startPlayerTurn(DungeonGroup dungeon) {
		areaComputer().clear();
		running = null;
		for (ObjModel member : partyInRoom(dungeon)) {
			member.total_status.setAP();
			// obj_state 1 marks a unit that may still act this turn; 0 marks it done.
			member.obj_state = 1;
			member.subCoolTimes();
			tickTurnEffects(member);
		}
		RoomGroup room = dungeon.getCurrentRoom();
		int[] size = room.getModel().getRoomSize();
		for (int xx = 0; xx < size[0]; xx++) {
			for (int yy = 0; yy < size[1]; yy++) {
				AreaCellModel cell = room.getCellModel(xx, yy);
				// Devices are found by scanning every cell; only those whose actor is a
				// DeviceActor hear that a turn passed.
				if (cell != null && cell.device_model != null && cell.device_model.getActor() instanceof DeviceActor) {
					((DeviceActor) cell.device_model.getActor()).turnPassed(dungeon);
				}
			}
		}
		// Turn effects and devices may have dropped HP to zero, so deaths and the run's end come
		// before any input.
		checkDeaths(dungeon);
		if (checkRunEnded()) return;
		state = SELECT;
		ObjModel selected = Global.getSelectedModel();
		// With auto_choose, or when the selection is not in the room's party, the first party unit
		// (index 0) is selected.
		if (Global.getOption().auto_choose || selected == null || !partyInRoom(dungeon).contains(selected)) cycleChar(0, false, true);
		// The banner shows only when an AI enemy stands in the room, so turns in peaceful rooms
		// start silently.
		if (hasEnemies(dungeon)) Global.showBigMessage(Assets.getBundle("player_turn"), 1f, BOTTOM_OR_TOP.TOP, true);
	}

	/** Waiting for the player: a unit is kept selected and a chosen card starts its ability. */
	void select(DungeonGroup dungeon) {
		ArrayList<ObjModel> party = partyInRoom(dungeon);
		// Once every party unit is done the enemy turn starts without any explicit end of turn.
		if (!anyReady(party)) {
			state = ENEMY_TURN;
			return;
		}
		ObjModel selected = Global.getSelectedModel();
		if (selected == null || selected.isDead() || !party.contains(selected)) {
			// -1 steps forward from the current selection; with auto_choose only ready units
			// qualify.
			cycleChar(-1, Global.getOption().auto_choose, true);
		}
		chooseAction(dungeon);
	}

	/** Starts the ability of a card the player just chose (click, hot key or quick slot). */
	void chooseAction(DungeonGroup dungeon) {
		ObjModel selected = Global.getSelectedModel();
		if (selected != null && selected.isActionSelected()) {
			beginAction(dungeon, selected.getSelectedAction());
		}
	}

	/**
	 * The selected unit begins the container's ability: Cancel clears the choice; an ability that
	 * needs a cell shows its cells; a built-in one runs at once.
	 */
	void beginAction(DungeonGroup dungeon, AbilityContainer container) {
		ObjActor actor = Global.getSelectedObj();
		confirm_xx = confirm_yy = -1;
		// A missing card, no selected unit or the Cancel card all end as a plain cancel.
		if (container == null || actor == null || container.action instanceof CancelAbility) {
			cancel();
			return;
		}
		ObjModel model = actor.getModel();
		if (!model.isAvailableAction(container)) {
			Global.showBigMessage(Assets.getBundle("not_availale"), false);
			cancel();
			return;
		}
		// Only abilities that cost AP need a unit still able to act with enough AP left; e.g. a
		// cost of 2 with 1 AP left shows not_enough_ap.
		if (container.action.getAP() > 0 && (model.obj_state != 1 || model.total_status.getCurrentAP() < container.action.getAP())) {
			Global.showBigMessage(Assets.getBundle("not_enough_ap"), false);
			cancel();
			return;
		}
		if (AreaComputer.needsTarget(container.action)) {
			// false from computeArea means the ability has no cell to aim at.
			if (areaComputer().computeArea(dungeon.getCurrentRoom(), model, container)) {
				state = TARGET;
			} else {
				Global.showBigMessage(Assets.getBundle("no_target"), false);
				cancel();
			}
		} else {
			// Abilities without a target cell run at once as a player action.
			startExecution(actor, container, true);
		}
	}

	/** Clears a chosen ability and its cells; the player picks again. */
	public void cancel() {
		areaComputer().clear();
		confirm_xx = confirm_yy = -1;
		// The chosen slot is cleared only when an aim was active; in SELECT it is kept.
		if (state == TARGET || state == ITEM_SELECTED) Global.setSelectedSlot(null);
		// In other states, such as EXECUTE, only the area is cleared and the state stays.
		if (state == TARGET || state == ITEM_SELECTED || state == SELECT) state = SELECT;
	}

	/**
	 * A click on the cell (xx, yy) of the current room: while waiting it selects a party unit or
	 * uses the device beside the selected unit; while aiming a cell of the area runs the ability
	 * (with confirm_input the same cell is clicked twice) and any other cell cancels the aim.
	 */
	public void cellClicked(int xx, int yy) {
		DungeonGroup dungeon = Global.current_dungeon_group;
		if (dungeon == null || dungeon.getCurrentRoom() == null || paused) return;
		RoomGroup room = dungeon.getCurrentRoom();
		if (state == TARGET) {
			AreaComputer area_computer = areaComputer();
			if (area_computer.isInArea(xx, yy)) {
				// With confirm_input a first click only previews its cell; e.g. (3, 4) then (3, 4)
				// runs the ability, while (3, 4) then (5, 4) moves the preview.
				if (Global.getOption().confirm_input && (confirm_xx != xx || confirm_yy != yy)) {
					confirm_xx = xx;
					confirm_yy = yy;
					area_computer.setPreview(xx, yy);
					return;
				}
				area_computer.setTarget(xx, yy);
				Global.setSelectedCell(room.getCellActor(xx, yy));
				startExecution(Global.getSelectedObj(), area_computer.getContainer(), true);
				return;
			}
			// A click outside the area cancels the aim, which leaves SELECT, so the same click
			// goes on below as a selection.
			cancel();
		}
		if (state != SELECT) return;
		ObjActor unit = room.getObjActor(xx, yy);
		ObjModel selected = Global.getSelectedModel();
		if (unit != null) {
			// A unit not in the room's party is ignored, and such a click never reaches the device
			// check.
			if (partyInRoom(dungeon).contains(unit.getModel())) selectObj(unit);
			return;
		}
		AreaCellActor cell = room.getCellActor(xx, yy);
		// A device is used only when it is not passable and stands one step from the selected
		// unit, which turns to it first.
		if (selected != null && cell != null && cell.getDevice() != null && !cell.getModel().device_model.isPassable()
				&& selected.getOneDistance(cell.getModel()) == 1) {
			selected.setDirectionTo(cell.getModel());
			cell.execute(dungeon);
		}
	}

	/** The pointer over the cell (xx, yy) while aiming shows the cells the aim would hit. */
	public void cellHovered(int xx, int yy) {
		// While a first confirm click is pending the preview stays on that cell.
		if (state == TARGET && confirm_xx < 0) areaComputer().setPreview(xx, yy);
	}

	/** Charges AP, mana (the player's team, unless free) and the cool-down, then runs the ability. */
	void startExecution(ObjActor actor, AbilityContainer container, boolean by_player) {
		ObjModel model = actor.getModel();
		model.total_status.decreaseAP(container.action.getAP());
		// Only team 0 pays mana, from the player team's shared pool; other teams' abilities charge
		// none here.
		if (model.getTeam() == 0 && !container.isManaFree() && Global.getPlayerTeam() != null) {
			Global.getPlayerTeam().useMana(container.action.mana_cost);
		}
		container.addCoolTime();
		areaComputer().hideArea();
		model.selectAction(container);
		container.action.initialize();
		running = container;
		running_actor = actor;
		// seq restarts at 0 for every ability, so it counts calls of this one only.
		seq = 0;
		// by_player decides whether the ability's end leads to ACTION_DONE or back to AI_CHOOSE.
		state = by_player ? EXECUTE : AI_EXECUTE;
	}

	/** Calls the running ability once; when it returns false the action is over. */
	void execute(DungeonGroup dungeon) {
		int before = state;
		// A lost ability or actor ends the action as if it had finished.
		if (running == null || running_actor == null || running_actor.getModel() == null) {
			state = before == AI_EXECUTE ? AI_CHOOSE : ACTION_DONE;
			return;
		}
		boolean more = running.execute(dungeon, running_actor);
		seq++;
		// the ability may itself have moved the machine on (a room change, the map window)
		if (!more && state == before) {
			// AI actions settle deaths here, since AI_CHOOSE does not; player actions leave that
			// to ACTION_DONE.
			if (before == AI_EXECUTE) {
				checkDeaths(dungeon);
				if (checkRunEnded()) return;
				running_actor.setDoneifApZero();
				running = null;
				state = AI_CHOOSE;
				// A short pause before the next AI pick.
				wait = 0.15f;
			} else {
				state = ACTION_DONE;
			}
		}
	}

	/** After a player action: dead units, the unit's AP, then the next unit or the enemy turn. */
	void actionDone(DungeonGroup dungeon) {
		// Captured before it is cleared, so the unit that acted can still be marked done.
		ObjActor actor = running_actor;
		running = null;
		running_actor = null;
		areaComputer().clear();
		Global.setSelectedSlot(null);
		checkDeaths(dungeon);
		if (checkRunEnded()) return;
		if (actor != null && actor.getModel() != null) actor.setDoneifApZero();
		// The selected unit is checked too, as it may not be the one that acted.
		if (Global.getSelectedObj() != null) Global.getSelectedObj().setDoneifApZero();
		ArrayList<ObjModel> party = partyInRoom(dungeon);
		if (!anyReady(party)) {
			state = ENEMY_TURN;
			return;
		}
		state = SELECT;
		ObjModel selected = Global.getSelectedModel();
		// Without auto_choose a done unit stays selected and the player picks the next one.
		if ((selected == null || selected.obj_state != 1 || !party.contains(selected)) && Global.getOption().auto_choose) {
			cycleChar(-1, true, true);
		}
	}

	/**
	 * Selects a unit of the party in the room: the one at index when index is 0 or more, otherwise
	 * the next (forward) or previous one from the selected unit; only_ready skips units that are
	 * done. Aiming is cancelled.
	 */
	public void cycleChar(int index, boolean only_ready, boolean forward) {
		DungeonGroup dungeon = Global.current_dungeon_group;
		if (dungeon == null || dungeon.getCurrentRoom() == null) return;
		ArrayList<ObjModel> party = partyInRoom(dungeon);
		int n = party.size();
		if (n == 0) return;
		ObjModel target = null;
		if (index >= 0) {
			// An index past the party size selects nothing.
			target = index < n ? party.get(index) : null;
		} else {
			int current = party.indexOf(Global.getSelectedModel());
			for (int step = 1; step <= n && target == null; step++) {
				// Wraps both ways; the double modulo keeps the index non-negative. E.g. n = 3,
				// current 0, backward step 1: ((0 - 1) % 3 + 3) % 3 = 2. With no selection
				// (indexOf -1) forward step 1 gives 0, and step n returns to the current unit
				// last.
				ObjModel candidate = party.get(((current + (forward ? step : -step)) % n + n) % n);
				if (!only_ready || candidate.obj_state == 1) target = candidate;
			}
		}
		if (target != null && target.getActor() instanceof ObjActor) {
			// An aim in progress belongs to the old unit, so it is cancelled before the switch.
			if (state == TARGET) cancel();
			selectObj((ObjActor) target.getActor());
		}
	}

	/** Makes the unit the selected one. */
	public void selectObj(ObjActor obj) {
		Global.current_dungeon_group.selectObj(obj);
	}

	// ------------------------------------------------------------------ the other teams' turn

	/** AP, turn effects and cool-downs of every unit the player does not play, enemies first. */
	void startEnemyTurn(DungeonGroup dungeon) {
		areaComputer().clear();
		ai_queue.clear();
		ai_unit = null;
		for (ObjActor unit : unitsInRoom(dungeon)) {
			ObjModel model = unit.getModel();
			// Player-controlled party units skip this; AI-controlled members of team 0 are handled
			// here with the enemies.
			if (model.getTeam() == 0 && model.getControlled() == CONTROLLED.PLAYER) continue;
			tickTurnEffects(model);
			// Only living AI-controlled units get AP and a place in the queue; other units only
			// tick their effects.
			if (model.getControlled() == CONTROLLED.AI && !model.isDead()) {
				model.total_status.setAP();
				model.obj_state = 1;
				model.subCoolTimes();
				model.decreaseRunawayCount();
				ai_queue.add(model);
			}
		}
		// Team 1 sorts before every other team; Collections.sort is stable, so each group keeps
		// the room scan order, by x and then y.
		Collections.sort(ai_queue, new Comparator<ObjModel>() {
			@Override
			public int compare(ObjModel a, ObjModel b) {
				return (a.getTeam() == 1 ? 0 : 1) - (b.getTeam() == 1 ? 0 : 1);
			}
		});
		checkDeaths(dungeon);
		if (checkRunEnded()) return;
		state = AI_CHOOSE;
		if (!ai_queue.isEmpty()) {
			Global.showBigMessage(Assets.getBundle("enemy_turn"), 1f, BOTTOM_OR_TOP.TOP, false);
			// With an empty queue AI_CHOOSE passes straight to a new player turn, with no banner
			// or pause.
			wait = 0.3f;
		}
	}

	/**
	 * The current AI unit picks what to do: the ability that helps most from where it stands, else
	 * a walk with its move ability; a unit that finds nothing, has no AP or tried enough is done.
	 */
	void aiChoose(DungeonGroup dungeon) {
		RoomGroup room = dungeon.getCurrentRoom();
		// The current unit is replaced when it is gone, done, out of AP, has used MAX_AI_CHOICES
		// picks or no longer stands in its own cell; the first call of a turn finds ai_unit null
		// and takes the first queued unit.
		if (ai_unit == null || ai_unit.isDead() || ai_unit.obj_state != 1 || ai_unit.total_status.getCurrentAP() <= 0
				|| ai_choices >= MAX_AI_CHOICES || !(ai_unit.getActor() instanceof ObjActor)
				|| room.getObjActor(ai_unit.getXX(), ai_unit.getYY()) != ai_unit.getActor()) {
			// A unit leaving the turn is marked done; an empty queue hands the turn back to the
			// player.
			if (ai_unit != null && !ai_unit.isDead()) ai_unit.obj_state = 0;
			ai_unit = ai_queue.poll();
			ai_choices = 0;
			if (ai_unit == null) state = PLAYER_TURN;
			return;
		}
		ai_choices++;
		AreaComputer area_computer = areaComputer();
		int ap = ai_unit.total_status.getCurrentAP();
		AbilityContainer chosen = null;
		AreaCellModel target = null;
		// best_score starts at 0, so an ability scoring 0 or less is never picked.
		float best_score = 0;
		// The distance passed to chooseMoveCell: 3 for assist units, else 2, raised to the
		// targeting range of any usable ranged ability seen below.
		int keep_distance = ai_unit.isAssistUnit() ? 3 : 2;
		// A fleeing unit only considers its move ability.
		if (!ai_unit.isFleeing()) {
			for (AbilityContainer container : ai_unit.getActionList()) {
				// Only Ability actions it can afford and may use; passive and move abilities are
				// skipped here.
				if (!(container.action instanceof Ability) || container.action.getAP() > ap || !ai_unit.isAvailableAction(container)) continue;
				Ability ability = (Ability) container.action;
				if (ability.getAbilityType() == ABILITY_TYPE.PASSIVE || ability.target_type == Ability.TARGET_TYPE.MOVE) continue;
				if ("ranged".equals(ability.ai_type)) keep_distance = Math.max(keep_distance, ability.getTargetingRange(container.getLevel()));
				AreaCellModel cell = area_computer.chooseTargetCell(room, ai_unit, container);
				// Strict > keeps the first ability found among equal scores.
				if (cell != null && area_computer.getChosenScore() > best_score) {
					best_score = area_computer.getChosenScore();
					chosen = container;
					target = cell;
				}
			}
		}
		AbilityContainer move = ai_unit.getMoveAbilityContainer();
		if (chosen == null && move != null && move.action.getAP() <= ap && ai_unit.isAvailableAction(move)) {
			target = area_computer.chooseMoveCell(room, ai_unit, move, keep_distance);
			if (target != null) chosen = move;
		}
		if (chosen == null) {
			// With neither an ability nor a move the unit is done, and the next call takes the
			// next unit.
			ai_unit.obj_state = 0;
			return;
		}
		// The area is worked out as for a player aim before the target is set, so the ability runs
		// on the same state as after a player's click.
		area_computer.computeArea(room, ai_unit, chosen);
		area_computer.setTarget(target.getXX(), target.getYY());
		Global.setSelectedCell(room.getCellActor(target.getXX(), target.getYY()));
		startExecution((ObjActor) ai_unit.getActor(), chosen, false);
	}

	// ------------------------------------------------------------------ shared

	/**
	 * Ticks the unit's turn effects: those that already ran their duration end and are removed,
	 * the others act once, so an effect holds for as many of the unit's turns as its duration; the
	 * status is then worked out again.
	 */
	void tickTurnEffects(ObjModel model) {
		if (model.turn_effect_list == null || model.turn_effect_list.isEmpty() || !(model.getActor() instanceof ObjActor)) return;
		ObjActor actor = (ObjActor) model.getActor();
		// Iterates a copy because ended effects are removed on the way; ticking stops once the
		// unit dies or at the first effect no longer in the list.
		for (TurnEffect effect : new ArrayList<TurnEffect>(model.turn_effect_list)) {
			if (model.isDead() || !model.turn_effect_list.contains(effect)) break;
			// An effect that has reached its duration ends without acting again.
			if (effect.current_turn >= effect.duration) {
				effect.endTurnEffect(actor);
				model.turn_effect_list.remove(effect);
			} else {
				effect.execute(actor);
			}
		}
		// Status is worked out from the inventory and the remaining effects, so ended effects stop
		// counting.
		model.total_status.setStatus(model.inventory, model.turn_effect_list);
		model.setForbiddenActionTypeList();
	}

	/** Every unit of the room whose HP ran out dies now. */
	void checkDeaths(DungeonGroup dungeon) {
		for (ObjActor unit : unitsInRoom(dungeon)) {
			if (unit.getModel() != null) unit.getModel().checkDeadandExecuteDead(dungeon);
		}
	}

	/** Ends the run when the party is dead; true when the run has ended. */
	boolean checkRunEnded() {
		// Only a dead party is detected here; a win needs a call to runEnded(true).
		if (state != RUN_ENDED && Global.getPlayerTeam().isAllDead()) runEnded(false);
		return state == RUN_ENDED;
	}

	/**
	 * The run ends (won when the final boss fell) once the last motions had a moment to play; the
	 * area stays until then, as the running ability may still be walking its cells.
	 */
	public void runEnded(boolean won) {
		// Repeated calls keep the first outcome.
		if (state == RUN_ENDED) return;
		this.won = won;
		state = RUN_ENDED;
		// update waits 1.5 seconds before reporting the end.
		wait = 1.5f;
	}

	/** The living units standing in the current room's grid. */
	ArrayList<ObjActor> unitsInRoom(DungeonGroup dungeon) {
		ArrayList<ObjActor> units = new ArrayList<ObjActor>();
		RoomGroup room = dungeon.getCurrentRoom();
		int[] size = room.getModel().getRoomSize();
		for (int xx = 0; xx < size[0]; xx++) {
			for (int yy = 0; yy < size[1]; yy++) {
				ObjActor unit = room.getObjActor(xx, yy);
				if (unit != null && unit.getModel() != null && !unit.getModel().isDead()) units.add(unit);
			}
		}
		return units;
	}

	/** The living units of the player's party that stand in the current room, in party order. */
	public ArrayList<ObjModel> partyInRoom(DungeonGroup dungeon) {
		ArrayList<ObjModel> party = new ArrayList<ObjModel>();
		RoomGroup room = dungeon.getCurrentRoom();
		for (ObjModel member : Global.getPlayerTeam().getObjs()) {
			if (member == null || member.isDead() || member.getControlled() != CONTROLLED.PLAYER) continue;
			BasicActor actor = member.getActor();
			// A member counts only when the room's cell at its own coordinates holds its actor,
			// which leaves out members in other rooms.
			if (actor != null && room.getObjActor(member.getXX(), member.getYY()) == actor) party.add(member);
		}
		return party;
	}

	static boolean anyReady(ArrayList<ObjModel> party) {
		// An empty party is never ready, which sends select and actionDone to the enemy turn.
		for (ObjModel member : party) {
			if (member.obj_state == 1) return true;
		}
		return false;
	}

	boolean hasEnemies(DungeonGroup dungeon) {
		for (ObjActor unit : unitsInRoom(dungeon)) {
			// AI units of team 0 are allies and do not count.
			if (unit.getModel().getControlled() == CONTROLLED.AI && unit.getModel().getTeam() != 0) return true;
		}
		return false;
	}

	/** Holds the machine (DelaySubAction, the flame trap) until reRunGFSAction runs. */
	public Action pauseGFSAction() {
		// The action flips paused only when it runs in an actor's action sequence; while paused,
		// update does nothing, not even the wait countdown.
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				paused = true;
			}
		});
	}

	public Action reRunGFSAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				paused = false;
			}
		});
	}
}
