/*
 * Builds and lays out the in-game overlay on the UI stage, and opens the game's windows inside it.
 * Each act re-reads global state: the party, gold and mana from the player team, and the selected
 * model's abilities. Portraits or cards are rebuilt only when those lists differ from the ones
 * last shown, and then every part is repositioned from the stage size. Cards are numbered in the
 * order they are built, so hot key indices and pressCard follow that order. Each window is created
 * on its first show and reused afterwards.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.AbilityContainerButton;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.tables.MinimapButton;
import com.bravedex.game.actors.tables.PortraitTable;
import com.bravedex.game.actors.tables.QuickSlot;
import com.bravedex.game.actors.tables.QuickSlotTable;
import com.bravedex.game.actors.devices.ItemShrineModel;
import com.bravedex.game.actors.devices.JanusShrineModel;
import com.bravedex.game.actors.tables.AbilityInventory;
import com.bravedex.game.actors.tables.AbilityLearnWindow;
import com.bravedex.game.actors.tables.BasicWindow;
import com.bravedex.game.actors.tables.CommonInventoryWindow;
import com.bravedex.game.actors.tables.ItemShrineWindow;
import com.bravedex.game.actors.tables.ItemWindow;
import com.bravedex.game.actors.tables.MercShop;
import com.bravedex.game.actors.tables.MercShopWindow;
import com.bravedex.game.actors.tables.MovemapWindow;
import com.bravedex.game.actors.tables.OptionWindow;
import com.bravedex.game.actors.tables.PersonalInventoryTable;
import com.bravedex.game.actors.tables.PickupItemWindow;
import com.bravedex.game.actors.tables.SellInventoryWindow;
import com.bravedex.game.actors.tables.ShopInventory;
import com.bravedex.game.actors.tables.ShopInventoryWindow;
import com.bravedex.game.actors.tables.ShopItemWindow;
import com.bravedex.game.actors.tables.ShrineWindow;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.actors.tables.TotalStatusWindow;

import java.util.ArrayList;

/**
 * The in-game HUD on the UI stage: portraits of the party, the selected unit's ability cards (with
 * hot keys Q W E R A S D F Z X C V Y U I O), the quick slots, the minimap, gold and mana, small
 * message lines, a banner for big messages and the tooltip; and the game's windows.
 */
public class HUD extends Group implements Constants {
	/**
	 * Public because Global reads them directly.
	 */
	public BasicWindow common_inventory_window;
	public BasicWindow obj_info_window;
	PersonalInventoryTable personal_inventory_table;
	ItemWindow item_window;
	PickupItemWindow pickup_item_window;
	ShopInventoryWindow shop_window;
	ShopItemWindow shop_item_window;
	SellInventoryWindow sell_window;
	MercShopWindow merc_shop_window;
	ShrineWindow shrine_window;
	ItemShrineWindow item_shrine_window;
	AbilityLearnWindow ability_learn_window;
	OptionWindow option_window;
	MovemapWindow movemap_window;

	/**
	 * Each name is looked up in Assets.abilities_map and skipped if missing; the minimap click
	 * relies on "Map" being found.
	 */
	static final String[] BUILT_IN_CARDS = {"Wait", "Cycle_char", "Cancel", "Map", "Set_direction"};
	/**
	 * The log holds at most six lines, and each line fades out after six seconds.
	 */
	static final int MESSAGE_LINES = 6;
	static final float MESSAGE_TIME = 6f;

	Table party_table = new Table();
	/**
	 * A copy of the party as last drawn, compared with the live list on every act.
	 */
	ArrayList<ObjModel> shown_party = new ArrayList<ObjModel>();
	Table card_table = new Table();
	ScrollPane card_pane = new ScrollPane(card_table);
	ArrayList<AbilityContainerButton> cards = new ArrayList<AbilityContainerButton>();
	/**
	 * The containers and model behind the current cards, used to detect a change.
	 */
	ArrayList<AbilityContainer> shown_containers = new ArrayList<AbilityContainer>();
	ObjModel shown_model;
	ArrayList<AbilityContainer> built_in = new ArrayList<AbilityContainer>();
	QuickSlotTable quick_slot_table = new QuickSlotTable();
	MinimapButton minimap;
	/** opaque panel behind the minimap and the gold, so no floor shows through it as a grey block */
	Drawable backdrop = Assets.getSkin().newDrawable("white", Color.BLACK);
	Label gold_label = new Label("", Assets.getLabelStyle(Color.WHITE, false));
	Table message_table = new Table();
	Label big_message = new Label("", Assets.getLabelStyle(Color.WHITE, true));
	Table tooltip = new Table(Assets.getSkin());
	Label tooltip_label = new Label("", Assets.getSkin());

