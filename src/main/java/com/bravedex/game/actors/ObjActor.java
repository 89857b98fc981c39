/*
 * Scene2d actor for a unit. Each frame it draws, in order: the shadow, the selection mark, any
 * glow, the sprite (with a red hit flash when struck), the HP and AP bars, turn-effect icons, and
 * rising texts. act ages the hit flash, floating texts and the head message. It also keeps the
 * unit's game rules that touch the stage: levelling up, death and revival, and adding or removing
 * turn effects, each of which recomputes the total status and forbidden action types. The action
 * builders return scene2d actions for abilities and devices to chain. changeMapPositionSubAction
 * is the step that moves a unit in the room's grid and triggers the device on its new cell. The
 * model holds the unit's data; this actor holds only what it draws and the arm offsets.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.Job;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.Status;
import com.bravedex.game.status.TurnEffect;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

/**
 * The actor of a unit (character, monster or obstacle): it draws the unit by facing with its
 * equipment, shadow, selection mark, HP bar, turn effect icons and floating texts, and builds the
 * actions that abilities and devices play on it. The model keeps everything that is saved.
 */
public class ObjActor extends BasicActor {
	/** kinds of floating text */
	public static final int NEUTRAL = 0, HARMFUL = 1, HELPFUL = 2;
	/**
	 * Indexed by the NEUTRAL, HARMFUL and HELPFUL kinds: white, red and green.
	 */
	static final Color[] TEXT_COLORS = {Color.WHITE, new Color(1, 0.35f, 0.3f, 1), new Color(0.4f, 1, 0.4f, 1)};
	/**
	 * Seconds a floating text lives. It rises and fades over this time.
	 */
	static final float TEXT_TIME = 1.5f;

	/** offsets of the items in the outer (arm1) and the inner (arm2) hand */
	float arm1_x, arm1_y, arm2_x, arm2_y;
	/** seconds the red hit flash still shows */
	float hit_time;
	/** the fade-out that actDead queued */
	Action dead_action;
	/**
	 * Texts in display order. An entry with a negative age is waiting for its turn to appear.
	 */
	ArrayList<FloatingText> texts = new ArrayList<FloatingText>();
	String message;
	float message_time;
	Color message_color = Color.WHITE;
	/**
	 * Regions looked up once per actor. The HP bar is drawn only when "white" was found.
	 */
	TextureRegionSprites white = Assets.texture_region_sprites_map.get("white");
	TextureRegionSprites select_mark = Assets.texture_region_sprites_map.get("select_mark");

	/**
	 * age starts at zero or below; draw skips it while negative, and act drops it once it passes
	 * TEXT_TIME.
	 */
	static class FloatingText {
		String text;
		Color color;
		float age;
	}

	public ObjActor(int xx, int yy, int team, int level, Job job, CONTROLLED controlled, boolean easy_mode) {
		super(true);
		// The model is built with this actor and not stored here. Straight afterwards it is read
		// back through getModel().
		new ObjModel(xx, yy, team, level, job, controlled, id, easy_mode, this);
		// units outside the party carry a purse for thieves, as much as a pile of gold of their level
		if (team != 0 && getModel().getObjType() == OBJ_TYPE.CHAR) getModel().gold = Randomizer.nextInt(5, 12) * level;
	}

	public ObjActor(int xx, int yy, int team, int level, Job job, CONTROLLED controlled) {
		// Same as the full constructor, without easy mode.
		this(xx, yy, team, level, job, controlled, false);
	}

	/** A unit from objs_data/chars/<json_name>.json. */
	public ObjActor(String json_name, boolean easy_mode) {
		super(true);
		// The model is built from the named JSON data and linked to this actor's id.
		new ObjModel(json_name, id, easy_mode, this);
	}

	/** The actor of a unit model that already exists, as after loading; placed at its cell of room. */
	public ObjActor(ObjModel model, RoomGroup room) {
		super(true);
		this.model = model;
		model.id = id;
		// The actor is placed only when the room has a map and the model's coordinates are not
		// negative; otherwise it keeps its default position.
		if (room != null && room.getMap() != null && model.xx >= 0 && model.yy >= 0) {
			setPosition(room.getMap().toScreenX(model.xx, model.yy), room.getMap().toScreenY(model.xx, model.yy));
		}
		// A unit loaded dead starts hidden until it is revived.
		if (model.isDead()) setVisible(false);
	}

	@Override
	public ObjModel getModel() {
		return (ObjModel) model;
	}

	// ------------------------------------------------------------------ drawing

