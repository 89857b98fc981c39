/*
 * Popup for one inventory slot. setSlot fills in the item and setButton picks the action buttons,
 * which act on the selected unit or the player team. Every button goes through addButton, which
 * runs its job only while the slot still holds an item and then hides the window. Drop and throw
 * do not act at once: they select a named ability for the item and switch the dungeon state
 * machine to ITEM_SELECTED so the player can aim it.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.GFSM;

/**
 * The window of one item: its name and description over a row of buttons that setButton builds
 * for the slot. For a slot of the party this offers equip, dual equip, unequip, use, quick slot,
 * drop and throw for the selected unit.
 */
public class ItemWindow extends BasicWindow {
	/** Abilities of data/abilities.json that drop and throw the item of the selected slot. */
	public static final String DROP_ITEM = "drop_item", THROW_ITEM = "throw_item";

	/**
	 * Set by setSlot; the button jobs read it when clicked.
	 */
	public Slot slot;
	public Table button_table;
	public TextButton equip_button, dual_equip_button;
	TextButton unequip_button, use_button, quick_button, drop_button, throw_button;
	Label info_label;

	public ItemWindow(Skin skin) {
		super(skin, false, false);
		button_table = new Table(skin);
		info_label = new Label("", Assets.getLabelStyle(Color.BLACK, false));
		table.setBackground(Assets.getSlotBackground());
		table.add(name_label).pad(5).row();
		table.add(info_label).left().pad(5).row();
		table.add(button_table).pad(5);

		equip_button = addButton("equip", new Runnable() {
			public void run() {
				Global.getSelectedModel().getInventory().setSlot(slot);
			}
		});
		dual_equip_button = addButton("dual_equip", new Runnable() {
			public void run() {
				Global.getSelectedModel().getInventory().setDualSlot(slot);
			}
		});
		unequip_button = addButton("unequip", new Runnable() {
			public void run() {
				// The item goes back to the team inventory first. The slot is emptied only when
				// that returns non-null; otherwise the item stays equipped and a message says the
				// inventory is full.
				if (Global.getPlayerTeam().getInventory().setEquip(slot.getEquip()) != null) {
					slot.setEquip(null);
				} else {
					Global.showBigMessage(Assets.getBundle("inventory_is_full"), false);
				}
			}
		});
		use_button = addButton("use", new Runnable() {
			public void run() {
				// The inventory is closed before the item is used.
				closeInventory();
				slot.use();
			}
		});
		quick_button = addButton("quick_slot", new Runnable() {
			public void run() {
				Global.getPlayerTeam().getQuickSlot().setSlot(slot);
			}
		});
		drop_button = addButton("drop", new Runnable() {
			public void run() {
				useItemAbility(DROP_ITEM);
			}
		});
		throw_button = addButton("throw", new Runnable() {
			public void run() {
				useItemAbility(THROW_ITEM);
			}
		});
	}

	/** A button with the text of the bundle key that runs the job and then closes this window. */
	TextButton addButton(String key, final Runnable job) {
		TextButton button = new TextButton(Assets.getBundle(key), getSkin());
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playButtonClickSound();
				// A slot that lost its item since the window opened runs no job, yet the click
				// still closes the window.
				if (slot != null && slot.equip_model != null) {
					job.run();
				}
				if (isVisible()) {
					hideTable();
				}
			}
		});
		return button;
	}

	/** Shows the slot's item and the buttons that fit it. */
	public void setSlot(Slot slot) {
		this.slot = slot;
		// The slot must hold an item, since its name and type are read without a null check.
		EquipModel equip = slot.equip_model;
		name_label.setText(equip.item_type == Constants.ITEM_TYPE.SCROLL ? Assets.getAbName(equip.name) : Assets.getObjName(equip.name));
		info_label.setText(equip.toString());
		setButton(slot);
		pack();
	}

	/**
	 * Buttons for a slot of the party: unequip for the selected unit's equipment, otherwise equip
	 * (and dual equip for a one-handed main weapon) when the unit's job can equip it; use for an
	 * item with an action; quick slot for a usable item not yet there; drop and throw always.
	 */
	public void setButton(Slot slot) {
		button_table.clearChildren();
		ObjModel obj = Global.getSelectedModel();
		EquipModel equip = slot.equip_model;
		Constants.EQUIP_SLOT position = equip.item_type.getEquipPosition();
		// An equipped slot offers only unequip. Equip appears only for a type with an equip slot
		// and a unit whose job can equip.
		if (obj.getInventory().equipping_slots.contains(slot)) {
			button_table.add(unequip_button).pad(3);
		} else if (position != Constants.EQUIP_SLOT.NONE && obj.getJob().equippable) {
			button_table.add(equip_button).pad(3);
			// Dual equip is offered only for one-handed INNER_ARM items.
			if (position == Constants.EQUIP_SLOT.INNER_ARM && !equip.two_handed) {
				button_table.add(dual_equip_button).pad(3);
			}
		}
		// Use is offered only for non-equipment with an action. Quick slot also needs a quick item
		// not already on a quick slot.
		if (equip.equip_action != null && position == Constants.EQUIP_SLOT.NONE) {
			button_table.add(use_button).pad(3);
			if (isQuickItem(equip) && !slot.isSetQuickSlot()) {
				button_table.add(quick_button).pad(3);
			}
		}
		button_table.add(drop_button).pad(3);
		button_table.add(throw_button).pad(3);
		// close_button is moved out of its previous parent into this row, after drop and throw.
		button_table.add(close_button).pad(3);
	}

	/** Items that a quick slot (F1, F2) can hold. */
	public static boolean isQuickItem(EquipModel equip) {
		// Plain, thrown and straight-thrown items; no other type can go on a quick slot.
		return equip.getItemType() == Constants.ITEM_TYPE.ITEM || equip.getItemType() == Constants.ITEM_TYPE.ITEM_THROW
				|| equip.getItemType() == Constants.ITEM_TYPE.ITEM_THROW_STRAIGHT;
	}

	/** Closes the inventory before an item's ability takes the turn. */
	void closeInventory() {
		BasicWindow inventory = Global.getCommonInventoryWindow();
		if (inventory != null && inventory.isVisible()) {
			inventory.hideTable();
		}
	}

	/**
	 * The selected unit aims the named ability with this slot's item, like Slot.use does with the
	 * item's own ability.
	 */
	void useItemAbility(String ability_name) {
		BasicAbility ability = Assets.abilities_map.get(ability_name);
		// If the ability is not in abilities_map, nothing happens and the inventory stays open,
		// though addButton still hides this window.
		if (ability != null) {
			closeInventory();
			// The slot is made the selected one before the action is chosen. The ability is always
			// used at level 1.
			Global.setSelectedSlot(slot);
			Global.getSelectedModel().selectAction(new AbilityContainer(ability, 1));
			Global.dungeon_status.state_machine.setState(GFSM.ITEM_SELECTED);
		}
	}
}
