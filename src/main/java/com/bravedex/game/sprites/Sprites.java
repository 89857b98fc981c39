/*
 * Builds looped libGDX animations from frame arrays and draws the frame picked by time, animation
 * index and facing, placed, rotated and scaled about an anchor. The constructor wraps each frame
 * array in one Animation and fills all four direction entries with that same object. It then puts
 * the anchor at the bottom centre of the first frame, and setAnchorCenter can move it to the
 * middle. Every frame, size and duration query goes either through getAnimation, which falls back
 * to the first animation and first direction on bad input, or through the first frame of the first
 * animation.
 */
package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.Constants;

/**
 * A named set of animations, indexed [animation][direction]. A set without directions keeps one
 * entry per animation and draws it for every facing. The anchor is the point of the frame that
 * lands on the drawing position.
 */
public abstract class Sprites implements Constants {
	protected String key;
	protected Animation<TextureRegion>[][] animations;
	protected boolean has_direction;
	protected float anchor_x, anchor_y;

	@SuppressWarnings("unchecked")
	protected Sprites(String key, Array<? extends TextureRegion>[] frames_of_animation, float frame_duration, boolean has_direction) {
		this.key = key;
		this.has_direction = has_direction;
		animations = new Animation[frames_of_animation.length][];
		for (int ani = 0; ani < frames_of_animation.length; ani++) {
			// The cast is unchecked, so frame arrays of any TextureRegion subtype are read as
			// plain regions.
			Animation<TextureRegion> animation = new Animation<TextureRegion>(frame_duration, (Array<TextureRegion>) frames_of_animation[ani]);
			animations[ani] = new Animation[] {animation, animation, animation, animation};
		}
		// The anchor is taken from the first frame, so the first animation needs at least one
		// frame. For a frame 32 pixels wide the anchor starts at (16, 0).
		anchor_x = getRepresentativeImage().getRegionWidth() * 0.5f;
		anchor_y = 0;
	}

	public String getKey() {
		return key;
	}

	public boolean hasDirection() {
		return has_direction;
	}

	public void setAnchorCenter() {
		TextureRegion first = getRepresentativeImage();
		anchor_x = first.getRegionWidth() * 0.5f;
		anchor_y = first.getRegionHeight() * 0.5f;
	}

	public float getWidth() {
		return getRepresentativeImage().getRegionWidth();
	}

	public float getHeight() {
		return getRepresentativeImage().getRegionHeight();
	}

	/** Offset from the drawing position to the centre of the frame. */
	public float getMiddleX() {
		// Example: a width of 32 with the anchor at 16 gives 0, and a bottom-left anchor at 0
		// gives 16.
		return getWidth() * 0.5f - anchor_x;
	}

	public float getMiddleY() {
		return getHeight() * 0.5f - anchor_y;
	}

	public TextureRegion getRepresentativeImage() {
		return animations[0][0].getKeyFrames()[0];
	}

	protected Animation<TextureRegion> getAnimation(int animation, DIR dir) {
		// An animation index outside the array falls back to 0. The direction uses dir.v only when
		// the set has directions, dir is not null and v is below 4; otherwise it uses entry 0.
		Animation<TextureRegion>[] of_animation = animations[animation >= 0 && animation < animations.length ? animation : 0];
		return of_animation[has_direction && dir != null && dir.v < 4 ? dir.v : 0];
	}

	public float getSpritesDuration(int animation, int direction) {
		return getAnimation(animation, DIR.toDIR(direction)).getAnimationDuration();
	}

	public TextureRegion getFrame(float state_time, int animation, DIR dir) {
		return getAnimation(animation, dir).getKeyFrame(state_time, true);
	}

	public void draw(Batch batch, float state_time, int animation, DIR dir, float x, float y, float rotation,
			float scale_x, float scale_y, Color tint) {
		TextureRegion frame = getFrame(state_time, animation, dir);
		// The colour is copied because the setColor below changes the batch's own colour; putting
		// the copy back after drawing keeps the tint to this one frame.
		Color before = batch.getColor().cpy();
		if (tint != null) {
			// The tint multiplies the current colour channel by channel, so a white tint leaves
			// the colour unchanged.
			batch.setColor(tint.r * before.r, tint.g * before.g, tint.b * before.b, tint.a * before.a);
		}
		// Drawing at the position minus the anchor, with the anchor as the origin, makes rotation
		// and scale turn about the anchor point.
		batch.draw(frame, x - anchor_x, y - anchor_y, anchor_x, anchor_y, frame.getRegionWidth(),
				frame.getRegionHeight(), scale_x, scale_y, rotation);
		batch.setColor(before);
	}
}
