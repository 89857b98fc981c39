/*
 * Builds a jagged bolt from child LineSegments between two points, split into pieces about 30
 * units long. The ends lie exactly on the given points, and every inner joint is pushed a random
 * distance along the perpendicular of the line.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A bolt from one point to another: a chain of line segments through points jittered off the
 * straight line.
 */
public class Lightning extends Group {
	static final float SEGMENT_LENGTH = 30f;

	public Lightning(Vector2 start_point, Vector2 end_point, float thickness) {
		Vector2 direction = new Vector2(end_point).sub(start_point);
		// A 95-unit bolt gives 3 segments ending at 1/3, 2/3 and the end point. Anything shorter
		// than 30 units is a single straight segment.
		int segments = Math.max(1, (int) (direction.len() / SEGMENT_LENGTH));
		Vector2 normal = new Vector2(-direction.y, direction.x).nor();
		Vector2 from = new Vector2(start_point);
		for (int i = 1; i <= segments; i++) {
			Vector2 to = new Vector2(direction).scl((float) i / segments).add(start_point);
			if (i < segments) {
				// The last point is not jittered, so the bolt reaches end_point. Inner points move
				// up to 8 units to either side.
				to.mulAdd(normal, MathUtils.random(-8f, 8f));
			}
			addActor(new LineSegment(from, to, thickness));
			from = to;
		}
	}

	/** Fades the bolt out over 0.5 s; it stays in its group until removed. */
	public void fadeoutLightning() {
		// Only the group's alpha changes.
		addAction(Actions.fadeOut(0.5f));
	}
}
