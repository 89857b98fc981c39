/*
 * Holds what an effect draws, namely a particle effect, sprites taken from non_obj_sprites_map and
 * a glow, along with its timing and rotation. The constructors fill these from a particle file
 * name and a sprite name, either of which may be null. start restarts the clock and starts the
 * particles once; end stops looping and removes the effect's actor.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.Sprites;

/**
 * A short-lived effect: a particle effect, sprites and an optional glow. A continuous effect loops
 * until end() is called; any other ends once its particles and one pass of its sprites are done.
 */
public class VisualEffectModel extends BasicModel {
	public ParticleEffectAdapter pe;
	public NonObjSprites glow;
	/**
	 * Shares the Color.WHITE constant by default, so replace it rather than change it in place.
	 * sprites_color is its own copy and can be changed freely.
	 */
	public Color glow_color = Color.WHITE;
	public Color sprites_color = new Color(Color.WHITE);
	public boolean glowing;
	public float glowing_scale = 1f;
	public float after_delay;
	public boolean continuous;
	public boolean continuously_show;
	public float end_time;
	private float rotation;

	public VisualEffectModel() {
	}

	public VisualEffectModel(Sprites sprites, int id) {
		super(id);
		this.sprites = sprites;
	}

	public VisualEffectModel(String particle_file_name, String sprite_name, float after_delay, boolean glow_flag, int id) {
		super(id);
		setEffect(particle_file_name, sprite_name, after_delay);
		glowing = glow_flag;
		// This form always loads the glow sprite; glowing comes straight from glow_flag.
		glow = Assets.non_obj_sprites_map.get("glow");
	}

	/**
	 * A glow of glow_color at glowing_scale; a null colour means no glow.
	 */
	public VisualEffectModel(String particle_file_name, String sprite_name, float after_delay, float glowing_scale,
			Color glow_color, int id) {
		super(id);
		setEffect(particle_file_name, sprite_name, after_delay);
		// Without a colour, glowing stays false, glow stays null and glow_color stays white.
		if (glow_color != null) {
			glowing = true;
			this.glow_color = glow_color;
			this.glowing_scale = glowing_scale;
			glow = Assets.non_obj_sprites_map.get("glow");
		}
	}

	private void setEffect(String particle_file_name, String sprite_name, float after_delay) {
		this.after_delay = after_delay;
		if (particle_file_name != null) {
			// A null file name leaves pe null; a null sprite name leaves sprites as the base model
			// has it.
			pe = new ParticleEffectAdapter(particle_file_name);
		}
		if (sprite_name != null) {
			sprites = Assets.non_obj_sprites_map.get(sprite_name);
		}
	}

	@Override
	public void start() {
		super.start();
		elapsed_time = 0;
		// A particle effect already started is not restarted, so a second start only resets
		// elapsed_time.
		if (pe != null && !pe.started) {
			pe.start();
		}
	}

	/**
	 * Ends the effect and takes its actor off the stage.
	 */
	@Override
	public void end() {
		super.end();
		// Clearing continuous stops any looping before the actor, if there is one, is removed from
		// its parent.
		continuous = false;
		BasicActor actor = getActor();
		if (actor != null) {
			actor.remove();
		}
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}
}
