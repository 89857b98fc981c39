/*
 * Panel that draws a character's representative sprite, tinted with the job colour and dressed
 * from its inventory, over a blank name label. The image is drawn at the panel's horizontal
 * centre, using a centre cached whenever the size changes.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.sprites.ObjSprites;

public class PortraitTable extends Table {
	int center_x = 0;
	int center_y = 0;
	Label name;
	ObjActor obj;
    Color job_color;
	/**
	 * With no character set, the panel has no background and draws no sprite until setObj is
	 * called.
	 */
	public PortraitTable(){
		super(Assets.getSkin());
		name = new Label("", Assets.getLabelStyle(Color.BLACK, false));
		this.add(name);

	}
	
	public PortraitTable(ObjActor obj){
		super(Assets.getSkin());
		this.obj = obj;
		job_color = obj.getModel().getJob().color;
		name = new Label("", Assets.getLabelStyle(Color.BLACK, false));
		this.add(name);
		this.setBackground(Assets.getBackground());

	}

	public void setObj(ObjActor obj){
		this.obj = obj;
        job_color = obj.getModel().getJob().color;
		// blank text that reserves space for the portrait image
		name.setText("                    \n"
				+ "\n"
				+ "\n"
				+ "\n");
	}

	@Override
	public void sizeChanged() {
		// Cached so that draw does not recompute the centre each frame.
		center_x = (int) (getWidth() * 0.5f);
		center_y = (int) (getHeight() * 0.5f);
	}

	@Override
	public void draw(Batch batch, float delta) {
		
		// The panel is drawn first so the sprite appears on top of it.
		super.draw(batch, delta);

		if (obj != null) {
		((ObjSprites)obj.getModel().sprites).drawRepresentativeImage(batch,center_x+getX(),15+getY(),1,1,job_color,obj.getModel().getInventory());
		}

	}
	
	
}
