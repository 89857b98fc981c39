/*
 * Draws a glowing line between two points from three stretched and rotated texture pieces: a
 * middle strip scaled to the segment length, and a cap at each end. The constructor builds a
 * LineSegmentModel that holds the endpoints, length, angle and regions. It also places the actor
 * at the midpoint, which the middle piece is drawn around. Both draw methods end by setting the
 * batch colour back to white and the blend function back to standard alpha blending, so later
 * draws see normal state.
 */
package com.bravedex.game.actors.visualEffects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.bravedex.game.actors.BasicActor;

public class LineSegment extends BasicActor{

	public LineSegment(Vector2 start_point, Vector2 end_point, float thickness) {
		super(false);
		// The model works out length and angle once, here, so they do not follow any later change
		// to the endpoint vectors.
		model = new LineSegmentModel(start_point,end_point,thickness);
		// The actor sits at the midpoint; for example, (0,0) to (100,0) gives x = 50, y = 0.
		setX((start_point.x + end_point.x)*0.5f);
		setY((start_point.y + end_point.y)*0.5f);
	}

	@Override
	public void draw(Batch batch, float parent_alpha) {
		LineSegmentModel model = (LineSegmentModel) getModel();

		// The default draw uses a fixed bluish tint and SRC_ALPHA for both blend factors; the
		// overload below lets the caller choose the colour and uses additive blending.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_SRC_ALPHA);
	    
	    batch.setColor(0.5f,0.5f,1f,1f);
	    // The 30x30 middle region turns about its centre (15,15) and is scaled horizontally by
	    // length/30 so it spans the segment; for example, length 90 gives scaleX 3.
	    batch.draw(model.middle.region,
				getX() - model.thickness/20f - 15f,
				getY() - model.thickness/10f- 15f,
				15f,15f, 30f, 30f,
				(model.length)/30f, model.thickness/10f, model.getRotation());
	    
	    // The 15-wide left cap has its origin at its right edge, so it turns about the start point
	    // and meets the strip there.
	    batch.draw(model.left.region,
	    		model.start_point.x - model.thickness/20f - 15f,
				model.start_point.y - model.thickness/10f- 15f,
				15f,15f, 15f, 30f,
				model.thickness/10f, model.thickness/10f, model.getRotation());
	    
	    // The right cap has its origin at its left edge (0,15), so it turns about the end point.
	    batch.draw(model.right.region,
	    		model.end_point.x - model.thickness/20f,
				model.end_point.y - model.thickness/10f- 15f,
				0f,15f, 15f, 30f,
				model.thickness/10f, model.thickness/10f, model.getRotation());
	    
	    batch.setColor(Color.WHITE);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
	}
	
	public void draw(Batch batch, float parent_alpha, float r, float g , float b , float a) {
		LineSegmentModel model = (LineSegmentModel) getModel();

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
	    
	    batch.setColor(r,g,b,a);
	    batch.draw(model.middle.region,
				getX() - model.thickness/20f - 15f,
				getY() - model.thickness/10f- 15f,
				15f,15f, 30f, 30f,
				(model.length)/30f, model.thickness/10f, model.getRotation());
	    
	    batch.draw(model.left.region,
	    		model.start_point.x - model.thickness/20f - 15f,
				model.start_point.y - model.thickness/10f- 15f,
				15f,15f, 15f, 30f,
				model.thickness/10f, model.thickness/10f, model.getRotation());
	    
	    batch.draw(model.right.region,
	    		model.end_point.x - model.thickness/20f,
				model.end_point.y - model.thickness/10f- 15f,
				0f,15f, 15f, 30f,
				model.thickness/10f,model.thickness/10f, model.getRotation());
	    
	    batch.setColor(Color.WHITE);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	
	}


	
	public void changeLineSizeAction(float size, float time) {
	}
}