	@Override
	public void act(float delta) {
		super.act(delta);
		// hit_time counts down each frame, and the red flash shows only while it is above zero.
		hit_time -= delta;
		// Walking backwards lets expired texts be removed without skipping the next one.
		for (int i = texts.size() - 1; i >= 0; i--) {
			texts.get(i).age += delta;
			if (texts.get(i).age > TEXT_TIME) texts.remove(i);
		}
		message_time -= delta;
	}

	@Override
	public void draw(Batch batch, float parent_alpha) {
		ObjModel model = getModel();
		// With no model or no sprites, nothing is drawn, not even child actors.
		if (model == null || model.sprites == null) return;
		Color tint = getColor();
		// The actor's alpha is multiplied by the parent's, so fading the unit also fades its bars
		// and texts.
		float alpha = tint.a * parent_alpha;
		// The sprite is lifted by z. The shadow and selection mark stay at the actor's ground
		// position.
		float x = getX(), y = getY() + z;
		if (shadow != null) {
			batch.setColor(shadow_color.r, shadow_color.g, shadow_color.b, shadow_color.a * alpha);
			batch.draw(shadow.region, getX() - shadow.getWidth() / 2, getY() - shadow.getHeight() / 2);
		}
		if (model.selected && select_mark != null) {
			batch.setColor(1, 0.85f, 0.2f, 0.8f * alpha);
			batch.draw(select_mark.region, getX() - select_mark.getWidth() / 2, getY() - select_mark.getHeight() / 2);
		}
		if (model.is_glowing && model.glow != null) {
			batch.setColor(1, 1, 1, alpha);
			// The glow runs on the model's elapsed time in a fixed DL direction, centred halfway
			// up the sprite.
			model.glow.draw(batch, model.elapsed_time, 0, DIR.DL, x, y + model.sprites.getHeight() / 2);
		}
		if (hit_time > 0) {
			// The hit flash keeps red and scales green and blue to 35%, which turns the sprite
			// reddish.
			batch.setColor(tint.r, tint.g * 0.35f, tint.b * 0.35f, alpha);
		} else {
			batch.setColor(tint.r, tint.g, tint.b, alpha);
		}
		// ObjSprites also draws held items, using the inventory and the current arm offsets.
		if (model.sprites instanceof ObjSprites) {
			((ObjSprites) model.sprites).draw(batch, model.elapsed_time, model.getCurrentAnimation(), model.getDirection(), x, y,
					model.job.color, model.inventory, arm1_x, arm1_y, arm2_x, arm2_y);
		} else {
			model.sprites.draw(batch, model.elapsed_time, model.getCurrentAnimation(), model.getDirection(), x, y, 0, 1, 1, model.job.color);
		}
		batch.setColor(Color.WHITE);
		// Bars, icons and texts stack upward from 4 pixels above the sprite: the HP bar, icons 5
		// higher, texts 14 higher.
		float top = y + model.sprites.getHeight() + 4;
		// Dead units and indestructible obstacles get no bars or icons, though their floating
		// texts still show.
		if (!model.isDead() && model.getObjType() != OBJ_TYPE.OBS_INDEST && white != null) {
			drawHpBar(batch, model, x, top, alpha);
			drawTurnEffects(batch, model, x, top + 5);
		}
		drawTexts(batch, x, top + 14, alpha);
		batch.setColor(Color.WHITE);
		// Child actors are drawn last, over the unit.
		super.draw(batch, parent_alpha);
	}

	void drawHpBar(Batch batch, ObjModel model, float x, float y, float alpha) {
		// The HP ratio is clamped to 0..1, so overheal or negative HP never stretches the bar.
		float ratio = Math.max(0, Math.min(1, model.total_status.getCurrentHPRatio()));
		// Units that are not characters show a bar only once hurt.
		if (model.getObjType() != OBJ_TYPE.CHAR && ratio >= 1) return;
		batch.setColor(0, 0, 0, 0.7f * alpha);
		batch.draw(white.region, x - 16, y - 1, 32, 4);
		if (model.is_deaths_door) {
			batch.setColor(0.6f, 0, 0.6f, alpha);
		} else {
			// The bar colour steps with HP: 0.6 is green, 0.4 is yellow, and 0.2 is red.
			// Deaths-door overrides this with purple.
			batch.setColor(ratio > 0.5f ? 0.2f : 1, ratio > 0.25f ? 0.85f : 0.2f, 0.2f, alpha);
		}
		// The fill is 30 pixels at full HP, so half HP draws 15.
		batch.draw(white.region, x - 15, y, 30 * ratio, 2);
		batch.setColor(model.getTeam() == 0 ? Color.SKY : Color.ORANGE);
		// One 3-pixel pip per current AP, placed 4 pixels apart, drawn only while obj_state is 1.
		// The pip colour is sky blue for team 0 and orange otherwise.
		for (int i = 0; i < model.total_status.getCurrentAP() && model.obj_state == 1; i++) {
			batch.draw(white.region, x - 15 + i * 4, y - 4, 3, 2);
		}
		batch.setColor(Color.WHITE);
	}

