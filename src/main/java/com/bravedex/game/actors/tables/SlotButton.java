/*
 * Shows one Slot's equipment as a 50x50 button, drawing the model's image, a shortcut-key badge,
 * short name, quantity, price and a quick marker over the slot background. Every constructor
 * installs one listener. It shows a tooltip on desktop hover and plays a click sound on press. On
 * release it uses the slot, learns it for gold, or opens the shop or item window, depending on the
 * slot's flags. Each frame, act calls setEquip(null) on the slot once the model's quantity reaches
 * zero or below.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.sprites.TextureRegionSprites;

public class SlotButton extends Table implements Constants{
	/**
	 * The centre offsets are half the width and height; draw uses them to place the representative
	 * image in the middle of the button.
	 */
	static final int BUTTON_CENTER_X = 25;
	static final int BUTTON_CENTER_Y = 25;
	static final int BUTTON_HEIGHT = 50;
	static final int BUTTON_WIDTH = 50;
	
	/**
	 * Drawn only while the shortcut option is on and this is non-null.
	 */
	public String short_cut_key = null;
	/**
	 * Only the touchUp actions check this, so a non-clickable button still shows tooltips and
	 * plays the click sound.
	 */
	boolean clickable = true;
	
	/**
	 * The badge is built from two sprites: sk_back2 is drawn untinted first and sk_back is drawn
	 * tinted over it.
	 */
	TextureRegionSprites sk_back = Assets.texture_region_sprites_map.get("hot_key");
	TextureRegionSprites sk_back2 = Assets.texture_region_sprites_map.get("hot_key_back");
	
	protected Label label;
	Slot slot;
	
	public Slot getSlot() {
		return slot;
	}

	public SlotButton(Label label) {
		setListener();
		this.label = label;
		setSkin(Assets.getSkin());
		setBackground(Assets.getSlotBackground());
		setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		setTouchable(Touchable.enabled);
	}
	
	public SlotButton(Label label, boolean clickable) {
		this.clickable = clickable;
		setListener();
		this.label = label;
		setSkin(Assets.getSkin());
		setBackground(Assets.getSlotBackground());
		setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		setTouchable(Touchable.enabled);
	}
	
	/**
	 * Unlike setSlot, this assigns the slot without writing the model's text into the label.
	 */
	public SlotButton(Slot slot, final EquipActor equip, Label label) {
		
		this.slot = slot;

		setSkin(Assets.getSkin());
		this.setBackground(Assets.getSlotBackground());

		this.label = label;
		setListener();
		setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		setTouchable(Touchable.enabled);
		
	}

	public void setListener() {

		this.addListener(new InputListener(){
			@Override
			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {
				// Both the device_type field and getDeviceType() must report desktop, and a
				// tooltip only appears when the slot holds a model.
				if (Global.device_type == Global.DEVICE_TYPE.DESKTOP && Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP && slot != null && slot.equip_model != null) {
					Global.setTooltip(slot.equip_model.toString());
				}
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Assets.playButtonClickSound();
				// Returning true claims the touch, so scene2d delivers the matching touchUp to
				// this listener.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// Nothing happens unless the selected unit's job is equippable.
				if (clickable && slot != null && slot.equip_model != null && Global.getSelectedModel().getJob().equippable) {
					
					Global.releaseTooltip();
					
					if (slot.instant_use) {
						slot.use();
					} else if (slot.instant_learn) {
						// Gold is checked first but only charged when learn returns a container;
						// for example, 100 gold and price 80 leaves 20, while a null result
						// charges nothing.
						if (Global.getPlayerTeam().getGold() >= slot.getPrice()) {
							AbilityContainer container = slot.learn();
							if (container != null) {
								Global.getPlayerTeam().decreaseGold(slot.getPrice());
								Global.getSelectedObj().informAddedAbility(container);
								Global.showBigMessage(Assets.getBundle("learned") + " " + Assets.getAbName(slot.equip_model.name), BOTTOM_OR_TOP.TOP, true);
								// The slot is emptied after a successful learn.
								slot.setEquip(null);
							}
						} else {
							Global.showBigMessage(Assets.getBundle("not_enough_gold"), false);
						}
					} else if (slot.shop_product) {
						Global.setShopitemWindow(slot);
					} else {
						Global.setItemWindow(slot);
					}
					
				}
				
			}
					@Override
					public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
						// This checks only getDeviceType(), while enter also checks the
						// device_type field.
						if (Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP) {
							Global.releaseTooltip();
						}
					}
		});
	}
	
	public void setSlot(Slot slot) {
		this.slot = slot;
		
		// Passing null, or a slot without a model, leaves the label's previous text unchanged.
		if (slot != null && slot.equip_model != null && label != null) {
			label.setText(slot.equip_model.toString());
		}
	}

	@Override
	public void draw(Batch batch, float delta) {
		// The background is drawn first so every overlay below lands on top of it.
		super.draw(batch, delta);
		
		// The model's actor is cast to EquipActor, and its image is centred at (x+25, y+25).
		if (slot != null && slot.equip_model != null) {
			((EquipActor)slot.equip_model.getActor()).drawRepresentativeImage(batch, this.getX() + BUTTON_CENTER_X, this.getY() + BUTTON_CENTER_Y);
		
			if (Global.getOption().use_short_cut && short_cut_key != null) {
				// The badge sits at (-2, +10) from the button corner. Batch and font colours are
				// reset to white afterwards because both are shared with other drawing.
				batch.draw(sk_back2.region, this.getX()-2, this.getY()+10);
				batch.setColor(Color.YELLOW);
				batch.draw(sk_back.region, this.getX()-2, this.getY()+10);
				Assets.getFont().setColor(Color.BLACK);
				Assets.getFont().draw(batch, short_cut_key, this.getX(), this.getY()+20);
				batch.setColor(Color.WHITE);
				Assets.getFont().setColor(Color.WHITE);
			}
			
			// The short name goes near the top-left at (x+8, y+45).
			if (slot.equip_model.short_name != null) {
				Assets.getFont().setColor(Color.BLACK);
				Assets.getFont().draw(batch, slot.equip_model.short_name, this.getX()+8, this.getY()+45);
				Assets.getFont().setColor(Color.WHITE);
			}
			
			// A count appears only above 1, so a single item shows no number.
			if (slot.equip_model.getQuantity() > 1) {
				Assets.getFont().setColor(Color.BLACK);
				Assets.getFont().draw(batch, Integer.toString(slot.equip_model.getQuantity()), this.getX() + 40, this.getY() + 10);
				Assets.getFont().setColor(Color.WHITE);
			}
			
			// Shop products and learnable slots show their price with a "$" prefix.
			if (slot.shop_product || slot.instant_learn) {
				Assets.getFont().setColor(Color.BLACK);
				Assets.getFont().draw(batch, "$"+slot.getPrice(), this.getX() + 10, this.getY() + 12);
				Assets.getFont().setColor(Color.WHITE);
			}
			
		
			// The quick marker uses the same badge position as the shortcut key, so when both are
			// set it is drawn over it in red.
			if (slot.quick != null) {
				batch.draw(sk_back2.region, this.getX()-2, this.getY()+10);
				batch.setColor(Color.RED);
				batch.draw(sk_back.region, this.getX()-2, this.getY()+10);
				Assets.getFont().setColor(Color.WHITE);
				Assets.getFont().draw(batch, " Q", this.getX(), this.getY()+20);
				batch.setColor(Color.WHITE);
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (slot != null && slot.equip_model != null) {
			// This runs every frame, so a slot whose stack is used up is emptied on the next act.
			if (slot.equip_model.getQuantity() <= 0) {
				slot.setEquip(null);
			}
		}
	}

}
