/*
 * Shows one mercenary offered for hire as a gold-styled hot-key button. While its bound MercSlot
 * still holds a model, it draws the model's sprite with its level, price and job name; otherwise
 * it draws the localized "sold" label. Touching the button, or calling pressButton from the owning
 * window's hot keys, opens the object info window for that model. The slot is attached after
 * construction through setMercSlot, and drawing and pressing both read it live, so a hire that
 * clears the slot's model changes the button on the next frame.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;

public class MercButton extends HotKeyTextButton {
	MercSlot merc_slot;

	public MercButton(String key_code) {
		super("", Assets.getSkin(), "gold");

		setHotKey(key_code, 25, 5);

		//resize
		sizeBy(50, 70);

        this.addListener(new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {}
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {}
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so the press is handled here.
                pressButton();
                return true;
            }
        });
	}

	public void pressButton() {
		// Does nothing once the slot has been sold and its model cleared.
		if(merc_slot.obj_model != null)
			//show info about merc
			Global.setObjInfoWindow((ObjActor)merc_slot.obj_model.getActor());
	}

	public void setMercSlot(MercSlot merc_slot) {
		this.merc_slot = merc_slot;
	}

	@Override
	public void draw(Batch batch, float delta) {
		super.draw(batch, delta);

		//if sold, dont show the image
		if(merc_slot != null && merc_slot.obj_model != null) {
			// The sprite sits 50 right and 30 up from the button's lower-left corner, with the
			// text lines placed around it.
			merc_slot.obj_model.draw(batch, delta, getX() + 50, getY() + 30);

			//level
			Assets.getFont().setColor(Color.BLACK);
			Assets.getFont().draw(batch, Assets.getBundle("level") + " :" + merc_slot.obj_model.level, getX() + 7, getY() + 68);
			//price
			Assets.getFont().draw(batch, "$" + merc_slot.price, getX() + 61, getY() + 68);

			Assets.getFont().draw(batch, Assets.getObjName(merc_slot.obj_model.job.job_name), getX() + 4, getY() + 14);
			// The font is shared through Assets, so its colour is put back to white after the
			// black text.
			Assets.getFont().setColor(Color.WHITE);
		}
		//if sold - write that
		else {
			// A slot that is not yet set also lands here and shows the sold text.
			Assets.getFont().setColor(Color.BLACK);
			Assets.getFont().draw(batch, Assets.getBundle("sold"), getX() + 40, getY() + 45);
			Assets.getFont().setColor(Color.WHITE);
		}
	}
}
