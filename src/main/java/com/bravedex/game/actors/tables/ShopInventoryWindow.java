/*
 * Shop window: shows the 18-slot shop grid titled item shop, with a button row underneath. In that
 * row a sell button opens the player team's sell window, and the inherited close button sits
 * beside it.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;

public class ShopInventoryWindow extends BasicInventoryWindow {
    TextButton cell_button;

    public ShopInventoryWindow(Skin skin, String[] inventory_names) {
        super(Assets.getBundle("shop"), skin, inventory_names, 18, 6);
        this.name = Assets.getBundle("shop");
        cell_button = new TextButton(Assets.getBundle("sell_item"), Assets.getSkin());
        cell_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playButtonClickSound();
                Global.setSellInventoryWindow(Global.getPlayerTeam());
            }
        });
        // The inherited layout is cleared so the title, grid and button row can be rebuilt in that
        // order. The title spans 30 columns so it sits above the whole grid.
        table.clearChildren();
        name_label.setText(Assets.getBundle("item_shop"));
        table.add(name_label).colspan(30).pad(5).row();
        table.add(inven_table).row();
        row();
        Table button_parent = new Table();
        button_parent.add(cell_button).pad(5);
        button_parent.add(close_button).pad(5);
        table.add(button_parent);
    }

}