	void drawTurnEffects(Batch batch, ObjModel model, float x, float y) {
		if (model.turn_effect_list == null) return;
		int i = 0;
		for (TurnEffect effect : model.turn_effect_list) {
			if (effect.turn_effect_data != null && effect.turn_effect_data.turn_effect_icon != null) {
				// Icons are 8x8 and 9 pixels apart. Only effects that have an icon take a slot, so
				// there are no gaps.
				batch.draw(effect.turn_effect_data.turn_effect_icon.region, x - 16 + i++ * 9, y, 8, 8);
			}
		}
	}

	void drawTexts(Batch batch, float x, float y, float alpha) {
		BitmapFont font = Assets.getFont();
		if (font == null) return;
		for (FloatingText text : texts) {
			// A text with a negative age is still waiting and is not drawn yet.
			if (text.age < 0) continue;
			// Texts fade out linearly and rise 18 pixels per second. At age 0.75 of 1.5 s, a text
			// is at half alpha and 13.5 pixels up.
			font.setColor(text.color.r, text.color.g, text.color.b, alpha * (1 - text.age / TEXT_TIME));
			font.draw(batch, text.text, x - 40, y + text.age * 18, 80, com.badlogic.gdx.utils.Align.center, false);
		}
		if (message_time > 0 && message != null) {
			font.setColor(message_color.r, message_color.g, message_color.b, alpha);
			// The head message is centred in a 120-pixel box and wraps.
			font.draw(batch, message, x - 60, y + 14, 120, com.badlogic.gdx.utils.Align.center, true);
		}
		font.setColor(Color.WHITE);
	}

	/** A text rising over the unit (damage, heal, effects, experience); kind 0 plain, 1 harmful, 2 helpful. */
	public void showStatusChange(String text, int kind) {
		FloatingText floating = new FloatingText();
		floating.text = text;
		// An unknown kind falls back to white.
		floating.color = TEXT_COLORS[kind >= 0 && kind < TEXT_COLORS.length ? kind : 0];
		// texts shown together rise one after the other
		float youngest = 0.4f;
		for (FloatingText other : texts) youngest = Math.min(youngest, other.age);
		floating.age = Math.min(0, youngest - 0.4f);
		texts.add(floating);
	}

	/** A text over the unit's head for duration seconds; highlighted shows it in yellow. */
	public void showMessage(String text, float duration, boolean highlighted) {
		// Only one message is kept. A new call replaces the text and restarts its timer.
		message = text;
		message_time = duration;
		message_color = highlighted ? Color.YELLOW : Color.WHITE;
	}

	// ------------------------------------------------------------------ the unit's turn and life

	/**
	 * The next level: the job's status gain from the last level to this one is added (bonuses of
	 * passives stay), HP grows by the HP gained, and an ability may be learned.
	 */
	public void levelUp() {
		ObjModel model = getModel();
		Job job = model.getJob();
		// The job's status at the next level minus its status at this level gives the gain. With
		// HP 40 at level 2 and 46 at level 3, HP grows by 6 and the unit heals 6.
		Status gain = job.getStatusForLevel(model.level + 1);
		Status last = job.getStatusForLevel(model.level);
		// The ABILITY_COUNT difference is taken before last is negated, then written back into the
		// gain.
		int ability_count = gain.ABILITY_COUNT - last.ABILITY_COUNT;
		last.multiply(-1);
		gain.addStatus(last);
		gain.ABILITY_COUNT = ability_count;
		model.level++;
		// Only the base status grows. The total is then rebuilt from the inventory and turn
		// effects, so their bonuses stay on top.
		model.total_status.base_status.addStatus(gain);
		model.total_status.setStatus(model.inventory, model.turn_effect_list);
		model.total_status.heal(gain.HP);
		Assets.playSound("buff.wav");
		showStatusChange(Assets.getBundle("level_up"), HELPFUL);
		Global.showMessage(Assets.getObjName(job.job_name) + " : " + Assets.getBundle("level_up") + " " + model.level, HELPFUL);
		// Learning may produce nothing, and then no message is shown.
		AbilityContainer learned = model.learnAbilityFromAttainableList(model.getRandomAbilityInfoToLearn());
		if (learned != null) informAddedAbility(learned);
	}