	public HUD() {
		// The group itself takes no hits, so clicks on empty parts of the HUD can reach whatever
		// lies below it, while its children still receive input.
		setTouchable(Touchable.childrenOnly);
		for (String name : BUILT_IN_CARDS) {
			// Built-in cards are made at level 1.
			if (Assets.abilities_map.get(name) != null) built_in.add(new AbilityContainer(Assets.abilities_map.get(name), 1));
		}
		party_table.top().left();
		addActor(party_table);
		card_pane.setOverscroll(false, false);
		addActor(card_pane);
		addActor(quick_slot_table);
		minimap = new MinimapButton() {
			@Override
			public Actor hit(float x, float y, boolean touchable) {
				// The hit area reaches 20 units above the drawn height.
				return x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight() + 20 ? this : null;
			}

			@Override
			public void draw(Batch batch, float delta) {
				// Drawn only during a run with a room; the backdrop extends 60 units left and
				// below, 10 to the right and 30 above.
				if (Global.current_dungeon_model != null && Global.getCurrentRoom() != null) {
					backdrop.draw(batch, getX() - 60, getY() - 60, getWidth() + 70, getHeight() + 90);
					super.draw(batch, delta);
				}
			}
		};
		minimap.setSize(180, 110);
		minimap.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Acts like pressing the Map card; nothing happens if that card is absent.
				pressCard("Map");
			}
		});
		addActor(minimap);
		gold_label.getStyle().background = backdrop;
		gold_label.setTouchable(Touchable.disabled);
		addActor(gold_label);
		message_table.bottom().left();
		message_table.setTouchable(Touchable.disabled);
		addActor(message_table);
		big_message.setAlignment(Align.center);
		big_message.setVisible(false);
		big_message.setTouchable(Touchable.disabled);
		addActor(big_message);
		tooltip.setBackground(Assets.getBackground());
		tooltip_label.setWrap(true);
		tooltip.add(tooltip_label).width(280).pad(6);
		tooltip.setVisible(false);
		tooltip.setTouchable(Touchable.disabled);
		addActor(tooltip);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Nothing is laid out until the HUD is on a stage.
		if (getStage() == null) return;
		float width = getStage().getWidth(), height = getStage().getHeight();
		// Resized to the stage on every frame, so a window resize is followed.
		setSize(width, height);
		if (Global.getPlayerTeam() != null) {
			updateParty();
			gold_label.setText(Assets.getBundle("gold") + " : " + Global.getPlayerTeam().getGold() + "   " + Assets.getBundle("mana") + " : "
					+ Global.getPlayerTeam().getMana() + "/" + Global.getPlayerTeam().getMaxMana());
		}
		updateCards();
		// Pinned to the top-left corner with an 8-unit margin.
		party_table.setPosition(8, height - 8 - party_table.getPrefHeight());
		party_table.setSize(party_table.getPrefWidth(), party_table.getPrefHeight());
		// The card row is capped at the stage width minus 420, e.g. 860 on a 1280 stage.
		// Horizontal scrolling is turned off when scroll_abilities is off, and vertical scrolling
		// is always off.
		float pane_width = Math.min(card_table.getPrefWidth(), width - 420);
		card_pane.setScrollingDisabled(!Global.getOption().scroll_abilities, true);
		card_pane.setBounds((width - pane_width) / 2, 4, pane_width, card_table.getPrefHeight());
		quick_slot_table.pack();
		// Bottom-right corner, 12 units from the right and 8 from the bottom.
		quick_slot_table.setPosition(width - quick_slot_table.getWidth() - 12, 8);
		// The minimap sits 200 units from the right and 150 below the top, with gold and mana
		// listed under it.
		minimap.setPosition(width - 200, height - 150);
		gold_label.pack();
		gold_label.setPosition(width - gold_label.getWidth() - 12, height - 230);
		// The message log is a fixed box above the card row.
		message_table.setBounds(8, 90, 400, 130);
		big_message.pack();
		if (tooltip.isVisible()) {
			// The pointer is converted to stage coordinates. The tooltip sits 16 units right of
			// and below it, kept from running past the right edge or below zero.
			Vector2 mouse = getStage().screenToStageCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
			tooltip.pack();
			tooltip.setPosition(Math.min(mouse.x + 16, width - tooltip.getWidth()), Math.max(mouse.y - tooltip.getHeight() - 16, 0));
		}
	}

	/** One portrait per party member, rebuilt when the party changes; a click selects the unit. */
	void updateParty() {
		ArrayList<ObjModel> party = Global.getPlayerTeam().getObjs();
		// ArrayList.equals compares elements in order, so any change or reordering of the party
		// rebuilds every portrait.
		if (!party.equals(shown_party)) {
			shown_party = new ArrayList<ObjModel>(party);
			party_table.clearChildren();
			for (final ObjModel member : shown_party) {
				// Members without an ObjActor get no portrait.
				if (!(member.getActor() instanceof ObjActor)) continue;
				final PortraitTable portrait = new PortraitTable((ObjActor) member.getActor());
				final Label info = new Label("", Assets.getLabelStyle(Color.BLACK, false));
				Table cell = new Table() {
					@Override
					public void act(float delta) {
						super.act(delta);
						info.setText(Assets.getBundle("level") + " " + member.level + "  " + Assets.getBundle("hp") + " "
								+ member.total_status.getCurrentHP() + "/" + member.total_status.total_status.HP + "  "
								+ Assets.getBundle("ap") + " " + (member.obj_state == 1 ? member.total_status.getCurrentAP() : 0));
						// Dead takes priority over selected.
						portrait.setColor(member.isDead() ? Color.DARK_GRAY : member.selected ? Color.GOLD : Color.WHITE);
					}
				};
				cell.setBackground(Assets.getBackground());
				cell.add(portrait).size(84, 72).row();
				cell.add(info).left().pad(0, 4, 2, 4);
				cell.setTouchable(Touchable.enabled);
				cell.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GFSM gfsm = Global.dungeon_status != null ? Global.dungeon_status.state_machine : null;
						// Only during player input, and only for a member in the current room's
						// party; any pending action is cancelled before the new selection.
						if (gfsm != null && gfsm.isPlayerInput() && Global.current_dungeon_group != null
								&& gfsm.partyInRoom(Global.current_dungeon_group).contains(member)) {
							Assets.playButtonClickSound();
							gfsm.cancel();
							gfsm.selectObj((ObjActor) member.getActor());
						}
					}
				});
				party_table.add(cell).left().pad(3).row();
			}
		}
	}

	/**
	 * The cards of the selected unit (move, its abilities, then the built-in ones), rebuilt when the
	 * unit or its abilities change; cards that cannot be used now are greyed.
	 */
	void updateCards() {
		ObjModel model = Global.getSelectedModel();
		ArrayList<AbilityContainer> containers = new ArrayList<AbilityContainer>();
		// Only units of team 0 list their own abilities; any other selection shows just the
		// built-in cards.
		if (model != null && model.getTeam() == 0) {
			if (model.getMoveAbilityContainer() != null) containers.add(model.getMoveAbilityContainer());
			containers.addAll(model.getActionList());
		}
		containers.addAll(built_in);
		// A different model or a changed container list rebuilds every card.
		if (model != shown_model || !containers.equals(shown_containers)) {
			shown_model = model;
			shown_containers = containers;
			card_table.clearChildren();
			cards.clear();
			for (AbilityContainer container : containers) {
				// Null containers, and containers without an action, get no card.
				if (container == null || container.action == null) continue;
				AbilityContainerButton card = new AbilityContainerButton();
				card.addContainer(container);
				// Numbered from 1 in build order: with a move container and two actions (all
				// present), Wait becomes card 4.
				card.setShortCutKey(cards.size() + 1);
				card.addListener();
				cards.add(card);
				card_table.add(card).size(55, 55).pad(6, 8, 6, 2);
			}
		}
		for (AbilityContainerButton card : cards) {
			AbilityContainer container = card.getContainer();
			// Greyed when nothing is selected, when the ability is not available, or while it
			// cools down; with no selection even the built-ins are grey.
			if (model == null || !model.isAvailableAction(container) || container.current_cool_time > 0) {
				card.setColor(0.4f, 0.4f, 0.4f, 1);
			} else {
				card.setColor(Color.WHITE);
			}
		}
	}

	/** The card of the hot key (1 for Q, 2 for W ...), as if clicked. */
	public void pressCard(int hot_key_index) {
		// An index outside 1..cards.size() is ignored.
		if (hot_key_index >= 1 && hot_key_index <= cards.size()) click(cards.get(hot_key_index - 1));
	}

	/** The card of the named ability, as if clicked. */
	public void pressCard(String ability_name) {
		for (AbilityContainerButton card : cards) {
			// The first card whose action has that name wins.
			if (ability_name.equals(card.getContainer().action.getActionName())) {
				click(card);
				return;
			}
		}
	}

	void click(AbilityContainerButton card) {
		// Calls clicked with a null event at (0, 0), so the card's listener must cope with a
		// missing event.
		if (card.listener instanceof ClickListener) ((ClickListener) card.listener).clicked(null, 0, 0);
	}

	/** Uses the item of quick slot index (0 for F1, 1 for F2) for the selected unit. */
	public void useQuickSlot(int index) {
		Team team = Global.getPlayerTeam();
		GFSM gfsm = Global.dungeon_status != null ? Global.dungeon_status.state_machine : null;
		// Needs a team, a state machine in player input, and an index below QUICK_SLOT_SIZE.
		if (team == null || gfsm == null || !gfsm.isPlayerInput() || index >= QuickSlot.QUICK_SLOT_SIZE) return;
		// Any pending action is cancelled before the item is used.
		gfsm.cancel();
		// A slot that reports it could not be used shows a warning banner.
		if (!team.getQuickSlot().getSlot(index).use()) Global.showBigMessage(Assets.getBundle("not_availale"), false);
	}

	/** Whether the move map is open. */
	public boolean isMovemapWindowShown() {
		return movemap_window != null && movemap_window.isVisible();
	}

	public void setQuickSlotTable(Team team) {
		if (team != null) quick_slot_table.setQuickSlot(team.getQuickSlot());
	}

	/** A line in the message log; kind 0 plain, 1 harmful, 2 helpful. */
	public void showMessage(String text, int kind) {
		// The colour is chosen by comparing kind with ObjActor.HARMFUL and ObjActor.HELPFUL; any
		// other value is white.
		Label line = new Label(text, Assets.getLabelStyle(kind == ObjActor.HARMFUL ? new Color(1, 0.5f, 0.45f, 1) : kind == ObjActor.HELPFUL ? new Color(0.5f, 1, 0.5f, 1) : Color.WHITE, false));
		line.addAction(Actions.sequence(Actions.delay(MESSAGE_TIME), Actions.fadeOut(0.5f), Actions.removeActor()));
		// Past six lines the oldest ones are removed first; each line also removes itself once it
		// has faded.
		message_table.add(line).left().row();
		while (message_table.getChildren().size > MESSAGE_LINES) message_table.removeActor(message_table.getChildren().first());
	}

	/** A banner across the screen for seconds: in the middle (NORMAL), near the top or the bottom. */
	public void showBigMessage(String text, float seconds, Constants.BOTTOM_OR_TOP position, boolean positive) {
		if (getStage() == null) return;
		big_message.setText(text);
		big_message.setColor(positive ? new Color(1, 0.9f, 0.4f, 1) : new Color(1, 0.45f, 0.35f, 1));
		big_message.pack();
		float height = getStage().getHeight();
		// TOP at 0.8, BOTTOM at 0.2, anything else at 0.55 of the stage height, centred
		// horizontally.
		float y = position == BOTTOM_OR_TOP.TOP ? height * 0.8f : position == BOTTOM_OR_TOP.BOTTOM ? height * 0.2f : height * 0.55f;
		big_message.setPosition((getStage().getWidth() - big_message.getWidth()) / 2, y);
		// Clears the previous banner's timer, and setColor above restores full alpha after an
		// earlier fade.
		big_message.clearActions();
		big_message.setVisible(true);
		// Brought over any open window.
		big_message.toFront();
		big_message.addAction(Actions.sequence(Actions.delay(seconds), Actions.fadeOut(0.4f), Actions.visible(false)));
	}

	/** The tooltip near the pointer (desktop only). */
	public void setTooltip(String text) {
		// A null text hides the tooltip, and it is never shown off the desktop.
		if (text == null || Global.getDeviceType() != Global.DEVICE_TYPE.DESKTOP) {
			releaseTooltip();
			return;
		}
		tooltip_label.setText(text);
		tooltip.setVisible(true);
		// Kept above windows that were added later.
		tooltip.toFront();
	}

	public void releaseTooltip() {
		tooltip.setVisible(false);
	}

	/**
	 * Puts a new window, hidden, on the UI stage inside the HUD, so messages and tooltips brought
	 * to the front show over it.
	 */
	<T extends BasicWindow> T addWindow(T window) {
		window.setVisible(false);
		addActor(window);
		return window;
	}

	/** The team's bag with the equipment of the selected unit. */
	public void showCommonInventoryWindow(Team team) {
		if (common_inventory_window == null) {
			common_inventory_window = addWindow(new CommonInventoryWindow(Assets.getSkin(), null));
			// The personal table is made once, together with the window.
			personal_inventory_table = new PersonalInventoryTable(Assets.getSkin(), null, null, true);
		}
		CommonInventoryWindow window = (CommonInventoryWindow) common_inventory_window;
		// Re-pointed at the team's bag and the currently selected unit on every show.
		window.setInventory(team.getInventory());
		personal_inventory_table.setInventory(Global.getSelectedObj());
		window.addObjInventory(personal_inventory_table);
		window.showTable();
	}

	public void showObjInfoWindow(ObjActor obj) {
		if (obj_info_window == null) {
			obj_info_window = addWindow(new TotalStatusWindow(Assets.getBundle("status"), Assets.getSkin(), null));
		}
		((TotalStatusWindow) obj_info_window).setObj(obj);
		obj_info_window.showTable();
	}

	public void showItemWindow(Slot slot) {
		if (item_window == null) item_window = addWindow(new ItemWindow(Assets.getSkin()));
		item_window.setSlot(slot);
		item_window.showTable();
	}

	/** Offers to equip an item just picked up into the given slot of the bag. */
	public void showPickupItemWindow(Slot slot) {
		if (pickup_item_window == null) pickup_item_window = addWindow(new PickupItemWindow(Assets.getSkin()));
		pickup_item_window.setSlot(slot);
		pickup_item_window.showTable();
	}

	public void showShopWindow(ShopInventory shop_inventory) {
		if (shop_window == null) shop_window = addWindow(new ShopInventoryWindow(Assets.getSkin(), null));
		shop_window.setInventory(shop_inventory);
		shop_window.showTable();
	}

	public void showShopItemWindow(Slot slot) {
		if (shop_item_window == null) shop_item_window = addWindow(new ShopItemWindow(Assets.getSkin()));
		shop_item_window.setSlot(slot);
		shop_item_window.showTable();
	}

	public void showSellInventoryWindow(Team team) {
		if (sell_window == null) sell_window = addWindow(new SellInventoryWindow(Assets.getSkin(), null));
		sell_window.setInventory(team.getInventory());
		sell_window.showTable();
	}

	public void showMercShopWindow(MercShop merc_shop) {
		if (merc_shop_window == null) merc_shop_window = addWindow(new MercShopWindow());
		merc_shop_window.setMercShop(merc_shop);
		merc_shop_window.showTable();
	}

	public void showShrineWindow(JanusShrineModel shrine) {
		if (shrine_window == null) shrine_window = addWindow(new ShrineWindow());
		shrine_window.setShrine(shrine);
		shrine_window.showTable();
	}

	public void showItemShrineWindow(ItemShrineModel shrine) {
		if (item_shrine_window == null) item_shrine_window = addWindow(new ItemShrineWindow());
		item_shrine_window.setShrine(shrine);
		item_shrine_window.showTable();
	}

	/** The abilities of an angel or an ability master, for the selected unit to learn. */
	public void showAbilityLearnWindow(AbilityInventory ability_inventory) {
		if (ability_learn_window == null) ability_learn_window = addWindow(new AbilityLearnWindow(Assets.getSkin()));
		// The buttons are rebuilt from the given inventory on every show.
		ability_learn_window.setAbilityButtonsAndShowWindow(ability_inventory);
		ability_learn_window.showTable();
	}

	public void showOptionWindow() {
		if (option_window == null) option_window = addWindow(new OptionWindow());
		option_window.showTable();
	}

	/** Whether the options are open. */
	public boolean isOptionWindowShown() {
		return option_window != null && option_window.isVisible();
	}

	/** The visited rooms of the floor; a click moves the party there. */
	public void showMovemapWindow() {
		if (movemap_window == null) movemap_window = addWindow(new MovemapWindow(Assets.getSkin()));
		// The map is refreshed on every show, so rooms visited since the last time appear.
		movemap_window.setMap();
		movemap_window.showTable();
	}
}
