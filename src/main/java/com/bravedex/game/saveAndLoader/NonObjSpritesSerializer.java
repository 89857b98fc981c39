/*
 * Lets Kryo store a NonObjSprites as its key alone, so no texture data goes into a save. For read
 * to find the sprites again, getKey must equal the key they are registered under in the map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.sprites.NonObjSprites;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.non_obj_sprites_map, which
 * must be loaded before any save is read.
 */
public class NonObjSpritesSerializer extends Serializer<NonObjSprites> {

	@Override
	public void write(Kryo kryo, Output output, NonObjSprites object) {
		output.writeString(object.getKey());
	}

	@Override
	public NonObjSprites read(Kryo kryo, Input input, Class<NonObjSprites> type) {
		// Every reference that was saved under one key gets back the same sprites instance.
		return Assets.non_obj_sprites_map.get(input.readString());
	}

	@Override
	public NonObjSprites copy(Kryo kryo, NonObjSprites object) {
		// Returns the same instance, so a Kryo copy shares the sprites instead of duplicating
		// them.
		return object;
	}

}
