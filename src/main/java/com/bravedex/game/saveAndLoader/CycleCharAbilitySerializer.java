/*
 * Lets Kryo store a CycleCharAbility by reference instead of by its fields. For read to find the
 * object again, the action name that write stores must match the key the object is registered
 * under in the map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.CycleCharAbility;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.abilities_map, which
 * must be loaded before any save is read.
 */
public class CycleCharAbilitySerializer extends Serializer<CycleCharAbility> {

	@Override
	public void write(Kryo kryo, Output output, CycleCharAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public CycleCharAbility read(Kryo kryo, Input input, Class<CycleCharAbility> type) {
		// The cast throws ClassCastException if the object under that name is some other ability
		// type.
		return (CycleCharAbility) Assets.abilities_map.get(input.readString());
	}

	@Override
	public CycleCharAbility copy(Kryo kryo, CycleCharAbility object) {
		// Returns the same instance, so a Kryo copy shares the ability instead of duplicating it.
		return object;
	}

}
