/*
 * Wraps a single region as a one-frame sprite set with no directions, anchored at its bottom-left
 * corner, and adds a draw that stretches the region into a given box.
 */
package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * One region under a key: icons, cards, map tiles and the other single images.
 */
public class TextureRegionSprites extends Sprites {
	public TextureRegion region;

	@SuppressWarnings("unchecked")
	public TextureRegionSprites(String key, TextureRegion region) {
		super(key, new Array[] {Array.with(region)}, 1f, false);
		this.region = region;
		// The base constructor centred anchor x, so it is reset to 0 here; with anchor y already
		// 0, the anchor is the bottom-left corner.
		anchor_x = 0;
	}

	/** Draws the region scaled into the box (x, y, width, height). */
	public void draw(Batch batch, float x, float y, float width, float height, Color tint) {
		Color before = batch.getColor().cpy();
		if (tint != null) {
			// Here the tint replaces the batch colour rather than multiplying it; the copy taken
			// above is put back after drawing.
			batch.setColor(tint);
		}
		batch.draw(region, x, y, width, height);
		batch.setColor(before);
	}
}
