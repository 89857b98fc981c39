/*
 * Builds the recruit window as a titled table with three parts: a row of four MercButtons, a row
 * of four hire buttons with Q, W, E and R hot keys, and a close button. setMercShop binds the
 * first four slots of a MercShop to the buttons, and it must run before any merc can be shown or
 * hired. Number keys open a merc's info through its button. Letter keys hire through
 * pressHireMerc, the same path the hire buttons' touches take.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.bravedex.game.Assets;

public class MercShopWindow extends BasicWindow {
	MercShop merc_shop;
	MercButton[] merc_buttons;

	public MercShopWindow() {
		super(Assets.getSkin(), false, false);


		table.add(Assets.getBundle("recruit")).colspan(5).pad(5f).row();

		//buttons for each merchantable char
		merc_buttons = new MercButton[5];
		// The array has five entries, but only the first four are filled; index 4 stays null,
		// which the hot-key and hire checks allow for.
		for(int i = 0; i < 4; i++) {
			//add number hot keys
			if(i < HOT_KEYS_IN_A_ROW)
				merc_buttons[i] = new MercButton(" " + (i + 1));
			else
				merc_buttons[i] = new MercButton("");

			table.add(merc_buttons[i]).size(100f, 80f).pad(5f);
		}
		table.row();

		for(int i = 0; i < 4; i++) {
			// Copied into a final local so each listener keeps its own column index instead of the
			// loop variable.
			final int index = i;
			final HotKeyTextButton button = new HotKeyTextButton(Assets.getBundle("hire"), Assets.getSkin(),
					"default");

			//add letter hot keys
			switch(i) {
				case 0: button.setHotKey(" Q", 25, -7); break;
				case 1: button.setHotKey(" W", 25, -7); break;
				case 2: button.setHotKey(" E", 25, -7); break;
				case 3: button.setHotKey(" R", 25, -7); break;
			}

			table.add(button).size(100f, 20f).pad(5f);

			button.addListener(new InputListener() {
				@Override
				public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {}
				@Override
				public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {}
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					pressHireMerc(index);
					return true;
				}
			});
		}
		table.row();

		//close button
		table.add(close_button).colspan(5);
	}

	public void setMercShop(MercShop merc_shop) {
		for(int i = 0; i < 4; i++) {
			merc_buttons[i].setMercSlot(merc_shop.merc_slots[i]);
		}
	}

	@Override
	protected void hotKeyListener(int key_code) {
		//call merc button press
		if(Input.Keys.NUM_1 <= key_code && Input.Keys.NUM_6 >= key_code) {
			//find pressed button
			int index = key_code - Input.Keys.NUM_1; //find char number
			// For example, NUM_3 gives index 2. NUM_5 gives 4, whose entry is null, and NUM_6
			// gives 5, past the array, so both are ignored.
			if(index >= 0 && index < merc_buttons.length && merc_buttons[index] != null)
				merc_buttons[index].pressButton();

		}
		//call hire merc, assuming there is
		else if(key_code == Input.Keys.Q) {
			pressHireMerc(0);
		} else if(key_code == Input.Keys.W) {
			pressHireMerc(1);
		} else if(key_code == Input.Keys.E) {
			pressHireMerc(2);
		} else if(key_code == Input.Keys.R) {
			pressHireMerc(3);
		}
	}

	public void pressHireMerc(int index) {
		if(index >= 0 && index < merc_buttons.length && merc_buttons[index] != null &&
				merc_buttons[index].merc_slot != null && merc_buttons[index].merc_slot.obj_model != null) {

			// obj_state is set to 1 before sell runs, so it is set even when sell then refuses for
			// lack of gold or hire points.
			merc_buttons[index].merc_slot.obj_model.obj_state = 1;
			// sell shows its own message for each outcome and clears obj_model on success, which
			// switches the matching MercButton to its sold drawing.
			merc_buttons[index].merc_slot.sell();
		}
	}
}
