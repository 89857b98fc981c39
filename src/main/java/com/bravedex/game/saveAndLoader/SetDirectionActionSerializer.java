/*
 * Saves a SetDirectionAbility as nothing but its action name. On load, that name is looked up in
 * Assets.abilities_map, so the save stores a key and the game gets back the shared ability
 * instance.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.SetDirectionAbility;

public class SetDirectionActionSerializer extends Serializer<SetDirectionAbility> {

	@Override
	public void write(Kryo kryo, Output output, SetDirectionAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public SetDirectionAbility read(Kryo kryo, Input input,
			Class<SetDirectionAbility> type) {
		String action_name = input.readString();
		// The cast assumes the entry stored under this name is a SetDirectionAbility.
		return (SetDirectionAbility) Assets.abilities_map.get(action_name); 
	}

	@Override
	public SetDirectionAbility copy(Kryo kryo, SetDirectionAbility object) {
		// Copying returns the same object, because abilities are shared instances taken from the
		// map.
		return object;
	}

}
