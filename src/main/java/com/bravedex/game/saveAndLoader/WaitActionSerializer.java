/*
 * Serializes a WaitAbility by writing only getActionName(). On load, read() fetches the matching
 * instance from Assets.abilities_map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.WaitAbility;

public class WaitActionSerializer extends Serializer<WaitAbility> {

	@Override
	public void write(Kryo kryo, Output output, WaitAbility object) {
		output.writeString(object.getActionName());
	}

	@Override
	public WaitAbility read(Kryo kryo, Input input,
			Class<WaitAbility> type) {
		String action_name = input.readString();
		// The cast assumes the entry stored under this name is a WaitAbility.
		return (WaitAbility) Assets.abilities_map.get(action_name); 
	}

	@Override
	public WaitAbility copy(Kryo kryo, WaitAbility object) {
		// No new object is made; callers get the same shared ability back.
		return object;
	}

}
