/*
 * Lets Kryo store a particle effect by name alone. Unlike the map-backed serializers, it needs no
 * registry, because read builds a new adapter from the name.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.actors.visualEffects.ParticleEffectAdapter;

/**
 * Saves only the particle file's name and loads the effect anew from it.
 */
public class ParticelEffectAdapterLoader extends Serializer<ParticleEffectAdapter> {

	@Override
	public void write(Kryo kryo, Output output, ParticleEffectAdapter object) {
		output.writeString(object.getName());
	}

	@Override
	public ParticleEffectAdapter read(Kryo kryo, Input input, Class<ParticleEffectAdapter> type) {
		// Every read builds a separate adapter, so two saved references to one effect come back as
		// two objects.
		return new ParticleEffectAdapter(input.readString());
	}

	@Override
	public ParticleEffectAdapter copy(Kryo kryo, ParticleEffectAdapter object) {
		// Copy returns the same instance, whereas read creates a new one.
		return object;
	}

}