	/** A unit with no AP left is done for this turn. */
	public void setDoneifApZero() {
		ObjModel model = getModel();
		if (model != null && !model.isDead() && model.total_status.getCurrentAP() <= 0) {
			// obj_state 0 marks the unit as done. Dead units and units with AP left are left as
			// they are.
			model.obj_state = 0;
		}
	}

	/**
	 * The unit died (its model is already marked dead): it leaves the room's grid, its turn effects
	 * and their looping visuals end without acting, its job's dead ability runs (it may revive it),
	 * the killer's team shares experience, a boss kill is told, and the run ends when the final boss
	 * or the whole party has fallen.
	 */
	public void actDead(DungeonGroup dungeon, ObjModel attacker) {
		ObjModel model = getModel();
		RoomGroup room = dungeon != null ? dungeon.getCurrentRoom() : Global.getCurrentRoom();
		// The grid entry is cleared only if it still points to this actor, so a unit that has
		// since moved onto that cell stays.
		if (room != null && room.getObjActor(model.xx, model.yy) == this) room.removeObj(model);
		for (TurnEffect effect : model.turn_effect_list) {
			// Effect visuals are ended directly, without running the effects' end logic. The list
			// is then cleared.
			if (effect.effect_model != null) effect.effect_model.end();
		}
		model.turn_effect_list.clear();
		// With no effects left, the total status and forbidden action types are rebuilt from the
		// inventory alone.
		model.total_status.setStatus(model.inventory, model.turn_effect_list);
		model.setForbiddenActionTypeList();
		if (model.getJob() != null && model.getJob().dead_ability != null) model.getJob().dead_ability.execute(this);
		// If the job's dead ability revived the unit, there is no fade, no experience and no
		// end-of-run check.
		if (!model.isDead()) return;
		// not pooled: once done it is not reused, so reviveAction removes only this fade-out
		dead_action = new SequenceAction(Actions.fadeOut(0.6f), Actions.visible(false));
		addAction(dead_action);
		// Experience is given only when a player unit kills a character of another team.
		if (attacker != null && attacker.getTeam() == 0 && model.getTeam() != 0 && model.getObjType() == OBJ_TYPE.CHAR
				&& Global.getPlayerTeam() != null) {
			// The loop runs over a copy, so changes to the team's list while experience is handed
			// out cannot disturb it.
			for (ObjModel member : new ArrayList<ObjModel>(Global.getPlayerTeam().getObjs())) {
				if (member != null && !member.isDead() && member.getActor() instanceof ObjActor) {
					// Each living member gets 10 × the victim's level, tripled for a leader. A
					// level 4 leader gives 120 to every member.
					member.gainExperience(10f * model.level * (model.isLeader() ? 3 : 1), model, dungeon, true);
				}
			}
		}
		if (model.getTeam() == 0) {
			Global.showMessage(Assets.getObjName(model.getJob().job_name) + " : " + Assets.getBundle("dead"), HARMFUL);
		}
		if (model.isLeader() && model.getTeam() != 0) {
			Global.showBigMessage(Assets.getBundle("boss_defeated"), 2f, BOTTOM_OR_TOP.TOP, true);
			// Beating a leader in a final-boss room ends the run as won.
			if (dungeon != null && room != null && room.getModel().room_type == ROOM_TYPE.FINAL_BOSS) {
				dungeon.getGfsm().runEnded(true);
			}
		}
		// If the whole party is dead, the run ends as lost. This check comes last.
		if (dungeon != null && Global.getPlayerTeam() != null && Global.getPlayerTeam().isAllDead()) {
			dungeon.getGfsm().runEnded(false);
		}
	}

	/**
	 * Back from death: done for this turn, no longer fleeing, shown again while its running
	 * sequences go on; the caller puts it on a cell.
	 */
	public void reviveAction(DungeonGroup dungeon) {
		ObjModel model = getModel();
		// The revived unit is done for this turn, has a fresh deaths-door state and runaway count,
		// and stands idle.
		model.obj_state = 0;
		model.is_revived = true;
		model.resetDeathsDoor();
		model.initializeRunawayCount();
		model.setCurrentAnimationToIdleAnimation();
		// An actor that was taken off the stage is put back into the current room.
		if (getParent() == null && dungeon != null && dungeon.getCurrentRoom() != null) dungeon.getCurrentRoom().addActor(this);
		removeAction(dead_action);
		setVisible(true);
		// Alpha is set to 0 first, so the 0.5 s fade-in starts from invisible even though the unit
		// is now visible.
		getColor().a = 0;
		addAction(Actions.fadeIn(0.5f));
		showStatusChange(Assets.getBundle("revived"), HELPFUL);
	}

