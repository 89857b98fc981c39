/*
 * Lets Kryo store an Ability by reference instead of by its fields. For read to find the object
 * again, the name that write stores must be the key the object is registered under in the map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.abilities_map, which
 * must be loaded before any save is read.
 */
public class AbilityActorSerializer extends Serializer<Ability> {

	@Override
	public void write(Kryo kryo, Output output, Ability object) {
		output.writeString(object.getActionName());
	}

	@Override
	public Ability read(Kryo kryo, Input input, Class<Ability> type) {
		// The cast throws ClassCastException if the object under that name is not an Ability.
		return (Ability) Assets.abilities_map.get(input.readString());
	}

	@Override
	public Ability copy(Kryo kryo, Ability object) {
		// Copying hands back the same instance, so a Kryo copy never duplicates an ability.
		return object;
	}

}
