/*
 * Wraps a libGDX ParticleEffect loaded from an internal file, with its images taken from the
 * "particles/" folder. It tracks the time since the last reset, whether start has been called, and
 * the last completion result.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class ParticleEffectAdapter extends ParticleEffect {
	public float elapsed_time = 0;
	public boolean started = false;
	public boolean completed = false;
	public String name;

	public ParticleEffectAdapter(String particle_file_name) {
		name = particle_file_name;
		// Existence is checked first so that a missing file fails with the file name in the
		// message.
		if(!Gdx.files.internal(particle_file_name).exists())
			throw new RuntimeException("particle "+name+"not exist!");
		load(Gdx.files.internal(particle_file_name),
				Gdx.files.internal("particles/"));
		elapsed_time = 0;
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		elapsed_time += deltaTime;
	}

	@Override
	public void start() {
		super.start();
		started = true;
	}

	@Override
	public void reset() {
		super.reset();
		elapsed_time = 0;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean isComplete() {
		// Each query also stores its answer in completed.
		return completed = super.isComplete();
	}
}
