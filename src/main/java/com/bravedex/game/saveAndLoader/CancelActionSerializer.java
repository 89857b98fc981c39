/*
 * Lets Kryo store a CancelAbility by reference instead of by its fields. For read to find the
 * object again, write must use the same name the object is registered under in the map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.CancelAbility;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.abilities_map, which
 * must be loaded before any save is read.
 */
public class CancelActionSerializer extends Serializer<CancelAbility> {

	@Override
	public void write(Kryo kryo, Output output, CancelAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public CancelAbility read(Kryo kryo, Input input, Class<CancelAbility> type) {
		// The cast throws ClassCastException if a different ability type is stored under this
		// name.
		return (CancelAbility) Assets.abilities_map.get(input.readString());
	}

	@Override
	public CancelAbility copy(Kryo kryo, CancelAbility object) {
		// Returns the same instance, so a Kryo copy never duplicates the ability.
		return object;
	}

}
