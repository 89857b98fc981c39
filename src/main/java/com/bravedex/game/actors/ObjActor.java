package com.bravedex.game.actors;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.Job;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.status.TurnEffect;

// TODO(turns): actor of a unit
public class ObjActor extends BasicActor {

	public ObjActor(int xx, int yy, int team, int level, Job job, CONTROLLED controlled, boolean easy_mode) {
		super(true);
		new ObjModel(xx, yy, team, level, job, controlled, id, easy_mode, this);
	}

	public ObjActor(int xx, int yy, int team, int level, Job job, CONTROLLED controlled) {
		this(xx, yy, team, level, job, controlled, false);
	}

	/** A unit from objs_data/chars/<json_name>.json. */
	public ObjActor(String json_name, boolean easy_mode) {
		super(true);
		new ObjModel(json_name, id, easy_mode, this);
	}

	/** The actor of a unit model that already exists, as after loading. */
	public ObjActor(ObjModel model, RoomGroup room) {
		super(true);
		this.model = model;
		model.id = id;
	}

	@Override
	public ObjModel getModel() {
		return (ObjModel) model;
	}

	public void levelUp() {
	}

	public void setDoneifApZero() {
	}

	public void actDead(DungeonGroup dungeon, ObjModel attacker) {
	}

	public void actHitAction(ObjActor attacker, boolean play_sound) {
	}

	public void addTurnEffect(TurnEffect turn_effect) {
	}

	public void removeTurnEffect(Array<STATUS_TYPE> types) {
	}

	public void showStatusChange(String text, int kind) {
	}

	public void showMessage(String text, float duration, boolean flag) {
	}

	public void informAddedAbility(AbilityContainer container) {
	}

	public void reviveAction(DungeonGroup room) {
	}

	public Action moveArm1Action(float dx, float dy, float out_time, float back_time) {
		return Actions.delay(0);
	}

	public Action moveArm2Action(float dx, float dy, float out_time, float back_time) {
		return Actions.delay(0);
	}

	public Action animationAction(int animation, int count, float delay) {
		return Actions.delay(0);
	}

	public Action setAnimationAction(int animation) {
		return Actions.delay(0);
	}

	public Action changeAnimationSubAction(int animation) {
		return Actions.delay(0);
	}

	public Action trambleAction() {
		return Actions.delay(0);
	}

	public Action pulledAction(DIR dir) {
		return Actions.delay(0);
	}

	public Action pulledAction(DIR dir, float distance) {
		return Actions.delay(0);
	}

	public Action DodgeAction(DIR dir, DungeonGroup room) {
		return Actions.delay(0);
	}

	public Action changeMapPositionSubAction(RoomGroup room, int xx, int yy) {
		return Actions.delay(0);
	}
}
