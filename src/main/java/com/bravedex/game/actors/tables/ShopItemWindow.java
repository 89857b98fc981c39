/*
 * Item detail popup for a shop slot, with two purchase paths: buy puts the item into the player
 * team's inventory, and buy and equip hands the slot to the selected character's inventory. Both
 * check team gold against slot.getPrice(), and on success they take the gold and empty the shop
 * slot. setButton decides for each item which buttons appear.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;

public class ShopItemWindow extends ItemWindow {
    TextButton buy_and_equip_button = new TextButton(Assets.getBundle("buy_and_equip"), Assets.getSkin(), "default");
    TextButton buy_button;

    public ShopItemWindow(Skin skin) {
        super(skin);

        buy_and_equip_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Gold is taken before the transfer. With too little gold nothing changes, but the
                // window still closes.
                if (Global.getPlayerTeam().getGold() >= slot.getPrice()) {
                    Global.getPlayerTeam().decreaseGold(slot.getPrice());
                    String name;
                    if(slot.equip_model.item_type == Constants.ITEM_TYPE.SCROLL){
                        name = Assets.getAbName(slot.equip_model.name);
                    }
                    else{
                        name = Assets.getObjName(slot.equip_model.name);
                    }
                    // Needs a selected character. The shop slot is passed whole and then emptied
                    // below, so the item leaves the shop.
                    Global.getSelectedObj().getModel().getInventory().setSlot(slot);
                    Global.showBigMessage(Assets.getBundle("bought") + " " + name, Constants.BOTTOM_OR_TOP.TOP, true);
                    slot.setEquip(null);
                } else {
                    Global.showBigMessage(Assets.getBundle("not_enough_gold"), false);
                }
                hideTable();
            }
        });

        buy_button = new TextButton(Assets.getBundle("buy"), Assets.getSkin(), "default");
        buy_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Global.getPlayerTeam().getGold() >= slot.getPrice()) {
                    // Adds the item to the team inventory first. A null result means there is no
                    // free slot; then no gold is taken and the shop keeps the item.
                    if (Global.getPlayerTeam().getInventory().setEquip((EquipActor) slot.equip_model.getActor()) == null) {
                        Global.showBigMessage(Assets.getBundle("no_space_left_in_inventory"), false);
                    } else {
                        Global.getPlayerTeam().decreaseGold(slot.getPrice());
                        String name;
                        if(slot.equip_model.item_type == Constants.ITEM_TYPE.SCROLL){
                            name = Assets.getAbName(slot.equip_model.name);
                        }
                        else{
                            name = Assets.getObjName(slot.equip_model.name);
                        }
                        Global.showBigMessage(Assets.getBundle("bought") + " " + name, Constants.BOTTOM_OR_TOP.TOP, true);
                        slot.setEquip(null);
                    }
                    // The window closes only after a purchase attempt with enough gold; when gold
                    // is short it stays open.
                    hideTable();
                } else {
                    Global.showBigMessage(Assets.getBundle("not_enough_gold"), false);
                }
            }
        });

        // Replaces the inherited close button with one that only hides this window.
        close_button = new TextButton(Assets.getBundle("close"), skin);
        close_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideTable();
            }
        });
    }

    @Override
    public void setButton(Slot slot) {
        // Buttons are rebuilt for each item: buy always, buy and equip only for items whose type
        // has an equip position, then close. pack resizes the window to fit the new row.
        button_table.reset();
        button_table.add(buy_button).pad(5);
        if (slot.equip_model.getItemType().getEquipPosition() != Constants.EQUIP_SLOT.NONE) {
            button_table.add(buy_and_equip_button).pad(5);
        }
        button_table.add(close_button).pad(5);
        pack();
    }

}
