/*
 * Lets Kryo store an OpenInventoryAbility by reference instead of by its fields. For read to find
 * the object again, the action name that write stores must be the key the object is registered
 * under in abilities_map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.OpenInventoryAbility;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.abilities_map, which
 * must be loaded before any save is read.
 */
public class OpenInventoryActionSerializer extends Serializer<OpenInventoryAbility> {

	@Override
	public void write(Kryo kryo, Output output, OpenInventoryAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public OpenInventoryAbility read(Kryo kryo, Input input, Class<OpenInventoryAbility> type) {
		// The cast throws ClassCastException if the object under that name is some other ability
		// type.
		return (OpenInventoryAbility) Assets.abilities_map.get(input.readString());
	}

	@Override
	public OpenInventoryAbility copy(Kryo kryo, OpenInventoryAbility object) {
		// Returns the same instance, so a Kryo copy never duplicates the ability.
		return object;
	}

}
