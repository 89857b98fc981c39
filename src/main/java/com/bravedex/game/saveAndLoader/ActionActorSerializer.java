/*
 * Lets Kryo store a BasicAbility as its action name alone. For read to find the object again,
 * getActionName must equal the key the object is registered under in the map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.BasicAbility;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.abilities_map, which
 * must be loaded before any save is read.
 */
public class ActionActorSerializer extends Serializer<BasicAbility> {

	@Override
	public void write(Kryo kryo, Output output, BasicAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public BasicAbility read(Kryo kryo, Input input, Class<BasicAbility> type) {
		// There is no cast here, so whatever subtype is stored under the name comes back as it is.
		return Assets.abilities_map.get(input.readString());
	}

	@Override
	public BasicAbility copy(Kryo kryo, BasicAbility object) {
		// Returns the same instance, so a copy shares the ability instead of duplicating it.
		return object;
	}

}
