/*
 * Holds the state for a projectile effect, changing flags that the VisualEffectModel constructor
 * set. The first three constructors mark the effect continuous, so VisualEffectActor.act never
 * queues an automatic end for it. The last takes continuous from the caller and keeps showing the
 * final sprite frame. The three string-based constructors clear attached, so act does not move the
 * effect along with another actor.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.actors.BasicActor;

public class ProjectileModel extends VisualEffectModel {
	private float speed = 7;

	public ProjectileModel(BasicActor obj, int id) {
		super(obj.getModel().sprites, id);
		// Effects copied from an actor's sprites wait 0.5 s after finishing before their end
		// action runs.
		after_delay = 0.5f;
		if (obj.getColor() != null)
			sprites_color = obj.getColor();
		continuous = true;
	}

	public ProjectileModel(String particle_file_name, String sprite_name, float after_delay, int id) {
		super(particle_file_name, sprite_name, after_delay,false,id);
		continuous = true;
		attached = false;
	}

	public ProjectileModel(String particle_file_name, String sprite_name, float glowing_scale, Color glow_color, int id) {
		super(particle_file_name, sprite_name, 0, glowing_scale, glow_color,id);
		continuous = true;
		attached = false;
	}
	
	public ProjectileModel(String particle_file_name, String sprite_name, float after_delay, boolean continuous, int id) {
		super(particle_file_name,sprite_name, after_delay,false,id);
		this.continuous = continuous;
		attached = false;
		continuously_show = true;
	}
	
	@Override
	public void start() {
		// After the base start, the particle effect is reset and started again from the beginning;
		// this is skipped when there is no particle effect.
		super.start();
		if (pe != null) {
			pe.reset();
			pe.start();
		}
	}

	public float getSpeed() {
		return speed;
	}

}
