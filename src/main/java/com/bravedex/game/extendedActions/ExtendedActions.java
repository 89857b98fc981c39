/*
 * Factories for a pooled TemporalAction that moves a BasicActor in x, y and height z, starting
 * from wherever the actor is when the action begins. moveTo3D moves in a straight line and the
 * parabolic forms add an arc. The direction form also turns the actor to face its path on every
 * frame.
 */
package com.bravedex.game.extendedActions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.bravedex.game.actors.BasicActor;

/**
 * Moves of a BasicActor that include its height z: straight, or on an arc whose top lies half the
 * travelled distance above the straight line.
 */
public class ExtendedActions {

	public static Action moveTo3D(float x, float y, float z, float duration) {
		// Actions.action takes the instance from a pool, so set and begin must overwrite every
		// field an earlier use left behind.
		MoveTo3DAction action = Actions.action(MoveTo3DAction.class);
		action.set(x, y, z, 0f, false);
		action.setDuration(duration);
		return action;
	}

	public static Action moveToParabolic(float x, float y, float z, float duration) {
		MoveTo3DAction action = Actions.action(MoveTo3DAction.class);
		// An arc of -1 tells begin to use half the straight distance as the arc height.
		action.set(x, y, z, -1f, false);
		action.setDuration(duration);
		return action;
	}

	/** The arc move, turning the actor along its flight. */
	public static Action moveToParabolicWithDirection(float x, float y, float z, float duration) {
		MoveTo3DAction action = Actions.action(MoveTo3DAction.class);
		action.set(x, y, z, -1f, true);
		action.setDuration(duration);
		return action;
	}

	public static class MoveTo3DAction extends TemporalAction {
		float start_x, start_y, start_z, end_x, end_y, end_z, arc_height, last_x, last_y;
		boolean turn;
		float arc;

		void set(float x, float y, float z, float arc, boolean turn) {
			end_x = x;
			end_y = y;
			end_z = z;
			this.arc = arc;
			this.turn = turn;
		}

		@Override
		protected void begin() {
			// The target must be a BasicActor, since z is read from it. The start is taken when
			// the action begins, not when it is created.
			BasicActor actor = (BasicActor) target;
			start_x = last_x = actor.getX();
			start_y = last_y = actor.getY();
			start_z = actor.getZ();
			// From (0, 0) to (60, 80) the distance is 100, so arc_height is 50. A non-negative arc
			// is used as given, and 0 means a straight move.
			arc_height = arc < 0 ? 0.5f * (float) Math.hypot(end_x - start_x, end_y - start_y) : arc;
		}

		@Override
		protected void update(float percent) {
			BasicActor actor = (BasicActor) target;
			float x = MathUtils.lerp(start_x, end_x, percent);
			float y = MathUtils.lerp(start_y, end_y, percent);
			// 4·h·p·(1−p) is 0 at both ends and h at p = 0.5, so at the midpoint the arc adds
			// exactly arc_height.
			float z = MathUtils.lerp(start_z, end_z, percent) + 4 * arc_height * percent * (1 - percent);
			if (turn) {
				// Read before setPosition, so this is the height change since the last frame. It
				// is added to the y step because height shows on screen as upward motion.
				float height_change = z - actor.getZ();
				// With no drawn movement there is no angle to compute, so the previous rotation is
				// kept.
				if (x != last_x || y + height_change != last_y) {
					actor.setRotation(MathUtils.atan2(y - last_y + height_change, x - last_x) * MathUtils.radiansToDegrees);
				}
			}
			last_x = x;
			last_y = y;
			actor.setPosition(x, y, z);
		}
	}
}
