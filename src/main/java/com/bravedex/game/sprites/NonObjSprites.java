/*
 * Sprites for things that are not units. Drawing anchors them at their centre with no rotation,
 * scaling or tint, and isSpritesEnd compares a time against the length of the first animation.
 */
package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Animated sprites of things that are not units: items, devices, effects and glows. They loop
 * when drawn; isSpritesEnd tells when one pass is over.
 */
public class NonObjSprites extends Sprites {

	public NonObjSprites(String key, Array<? extends TextureRegion>[] frames_of_animation, float frame_duration, boolean has_direction) {
		super(key, frames_of_animation, frame_duration, has_direction);
		// The anchor is set to the centre, so the x and y passed to draw are the sprite's centre.
		setAnchorCenter();
	}

	public void draw(Batch batch, float state_time, int animation, DIR dir, float x, float y) {
		// Rotation 0, scale 1 and a null tint.
		draw(batch, state_time, animation, dir, x, y, 0, 1, 1, null);
	}

	public boolean isSpritesEnd(float time) {
		// Only the first animation in its first direction is measured; a time exactly equal to its
		// length does not yet count as the end.
		return time > animations[0][0].getAnimationDuration();
	}
}
