/*
 * Scene2d actor that draws an ability's background at its full 40x40 bounds. If the ability has
 * icon sprites, it draws the icon over the background, tinted with the actor's colour.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws an ability's icon on its card background, in the actor's bounds.
 */
public class IconActor extends Actor {
	BasicAbility ability;

	public IconActor(BasicAbility ability) {
		this.ability = ability;
		setSize(40, 40);
	}

	@Override
	public void draw(Batch batch, float parent_alpha) {
		ability.background.draw(batch, getX(), getY(), getWidth(), getHeight(), getColor());
		if (ability.icon_sprites != null) {
			// The icon is inset 4 pixels on each side, so in a 40x40 actor it fills the 32x32
			// square that starts at (x+4, y+4).
			ability.icon_sprites.draw(batch, getX() + 4, getY() + 4, getWidth() - 8, getHeight() - 8, getColor());
		}
	}
}
