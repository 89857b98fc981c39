/*
 * Draws a text button and then, while the short cut option is on and setHotKey has been called, a
 * small badge holding the key text on top of it.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.sprites.TextureRegionSprites;

/**
 * A text button with a hot key badge at (dx, dy) from its corner, shown while short cuts are on.
 */
public class HotKeyTextButton extends TextButton {
	String hot_key;
	int dx, dy;
	/**
	 * Both sprites are fetched when the button is built, so these entries must already be in the
	 * sprite map.
	 */
	TextureRegionSprites sk_back = Assets.texture_region_sprites_map.get("hot_key");
	TextureRegionSprites sk_back2 = Assets.texture_region_sprites_map.get("hot_key_back");

	public HotKeyTextButton(String text, Skin skin, String style_name) {
		super(text, skin, style_name);
	}

	public void setHotKey(String hot_key, int dx, int dy) {
		this.hot_key = hot_key;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public void draw(Batch batch, float parent_alpha) {
		super.draw(batch, parent_alpha);
		if (hot_key != null && Global.getOption().use_short_cut) {
			// dx and dy are offsets from the button's position in its parent. The badge sits 2
			// left of and 10 above that point, and the text baseline 20 above it.
			float x = getX() + dx, y = getY() + dy;
			batch.draw(sk_back2.region, x - 2, y + 10);
			// The back sprite is drawn untinted, with the yellow-tinted one over it. Batch and
			// font colours are set back to white afterwards so later draws are not tinted.
			batch.setColor(Color.YELLOW);
			batch.draw(sk_back.region, x - 2, y + 10);
			batch.setColor(Color.WHITE);
			Assets.getFont().setColor(Color.BLACK);
			Assets.getFont().draw(batch, hot_key, x, y + 20);
			Assets.getFont().setColor(Color.WHITE);
		}
	}
}
