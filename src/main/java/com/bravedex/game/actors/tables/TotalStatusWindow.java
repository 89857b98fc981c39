/*
 * A two-column info window for one unit, built on BasicInventoryWindow. The constructor replaces
 * the inherited table's content with the name label, two fixed-size scroll panes and the close
 * button. Each call to setObj clears and refills both columns from the actor's model. addTitle and
 * addRow append to right_table, so they depend on setObj clearing it first.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.status.TurnEffect;

/**
 * Inventory window with a scrolling left and right table, which setObj fills.
 * It is the unit info window: portrait, level, experience and status on the left; equipment,
 * abilities and turn effects on the right.
 */
public class TotalStatusWindow extends BasicInventoryWindow{
	/**
	 * Both tables are reused across setObj calls and cleared at the start of each fill.
	 */
	Table left_table, right_table;
	CommonInventory common_inventory;
	PersonalInventory personalInventory;
	/**
	 * The portrait table and status label are created once and re-added after each clear.
	 */
	PortraitTable portrait_table = new PortraitTable();
	PersonalInventoryTable equipment_table;
	Label status_label = new Label("", Assets.getLabelStyle(Color.BLACK, false));
	
	public TotalStatusWindow(String name, Skin skin, String[] item_name) {
		super(name, skin, item_name);
		
		left_table = new Table();
		right_table = new Table();
		// Created once, then refilled for each unit through setInventory.
		equipment_table = new PersonalInventoryTable(skin, null, null, false);
		// The inherited layout is discarded. The name label spans both columns, the two panes
		// share a row, and the close button spans both columns.
		table.clearChildren();
		table.add(name_label).colspan(2).pad(5).row();
		ScrollPane left_pane = new ScrollPane(left_table, skin);
		ScrollPane right_pane = new ScrollPane(right_table, skin);
		addEnterScrollFocusListener(left_pane);
		addEnterScrollFocusListener(right_pane);
		// Overscroll is disabled on both axes so the panes stop at their content edges.
		left_pane.setOverscroll(false, false);
		right_pane.setOverscroll(false, false);
		// Fixed sizes: the left pane is 260 wide, the right 300, both 440 tall and top-aligned.
		table.add(left_pane).width(260).height(440).pad(5).top();
		table.add(right_pane).width(300).height(440).pad(5).top().row();
		table.add(close_button).colspan(2).pad(5);
	}

	/** Fills the window with the unit's portrait, status, equipment, abilities and effects. */
	public void setObj(ObjActor obj) {
		ObjModel model = obj.getModel();
		personalInventory = model.getInventory();
		name_label.setText(Assets.getObjName(model.getJob().job_name));
		left_table.clearChildren();
		portrait_table.setObj(obj);
		left_table.add(portrait_table).row();
		status_label.setText(model.toString());
		left_table.add(status_label).left().pad(5);

		right_table.clearChildren();
		// The equipment table spans both right-hand columns (icon and label) and appears only when
		// the model has an inventory.
		if (personalInventory != null) {
			equipment_table.setInventory(obj);
			right_table.add(equipment_table).colspan(2).row();
		}
		addTitle(Assets.getBundle("abilities"));
		// The move ability, when present, is listed before the other abilities.
		if (model.move_ability != null) {
			addRow(model.move_ability.action, model.move_ability.getLevel());
		}
		for (AbilityContainer container : model.ability_list) {
			// Only containers whose action is an Ability get a row; others are skipped.
			if (container.action instanceof Ability) {
				addRow(container.action, container.getLevel());
			}
		}
		for (BasicAbility passive : model.passive_action_list) {
			// Level 0 makes addRow leave out the level text for passives.
			addRow(passive, 0);
		}
		addTitle(Assets.getBundle("effects"));
		for (TurnEffect effect : model.getTurnEffectList()) {
			String name = Assets.getAbName(effect.turn_effect_data.turn_effect_name);
			// Remaining turns are duration minus current_turn; for example, duration 3 at turn 1
			// gives " (2 turn)" using the bundle word.
			String turns = " (" + (effect.duration - effect.current_turn) + " " + Assets.getBundle("turn") + ")";
			// An empty Image keeps the icon cell, so the label still lands in the second column.
			Image icon = effect.turn_effect_data.turn_effect_icon != null ? new Image(effect.turn_effect_data.turn_effect_icon.region) : new Image();
			right_table.add(icon).size(24).pad(2);
			right_table.add(new Label(name + turns, Assets.getLabelStyle(Color.BLACK, false))).left().expandX().row();
		}
	}

	void addTitle(String title) {
		// A title spans both columns with extra space above it.
		right_table.add(new Label(title, Assets.getLabelStyle(Color.BLACK, false))).colspan(2).left().padTop(8).row();
	}

	/** One ability: its icon, name and level (none for a passive). */
	void addRow(BasicAbility ability, int level) {
		Image icon = ability.getIconTextureRegion() != null ? new Image(ability.getIconTextureRegion().region) : new Image();
		// The level suffix is appended only when level is above zero.
		String text = Assets.getAbName(ability.getActionName()) + (level > 0 ? " " + Assets.getBundle("level") + " " + level : "");
		right_table.add(icon).size(24).pad(2);
		right_table.add(new Label(text, Assets.getLabelStyle(Color.BLACK, false))).left().expandX().row();
	}
}
