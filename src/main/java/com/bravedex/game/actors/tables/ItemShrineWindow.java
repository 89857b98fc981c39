/*
 * Confirmation popup for an item shrine. setShrine fills it with the shrine's item, and the
 * activate button hides the window and then has the shrine's actor activate it. setShrine must run
 * before the button is clicked, since the click reads shrine.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.devices.ItemShrineActor;
import com.bravedex.game.actors.devices.ItemShrineModel;

/**
 * Asks before the item of an item shrine is taken: it shows the item and warns that the shrine
 * calls its guardians; activate takes it (ItemShrineActor.activateShrine).
 */
public class ItemShrineWindow extends BasicWindow {
	ItemShrineModel shrine;
	Label info_label = new Label("", Assets.getLabelStyle(Color.BLACK, false));

	public ItemShrineWindow() {
		super(Assets.getSkin(), false, false);
		TextButton activate_button = new TextButton(Assets.getBundle("activate"), Assets.getSkin(), "fancy");
		activate_button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playButtonClickSound();
				// Hiding comes first, so focus handling and closed() finish before the shrine
				// acts. The shrine's actor must be an ItemShrineActor or the cast fails.
				hideTable();
				((ItemShrineActor) shrine.getActor()).activateShrine();
			}
		});
		table.add(Assets.getBundle("item_shrine")).colspan(2).pad(5).row();
		table.add(name_label).colspan(2).pad(5).row();
		table.add(info_label).colspan(2).left().pad(5).row();
		table.add(Assets.getBundle("item_shrine_warning")).colspan(2).pad(5).row();
		// Two columns: every row above spans both, and this last row puts activate and close side
		// by side.
		table.add(activate_button).width(200).pad(10);
		table.add(close_button).pad(10);
	}

	public void setShrine(ItemShrineModel shrine) {
		this.shrine = shrine;
		EquipModel equip = shrine.getEquipModel();
		// Scrolls are named by their ability, other items by their object name.
		name_label.setText(equip.item_type == Constants.ITEM_TYPE.SCROLL ? Assets.getAbName(equip.name) : Assets.getObjName(equip.name));
		info_label.setText(equip.toString());
		pack();
	}
}
