/*
 * Lets Kryo store a Floor as its key alone. For read to find the floor again, getKey must equal
 * the key the floor is registered under in the map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.Floor;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.floors_map, which
 * must be loaded before any save is read.
 */
public class FloorSerializer extends Serializer<Floor> {

	@Override
	public void write(Kryo kryo, Output output, Floor object) {
		output.writeString(object.getKey());
	}

	@Override
	public Floor read(Kryo kryo, Input input, Class<Floor> type) {
		// No new Floor is built; every save that names the same key gets one instance.
		return Assets.floors_map.get(input.readString());
	}

	@Override
	public Floor copy(Kryo kryo, Floor object) {
		// Returns the same instance, so a Kryo copy never duplicates a floor.
		return object;
	}

}
