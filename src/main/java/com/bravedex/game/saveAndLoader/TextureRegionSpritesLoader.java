/*
 * Writes a TextureRegionSprites as its key string. When reading, it looks that key up in
 * Assets.texture_region_sprites_map, so a loaded save reuses the asset objects instead of holding
 * sprite data.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.sprites.TextureRegionSprites;

public class TextureRegionSpritesLoader extends Serializer<TextureRegionSprites> {

    @Override
    public void write(Kryo kryo, Output output, TextureRegionSprites object) {
        output.writeString(object.getKey()); 
    }

    @Override
    public TextureRegionSprites read(Kryo kryo, Input input,
    		Class<TextureRegionSprites> type) {
		// Reads exactly the one string that write() produced, which keeps the stream aligned for
		// the fields that follow.
		return Assets.texture_region_sprites_map.get(input.readString());
    }

	@Override
	public TextureRegionSprites copy(Kryo kryo, TextureRegionSprites object) {
		// The object itself is returned, as read() also returns the map's instance.
		return object;
	}

}
