/*
 * Lets Kryo store an OpenMapAbility by reference instead of by its fields. For read to find the
 * object again, the action name that write stores must be the key the object is registered under
 * in abilities_map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.OpenMapAbility;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.abilities_map, which
 * must be loaded before any save is read.
 */
public class OpenMapActionSerializer extends Serializer<OpenMapAbility> {

	@Override
	public void write(Kryo kryo, Output output, OpenMapAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public OpenMapAbility read(Kryo kryo, Input input, Class<OpenMapAbility> type) {
		// The cast throws ClassCastException if a different ability type is stored under this
		// name.
		return (OpenMapAbility) Assets.abilities_map.get(input.readString());
	}

	@Override
	public OpenMapAbility copy(Kryo kryo, OpenMapAbility object) {
		// Returns the same instance, so a Kryo copy never duplicates the ability.
		return object;
	}

}