	/** The red flash and recoil of a hit, away from the attacker. */
	public void actHitAction(ObjActor attacker, boolean play_sound) {
		if (play_sound) Assets.playSound("hit.wav");
		// This starts a 0.25 s red flash, counted down in act.
		hit_time = 0.25f;
		ObjModel model = getModel();
		// The recoil goes in the attacker's direction toward this unit. With no other attacker, it
		// goes opposite the unit's own facing.
		DIR away = attacker != null && attacker != this && attacker.getModel() != null
				? attacker.getModel().getDirectionTo(model.xx, model.yy) : model.getDirection().opposite();
		// The recoil is 5 pixels, shorter than the default pull of 8.
		addAction(pulledAction(away, 5));
	}

	/** Adds the effect to the unit; its status and forbidden abilities follow. */
	public void addTurnEffect(TurnEffect turn_effect) {
		ObjModel model = getModel();
		model.turn_effect_list.add(turn_effect);
		model.total_status.setStatus(model.inventory, model.turn_effect_list);
		model.setForbiddenActionTypeList();
		if (turn_effect.turn_effect_data != null) {
			STATUS_TYPE type = turn_effect.turn_effect_data.status_type;
			// The effect's name floats up in green for BUFF or HEAL, and in red for any other
			// type.
			showStatusChange(Assets.getAbName(turn_effect.turn_effect_data.turn_effect_name),
					type == STATUS_TYPE.BUFF || type == STATUS_TYPE.HEAL ? HELPFUL : HARMFUL);
		}
	}

	/** Ends and removes the unit's effects of the given kinds. */
	public void removeTurnEffect(Array<STATUS_TYPE> types) {
		ObjModel model = getModel();
		// The loop runs over a copy so matching effects can be removed from the real list inside
		// it.
		for (TurnEffect effect : new ArrayList<TurnEffect>(model.turn_effect_list)) {
			// contains is called with identity set to true, so it matches the very enum values
			// passed in.
			if (effect.turn_effect_data != null && types.contains(effect.turn_effect_data.status_type, true)) {
				effect.endTurnEffect(this);
				model.turn_effect_list.remove(effect);
			}
		}
		// The status is rebuilt once, after all removals.
		model.total_status.setStatus(model.inventory, model.turn_effect_list);
		model.setForbiddenActionTypeList();
	}

	public void informAddedAbility(AbilityContainer container) {
		String name = Assets.getAbName(container.action.getActionName());
		showStatusChange(Assets.getBundle("learned") + " " + name, HELPFUL);
		Global.showMessage(Assets.getObjName(getModel().getJob().job_name) + " : " + Assets.getBundle("learned") + " " + name + " "
				+ container.getLevel(), HELPFUL);
	}

	// ------------------------------------------------------------------ actions

	/** Moves an arm's item by an offset over time. */
	class ArmAction extends TemporalAction {
		/**
		 * outer selects arm1; otherwise the action moves arm2.
		 */
		final boolean outer;
		final float to_x, to_y;
		float from_x, from_y;

		ArmAction(boolean outer, float to_x, float to_y, float duration) {
			super(duration);
			this.outer = outer;
			this.to_x = to_x;
			this.to_y = to_y;
		}

		@Override
		protected void begin() {
			// The start offset is read when the action begins, not when it is built. A chained
			// back move therefore starts from wherever the out move left the arm.
			from_x = outer ? arm1_x : arm2_x;
			from_y = outer ? arm1_y : arm2_y;
		}

		@Override
		protected void update(float percent) {
			// Linear interpolation: from (0, 0) to (10, 4), at percent 0.5 the offset is (5, 2).
			float ax = from_x + (to_x - from_x) * percent, ay = from_y + (to_y - from_y) * percent;
			if (outer) {
				arm1_x = ax;
				arm1_y = ay;
			} else {
				arm2_x = ax;
				arm2_y = ay;
			}
		}
	}

