/*
 * Lets Kryo store an ObjSprites as its key alone, so no frames go into a save. For read to find
 * the sprites again, getKey must equal the key they are registered under in obj_sprites_map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.sprites.ObjSprites;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.obj_sprites_map, which
 * must be loaded before any save is read.
 */
public class ObjSpritesSerializer extends Serializer<ObjSprites> {

	@Override
	public void write(Kryo kryo, Output output, ObjSprites object) {
		output.writeString(object.getKey());
	}

	@Override
	public ObjSprites read(Kryo kryo, Input input, Class<ObjSprites> type) {
		// Every unit that was saved with the same key gets back one shared sprites instance.
		return Assets.obj_sprites_map.get(input.readString());
	}

	@Override
	public ObjSprites copy(Kryo kryo, ObjSprites object) {
		// Returns the same instance, so a Kryo copy shares the sprites instead of duplicating
		// them.
		return object;
	}

}
