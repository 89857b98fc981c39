package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;

// TODO(windows): the window of one item
public class ItemWindow extends BasicWindow {
	public Slot slot;
	public Table button_table;
	public TextButton equip_button, dual_equip_button;

	public ItemWindow(Skin skin) {
		super(skin, false, false);
		button_table = new Table(skin);
		equip_button = new TextButton(Assets.getBundle("equip"), skin);
		dual_equip_button = new TextButton(Assets.getBundle("dual_equip"), skin);
	}

	public void setButton(Slot slot) {
	}
}
