/*
 * A visual effect for projectiles, built either from another actor's sprites and colour or from a
 * particle file and a sprite name. Each of these constructors replaces the model made by the
 * VisualEffectActor constructor with a ProjectileModel that carries this actor's id. Its end
 * sequence hides non-glowing projectiles after a short delay and then ends the model.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.actors.BasicActor;

public class ProjectileActor extends VisualEffectActor {
	private float speed = 7;

	public ProjectileActor(BasicActor obj) {
		super(obj.getModel().sprites);
		// This replaces the model made by super and passes on the id that the actor already holds.
		model = new ProjectileModel(obj,id);
		// Any colour set on the source model overrides the actor colour that the ProjectileModel
		// constructor may have copied.
		if (obj.getModel().color != null)
			getModel().sprites_color = obj.getModel().color;
	}

	/**
	 * The model is used as given; the VisualEffectActor constructor writes this actor's id into
	 * it.
	 */
	public ProjectileActor(ProjectileModel effect_model) {
		super(effect_model);
	}

	public ProjectileActor(String particle_file_name, String sprite_name, float after_delay) {
		super(particle_file_name, sprite_name, after_delay,false);
		model = new ProjectileModel(particle_file_name, sprite_name, after_delay, id);
	}

	public ProjectileActor(String particle_file_name, String sprite_name, float glowing_scale, Color glow_color) {
		super(particle_file_name, sprite_name, 0, glowing_scale, glow_color);
		model = new ProjectileModel(particle_file_name, sprite_name, glowing_scale, glow_color, id);
	}
	
	public ProjectileActor(String particle_file_name, String sprite_name, float after_delay, boolean continuous) {
		super(particle_file_name, sprite_name, after_delay,false);
		model = new ProjectileModel(particle_file_name, sprite_name, after_delay, continuous, id);
	}

	@Override
	public ProjectileModel getModel() {
		return (ProjectileModel) model;
	}

	public float getSpeed() {
		return speed;
	}

	@Override
	public SequenceAction endActionSubAction() {
		SequenceAction seq = new SequenceAction();
		// Only non-glowing projectiles wait 0.3 s and are hidden; both kinds then end the model.
		if (!getModel().glowing) {
			seq.addAction(Actions.delay(0.3f));
			seq.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					ProjectileActor.this.setVisible(false);
				}
			}));
		}
		seq.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				ProjectileActor.this.getModel().end();
			}
		}));
		return seq;
	}
}
