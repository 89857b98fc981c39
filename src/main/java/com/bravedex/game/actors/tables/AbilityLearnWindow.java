/*
 * Shop window for buying abilities for the selected unit. setAbilityButtonsAndShowWindow lays out
 * one reusable button per filled slot of an ability inventory, four per row. Pressing a button
 * calls setAbilityToAdd, which finds any copy of that ability the unit already has and shows the
 * level that would be learned in the right-hand scroll pane. The learn button checks gold and
 * learnability, charges the price, informs the unit and empties the slot. Both learn and close
 * hide the window and show the dungeon group again.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;

import java.util.ArrayList;

public class AbilityLearnWindow extends BasicWindow{

	Label stat_up;

	// the dad table
	Table outer_table;
	// left table which lists the ability buttons
	Table ability_table;

	Table left_table;
	// right table which describes the item currently on the list
	Table right_table;

	// right table dad so we can place the close button
	Table right_parent_table;

	// wrap the right_table so we can have a scroll
	ScrollPane right_scroll_pane;

	/**
	 * Slot and unit from the last button pressed; setAbilityToAdd sets them and the learn listener
	 * reads them.
	 */
	Slot ability_slot;
	/**
	 * Holds either the unit's existing container for the chosen ability or a fresh level-1
	 * container; getAbilityToAdd reads its action.
	 */
	AbilityContainer ability_container_to_add;
	ObjActor obj;
	AbilityInfoTable ability_info_table;

	AbilityLearnWindow window;

	Label label;
	TextButton learn_button;
	TextButton close_button;

	// reusable ability buttons
	ArrayList<AbilityLearnButton> buttons;

	public AbilityLearnWindow(Skin skin) {

		super(skin, false, false);

		stat_up = new Label("", Assets.getSkin());

		// Make the window
		outer_table = new Table();
		ability_table = new Table(Assets.getSkin());
		left_table = new Table();

		right_table = new Table();
		right_scroll_pane = new ScrollPane(right_table, Assets.getSkin());
		addEnterScrollFocusListener(right_scroll_pane);
		right_scroll_pane.setFadeScrollBars(false);
		right_scroll_pane.setOverscroll(false, false);

		right_parent_table = new Table();
		// The scroll pane spans both columns of the row below it, which holds the learn and close
		// buttons.
		right_parent_table.add(right_scroll_pane).colspan(2).size(300, 230).pad(10).row();

		window = this;

		label = new Label("", Assets.getLabelStyle(Color.BLACK, false));
		learn_button = new TextButton(Assets.getBundle("learn"), Assets.getSkin(), "default");
		right_parent_table.add(learn_button).pad(3).right();
		learn_button.setVisible(false);

		close_button = new TextButton(Assets.getBundle("close"), Assets.getSkin(), "default");
		close_button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playButtonClickSound();
				window.hideTable();
				Global.current_dungeon_group.setVisible(true);
			}
		});

        buttons = new ArrayList<>();
		// Twenty buttons are built once and reused. setAbilityButtonsAndShowWindow indexes this
		// list directly, so it needs at most twenty filled slots.
		for (int i = 0; i< 20; i++) {
			buttons.add(new AbilityLearnButton(this));
		}

		learn_button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y){
				Assets.playButtonClickSound();

                // Gold is checked first. The price is deducted only when learn() returns a
                // container, so a failed learnability check costs nothing.
                if (Global.getPlayerTeam().getGold()>=ability_slot.getPrice()) {
					// The unit must meet the ability's level and magic level; isLearnable tells why not.
					AbilityContainer container = Global.getSelectedModel().isLearnable(getAbilityToAdd()) ? ability_slot.learn() : null;
					if (container!=null) {
						Global.getPlayerTeam().decreaseGold(ability_slot.getPrice());
						Global.getSelectedObj().informAddedAbility(container);
						// Emptying the slot after a purchase removes that ability from the shop.
						ability_slot.setEquip(null);
					}
				}else{
					Global.showBigMessage(Assets.getBundle("not_enough_gold"), false);
				}

				// The window closes after every learn press, whether or not anything was bought.
				window.hideTable();
				Global.current_dungeon_group.setVisible(true);

            }
		});

		left_table.add(ability_table);
		left_table.pack();
		table.add(Assets.getBundle("choose_an_ability_to_buy")).pad(5).row();
		table.add(outer_table).row();

		outer_table.add(left_table).size(240, 300);
		outer_table.add(right_parent_table).size(300,300);

		ability_info_table = new AbilityInfoTable();
        ability_info_table.setVisible(false);
        right_parent_table.add(close_button).pad(3).center();

		outer_table.pack();

		setVisible(false);
	}

	public void resetButtons() {
		for (AbilityLearnButton b : buttons) {
			b.resetButton();
		}
	}

	public void setAbilityToAdd(Slot slot, ObjActor obj){

		// The pane is reused for each chosen ability, so its scroll position is reset to the top.
		right_scroll_pane.setScrollY(0);
		this.ability_slot = slot;
		this.obj = obj;
		// Precondition: the slot's action must be an Ability, or this cast fails. Buttons are only
		// bound to slots that have an equip action.
		Ability a = (Ability)(slot.equip_model.equip_action.action);
		right_table.clear();

		// The single AbilityInfoTable is re-added after the clear, so it is the pane's only child.
		right_table.add(ability_info_table).expand().fill().padLeft(50);

		int next_level = 1;
		ability_container_to_add = null;

		// look for an already learned container of this ability
		if (!obj.getModel().move_ability.action.equals(a)) {
			for (AbilityContainer e : obj.getModel().ability_list) {
				if (e.action.equals(a)) {
					ability_container_to_add = e;
					next_level = ability_container_to_add.getLevel() + 1;
					break;
				}
			}
		}else{
			ability_container_to_add = obj.getModel().move_ability;
			next_level = ability_container_to_add.getLevel() + 1;
		}

		// make a blank ability container at level 1
		if (ability_container_to_add == null) {
			ability_container_to_add = new AbilityContainer(a, 1);
		}

		ability_info_table.setActionContainer(ability_container_to_add, next_level, true);

		ability_info_table.setVisible(true);
		learn_button.setVisible(true);
	}

	public Ability getAbilityToAdd(){
		return (Ability)(ability_container_to_add.action);
	}

	public void setAbilityButtonsAndShowWindow(AbilityInventory ability_inventory){

		ObjActor obj = Global.getSelectedObj();

		ability_table.clearChildren();
		int index = 0;
		// The header spans four columns to match the button grid.
		ability_table.add(Assets.getBundle("abilities")).pad(5).colspan(4).row();
		resetButtons();
		for (Slot slot : ability_inventory.inventory_slots){
			if (slot.equip_model != null && slot.equip_model.equip_action != null) {
				buttons.get(index).setAbilitySlotAndObjAndWindow(slot, obj);
				ability_table.add(buttons.get(index)).size(50, 50).pad(5).left();
				index++;
				// A new row starts after every fourth placed button. index counts only filled
				// slots, so empty slots leave no gaps in the grid.
				if (index%4==0)
					ability_table.row();
			}
		}

		setVisible(true);
	}

	@Override
	public void hideTable(){
		// Clearing the grid removes the buttons from the layout; the next show adds them again.
		ability_table.clearChildren();
		learn_button.setVisible(false);
		ability_info_table.setVisible(false);
		super.hideTable();
	}

}
