/*
 * Holds the geometry and textures for a LineSegment: the endpoints, the thickness, the
 * start-to-end vector with its length and angle, and three regions looked up by name. The fields
 * are package-visible, so LineSegment reads them directly while drawing.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.math.Vector2;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.sprites.TextureRegionSprites;

public class LineSegmentModel extends BasicModel {
	private float rotation;
	Vector2 start_point;
	Vector2 end_point;
	float thickness;
	Vector2 vec;
	float length;
	
	TextureRegionSprites middle;
	TextureRegionSprites left;
	TextureRegionSprites right;
	
	public LineSegmentModel(Vector2 start_point, Vector2 end_point, float thickness) {
		this.start_point = start_point;
		this.end_point = end_point;
		this.thickness = thickness;
		// end_point is copied so that sub does not change it; for example, start (10,0) and end
		// (10,40) give vec (0,40), length 40 and an angle of 90 degrees.
		vec = new Vector2(end_point);
		vec.sub(start_point);
		length = vec.len();
		setRotation(vec.angle());
		
		middle = Assets.texture_region_sprites_map.get("lightning_m");
		left = Assets.texture_region_sprites_map.get("lightning_l");
		right = Assets.texture_region_sprites_map.get("lightning_r");

	}

	public void setRotation(float degrees) {
		if (rotation == degrees)
            return;
        rotation = degrees;
	}
	
	public float getRotation() {
		return rotation;
	}
	
public void changeLineSizeAction(float size, float time) {
	}

}
