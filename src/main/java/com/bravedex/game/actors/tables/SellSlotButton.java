/*
 * Inventory slot button for the sell window. Clicking a filled slot pays the team a third of the
 * item's price, announces the sale and takes one unit from the slot. draw shows the item, its
 * count and that sell price. act also clears any slot whose quantity has fallen to zero.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;

public class SellSlotButton extends SlotButton {

    public SellSlotButton(Label label) {
        super(label);
    }

    public SellSlotButton(Label label, boolean clickable) {
        super(label, clickable);
    }

    public SellSlotButton(Slot slot, EquipActor equip, Label label) {
        super(slot, equip, label);
    }

    @Override
    public void setListener() {
        addListener(new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                if (Global.device_type == Global.DEVICE_TYPE.DESKTOP && slot != null && slot.equip_model != null) {
                    Global.setTooltip(slot.equip_model.toString());
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Assets.playButtonClickSound();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (clickable && slot != null && slot.equip_model != null) {
                    // The sell price is truncated to an int: a price of 100 pays 33, and a price
                    // of 2 pays 0.
                    Global.getPlayerTeam().increaseGold((int) (slot.equip_model.price / 3.0F));
                    String name;
                    // Scrolls take their display name from the ability names, and every other item
                    // type from the object names.
                    if(slot.equip_model.item_type == Constants.ITEM_TYPE.SCROLL){
                        name = Assets.getAbName(slot.equip_model.name);
                    }
                    else{
                        name = Assets.getObjName(slot.equip_model.name);
                    }
                    Global.showBigMessage(Assets.getBundle("sold")+": "+name, Constants.BOTTOM_OR_TOP.TOP, true);
                    // Removes one unit. When the count reaches zero the slot empties, along with
                    // the slot it mirrors as a quick slot.
                    slot.subNumber();
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                Global.releaseTooltip();
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (slot != null && slot.equip_model != null) {
            ((EquipActor) slot.equip_model.getActor()).drawRepresentativeImage(batch, getX() + BUTTON_CENTER_X, getY() + BUTTON_CENTER_Y);
            if (slot.equip_model.getQuantity() > 1) {
                Assets.getFont().setColor(Color.BLACK);
                // The quantity is drawn only for stacks of two or more, and the font is set back
                // to white afterwards.
                Assets.getFont().draw(batch, Integer.toString(slot.equip_model.getQuantity()), getX() + 40, getY() + 10);
                Assets.getFont().setColor(Color.WHITE);
            }
            Assets.getFont().setColor(Color.BLACK);
            // Integer division gives the same figure as the sale payout, so a price of 100 is
            // shown as $33.
            Assets.getFont().draw(batch, "$" + slot.equip_model.price / 3, getX() + 10, getY() + 12);
            Assets.getFont().setColor(Color.WHITE);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (slot != null && slot.equip_model != null && slot.equip_model.getQuantity() <= 0) {
            slot.setEquip(null);
        }
    }

}
