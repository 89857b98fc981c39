/*
 * Draws a letter with a glow that bobs up and down forever above its parent. The constructor
 * queues the motion; draw advances the glow animation and switches blend modes around it.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.sprites.NonObjSprites;

public class RuneActor extends Actor implements Constants{
		

	private float elapsed_time = 0;
	NonObjSprites glow = Assets.non_obj_sprites_map.get("glow");
	Color color = new Color(1f,1f,1f, 0.7f);
	String word;
	
	
	public RuneActor(String word){
		this.word = word;

		SequenceAction sequence = new SequenceAction();		
		RepeatAction repeat = new RepeatAction();
		// Each cycle moves up 5 over one second and back down 5 over one second, so the rune ends
		// every cycle where it started.
		sequence.addAction(Actions.moveBy(0, 5, 1));
		sequence.addAction(Actions.moveBy(0, -5, 1));
		repeat.setAction(sequence);
		// A count of -1 is RepeatAction.FOREVER in libGDX, so the bobbing never stops.
		repeat.setCount(-1);
		this.addAction(repeat);
	}
	
	
    @Override
	public void draw(Batch batch, float parent_alpha) {
		// The glow animation runs on frame time.
		elapsed_time += Gdx.graphics.getDeltaTime();

		super.draw(batch, parent_alpha);

		// With this blend the glow is multiplied with what is already drawn beneath it.
		batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);
		glow.draw(batch, elapsed_time, 1, DIR.DL, this.getX() - 20, this.getY() , 0, 1, 1,  Color.WHITE );
				
		// Restores normal alpha blending so the letter, and anything drawn later with this batch,
		// is not blended like the glow.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA );
		Assets.getRuneFont().draw(batch, word, this.getX() - 26, this.getY() + 10);
	}

	
}
