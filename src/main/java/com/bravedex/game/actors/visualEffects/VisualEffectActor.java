/*
 * Base actor for effects made of an optional particle effect, an optional sprite animation and an
 * optional glow, all described by a VisualEffectModel that shares the actor's id. Each frame, act
 * follows an attached actor if there is one, then moves and advances the particles. Once a
 * non-continuous effect has finished, act queues a single delayed deactivate-and-end action. draw
 * renders the particles and glow with additive blending, then the sprites with normal alpha
 * blending.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.Sprites;

public class VisualEffectActor extends BasicActor implements Constants  {
	/**
	 * Set once the end action has been queued, so act does not queue it again on every later
	 * frame.
	 */
	boolean ending;

	public VisualEffectActor(VisualEffectModel effect_model) {
		super(true);
		model = effect_model;
		// A model built elsewhere takes this actor's id so that both refer to the same id.
		effect_model.id = id;
	}

	public VisualEffectActor(String particle_file_name, String sprite_name, float after_delay, float glowing_scale,
			Color glow_color) {
		super(true);
		model = new VisualEffectModel(particle_file_name, sprite_name, after_delay, glowing_scale, glow_color, id);
	}
	
	public VisualEffectActor(Sprites sprites) {
		super(true);
		model = new VisualEffectModel(sprites, id);
	}

	public VisualEffectActor(String particle_file_name, String sprite_name, float after_delay, boolean glow_flag) {
		super(true);
		model = new VisualEffectModel(particle_file_name, sprite_name, after_delay,glow_flag,id);
	}

	@Override
	public VisualEffectModel getModel() {
		return (VisualEffectModel) model;
	}

	public void setSpritesRotation(float degree) {
		setRotation(degree);
		((VisualEffectModel) model).setRotation(degree);
	}

	@Override
	public void draw(Batch batch, float parent_alpha) {
		super.draw(batch, parent_alpha);
		VisualEffectModel model = (VisualEffectModel) this.model;

		// draw particle
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// Additive blending (SRC_ALPHA, ONE) makes overlapping particles brighten instead of
		// covering each other.
		if (model.pe != null) 
			model.pe.draw(batch);

		// draw glow
		if (model.glowing) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			// The glow is drawn unrotated in direction DL at the actor's position, with height z
			// added to y as the on-screen vertical position.
			model.glow.draw(batch, model.elapsed_time, 0, DIR.DL, getX(), getZ() + getY(),
					0 /* no rotate */, model.glowing_scale,model.glowing_scale, model.glow_color);
		}

		// draw Sprites
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Continuous sprites loop on elapsed_time; non-continuous ones draw only until their
		// animation ends.
		if (model.sprites != null) {
			if (model.continuous)
				model.sprites.draw(batch, model.elapsed_time, 0, model.getDirection(), getX(), getZ() + getY(),
						getRotation(), getScaleX(), getScaleY(), model.sprites_color);
			else if (!((NonObjSprites) model.sprites).isSpritesEnd(model.elapsed_time)) {
				model.sprites.draw(batch, model.elapsed_time, 0, model.getDirection(), getX(), getZ() + getY(),
						getRotation(), getScaleX(), getScaleY(), model.sprites_color);
				// end_time keeps the last drawn time so that frame can be redrawn once the
				// animation has ended.
				model.end_time = model.elapsed_time;
			}
			else 
				if (model.continuously_show) // keep showing the last frame after the animation ended
					model.sprites.draw(batch, model.end_time, 0, model.getDirection(), getX(), getZ() + getY(),
							getRotation(), getScaleX(), getScaleY(), model.sprites_color);
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		VisualEffectModel model = (VisualEffectModel) this.model;

		// The position is reset each frame to the attached actor plus the anchor offsets; this
		// runs before the particle update, so the particles follow on the same frame.
		if (model.attached && to_attach != null) {
			setPosition(to_attach.getX() + attach_anchor_x, to_attach.getY() + attach_anchor_y,
					to_attach.getZ() + attach_anchor_z);
			setRotation(to_attach.getRotation() + attach_anchor_rot);
		}

		if (model.pe != null) {
			// The emitter goes to y + z, matching the vertical position used in draw.
			model.pe.setPosition(getX(), getY() + getZ());
			model.pe.update(delta);
		}

		// a non-continuous effect ends once its particles and sprites have finished (queued once)
		if (!ending && !model.continuous && (model.pe == null || model.pe.isComplete())
				&& (model.sprites == null || (((NonObjSprites) model.sprites).isSpritesEnd(model.elapsed_time) && !model.continuously_show ))) {
			// An effect with sprites and continuously_show set never meets this test. Otherwise,
			// with after_delay 0.5, the end runs 0.5 s after the first frame in which the
			// particles and sprites are both done.
			ending = true;
			addAction(Actions.sequence(Actions.delay(model.after_delay), deActivateAndEndAction()));
		}
	}

}