	/** Thrusts the outer arm's item out by (dx, dy) and back. */
	public Action moveArm1Action(float dx, float dy, float out_time, float back_time) {
		// The second step returns the item to offset (0, 0).
		return Actions.sequence(new ArmAction(true, dx, dy, out_time), new ArmAction(true, 0, 0, back_time));
	}

	/** Thrusts the inner arm's item out by (dx, dy) and back. */
	public Action moveArm2Action(float dx, float dy, float out_time, float back_time) {
		return Actions.sequence(new ArmAction(false, dx, dy, out_time), new ArmAction(false, 0, 0, back_time));
	}

	/** After delay, plays the animation count times, then the idle one. */
	public Action animationAction(final int animation, int count, float delay) {
		// The duration is fixed when the action is built, from the current facing, times count. A
		// 0.4 s animation with count 2 holds for 0.8 s before returning to idle.
		float duration = getModel().getAnimationDuration(animation, getModel().getDirection().v) * count;
		return Actions.sequence(Actions.delay(delay), new Action() {
			@Override
			public boolean act(float delta) {
				getModel().setAnimation(animation);
				// Resetting elapsed_time makes the animation start from its first frame.
				getModel().elapsed_time = 0;
				return true;
			}
		}, Actions.delay(duration), setAnimationAction(getModel().getIdleAnimation()));
	}

	public Action setAnimationAction(final int animation) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				// If the model is gone, the step does nothing.
				if (getModel() != null) getModel().setAnimation(animation);
			}
		});
	}

	/** Switches to the animation from its first frame. */
	public Action changeAnimationSubAction(final int animation) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				if (getModel() != null) {
					getModel().setAnimation(animation);
					getModel().elapsed_time = 0;
				}
			}
		});
	}

	/** Shakes in place, as when stunned. */
	public Action trembleAction() {
		// The moves add up to zero (3 − 6 + 6 − 6 + 3), so the unit ends where it began after 0.32
		// s.
		return Actions.sequence(Actions.moveBy(3, 0, 0.04f), Actions.moveBy(-6, 0, 0.08f), Actions.moveBy(6, 0, 0.08f),
				Actions.moveBy(-6, 0, 0.08f), Actions.moveBy(3, 0, 0.04f));
	}

	/** Lunges a little toward dir and back. */
	public Action pulledAction(DIR dir) {
		return pulledAction(dir, 8);
	}

	public Action pulledAction(DIR dir, float distance) {
		// The unit moves distance pixels along dir in 0.08 s, then back in 0.12 s.
		Vector2 step = dir.getVector2().scl(distance);
		return Actions.sequence(Actions.moveBy(step.x, step.y, 0.08f), Actions.moveBy(-step.x, -step.y, 0.12f));
	}

	/** Steps aside while a unit walking toward dir passes over its cell, then steps back. */
	public Action DodgeAction(DIR dir, DungeonGroup dungeon) {
		// The unit moves 14 pixels to the side given by turnLeft(1) on the walker's direction,
		// waits 0.2 s, and returns. The whole dodge takes 0.4 s.
		Vector2 side = dir.turnLeft(1).getVector2().scl(14);
		return Actions.sequence(Actions.moveBy(side.x, side.y, 0.1f), Actions.delay(0.2f), Actions.moveBy(-side.x, -side.y, 0.1f));
	}

	/**
	 * When it runs: the unit's place in the room's grid becomes (xx, yy), it stands on that cell,
	 * and the device of the cell reacts to it; a unit that died meanwhile stays off the grid.
	 */
	public Action changeMapPositionSubAction(final RoomGroup room, final int xx, final int yy) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				ObjModel model = getModel();
				// A unit that is dead or has no model when the step runs is left off the grid.
				if (model == null || model.isDead()) return;
				// The old cell is cleared only while it still points to this actor, so another
				// unit that already moved in stays.
				if (room.getObjActor(model.xx, model.yy) == ObjActor.this) room.removeObj(model);
				model.setXX(xx);
				model.setYY(yy);
				// The grid place is set first, then the screen position. The device reacts last,
				// when the unit is already on its cell.
				room.setObj(xx, yy, ObjActor.this);
				if (room.getMap() != null) setPosition(room.getMap().toScreenX(xx, yy), room.getMap().toScreenY(xx, yy));
				AreaCellModel cell = room.getCellModel(xx, yy);
				// Only a device whose actor is a DeviceActor is triggered.
				if (cell != null && cell.device_model != null && cell.device_model.getActor() instanceof DeviceActor) {
					((DeviceActor) cell.device_model.getActor()).action(cell);
				}
			}
		});
	}
}
