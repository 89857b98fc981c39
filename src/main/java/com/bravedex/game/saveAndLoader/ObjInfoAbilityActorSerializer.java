/*
 * Lets Kryo store an ObjInfoAbility by reference instead of by its fields. For read to find the
 * object again, the action name that write stores must be the key the object is registered under
 * in the map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.ObjInfoAbility;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.abilities_map, which
 * must be loaded before any save is read.
 */
public class ObjInfoAbilityActorSerializer extends Serializer<ObjInfoAbility> {

	@Override
	public void write(Kryo kryo, Output output, ObjInfoAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public ObjInfoAbility read(Kryo kryo, Input input, Class<ObjInfoAbility> type) {
		// The cast throws ClassCastException if a different ability type is stored under this
		// name.
		return (ObjInfoAbility) Assets.abilities_map.get(input.readString());
	}

	@Override
	public ObjInfoAbility copy(Kryo kryo, ObjInfoAbility object) {
		// Returns the same instance, so a Kryo copy never duplicates the ability.
		return object;
	}

}
