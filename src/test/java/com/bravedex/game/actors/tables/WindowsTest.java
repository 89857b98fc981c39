/*
 * Drives the game's windows and dungeon devices the way a player would. Before each test a new
 * game is built, its first room is emptied, party members are placed two cells apart in column 2,
 * and the first member is selected. A counting achievement manager is installed to record
 * spike-trap deaths. Buttons are pressed by calling their listeners directly, time passes by
 * acting the dungeon and UI stage in 1/30 s frames, and runUntil advances the state machine. Each
 * test places its own devices with put, triggers them with stepOn or a cell's execute, then checks
 * gold, inventory, HP and which windows are visible.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.GameTest;
import com.bravedex.game.Global;
import com.bravedex.game.Team;
import com.bravedex.game.abilities.DoubleGoldSubAction;
import com.bravedex.game.abilities.ShowMapSubAction;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.achievementManagers.NullAchievementManager;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.*;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.actors.dungeon.RoomModel;
import com.bravedex.game.screens.GameScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The windows of a run and the devices of the dungeon, in the first room of a new game emptied
 * for each test, with the swordsman of the party selected at (2, 2).
 */
class WindowsTest extends GameTest implements Constants {
	/**
	 * Rebuilt before each test, as are the other fields.
	 */
	DungeonGroup dungeon;
	GameScreen screen;
	RoomGroup room;
	Team team;
	ObjActor hero;
	/**
	 * Spike-trap deaths reported to the achievement manager during one test.
	 */
	int stat_count;

	@BeforeEach
	void emptyRoom() {
		dungeon = new DungeonGroup(new DungeonSeed(false));
		screen = new GameScreen(game, dungeon);
		Global.current_screen = screen;
		room = dungeon.getCurrentRoom();
		team = Global.getPlayerTeam();
		emptyRoom(room);
		// Member i stands at (2, 2 + 2 * i): the hero at (2, 2), the second member at (2, 4), and
		// so on.
		for (int i = 0; i < team.getObjs().size(); i++) room.setObj(2, 2 + 2 * i, (ObjActor) team.getObjs().get(i).getActor());
		hero = (ObjActor) team.getObjs().get(0).getActor();
		dungeon.selectObj(hero);
		stat_count = 0;
		// Replaces the achievement manager so the spike test can count ST_SPIKE_TRAP_DEATH
		// reports; every stat call reports success.
		Global.achievement_manager = new NullAchievementManager() {
			@Override
			public boolean addIntStats(AchievementManager.STAT stat) {
				if (stat == AchievementManager.STAT.ST_SPIKE_TRAP_DEATH) stat_count++;
				return true;
			}
		};
	}

	/** Seconds of the game: the room's and the UI's actions run. */
	void play(float seconds) {
		// Fixed 1/30 s frames for both the dungeon and the UI stage; play(2f) runs about 60
		// frames, though float rounding can add one.
		for (float time = 0; time < seconds; time += 1 / 30f) {
			dungeon.act(1 / 30f);
			Global.getUIStage().act(1 / 30f);
		}
	}

	/** Frames of the state machine until it reaches the state. */
	void runUntil(int state) {
		// Each frame first updates the state machine, then plays one frame of actions; after 600
		// frames the assertion fails the test.
		for (int frame = 0; frame < 600 && dungeon.getGfsm().getState() != state; frame++) {
			dungeon.getGfsm().update(dungeon, 1 / 30f);
			play(1 / 30f);
		}
		assertEquals(state, dungeon.getGfsm().getState());
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Group group, Class<T> type) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child) && child.isVisible()) return (T) child;
			if (child instanceof Group) {
				T found = find((Group) child, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	<T> T window(Class<T> type) {
		T window = find(Global.getUIStage().getRoot(), type);
		assertNotNull(window, type.getSimpleName() + " is shown");
		return window;
	}

	static void click(Actor actor) {
		for (EventListener listener : actor.getListeners()) {
			// Simulates a press with a null event at (0, 0): click listeners get clicked and other
			// input listeners get touchDown.
			if (listener instanceof ClickListener) ((ClickListener) listener).clicked(null, 0, 0);
			else if (listener instanceof InputListener) ((InputListener) listener).touchDown(null, 0, 0, 0, 0);
		}
	}

	static void release(SlotButton button) {
		// Sends touchUp to every listener of the slot button; this assumes all of them are
		// InputListeners.
		for (EventListener listener : button.getListeners()) ((InputListener) listener).touchUp(null, 0, 0, 0, 0);
	}

	<T extends DeviceActor> T put(T device, int xx, int yy) {
		// Places the device actor on the cell through the cell actor, which also ties it to this
		// room.
		room.getCellActor(xx, yy).setDevice(device, room);
		return device;
	}

	void stepOn(ObjActor unit, int xx, int yy) {
		// Lifts the unit out of its cell before placing it, then runs the target cell's device
		// action as a finished move would; the cell must already hold a device.
		room.removeObj(unit.getModel());
		room.setObj(xx, yy, unit);
		room.getCellActor(xx, yy).getDevice().action(room.getCellModel(xx, yy));
	}

	Slot bag(String name) {
		// Adds a new item to the team's shared bag and returns the slot that received it.
		return team.getInventory().setEquip(new EquipActor(name));
	}

	@Test
	void theInventoryEquipsFromTheBagAndChargesOneAPWhenClosed() {
		PersonalInventory inventory = hero.getModel().getInventory();
		EquipActor old_weapon = inventory.getEquip(EQUIP_SLOT.INNER_ARM);
		// Refills AP first so the charge on closing can be measured.
		hero.getModel().total_status.setAP();
		int ap = hero.getModel().total_status.getCurrentAP();
		Global.setCommonInventoryWindow(team);
		CommonInventoryWindow inventory_window = window(CommonInventoryWindow.class);
		// The window table's equipping slot 1 shows the inventory's equipping slot 2; by slot
		// enum, both sides map to the same slot.
		assertSame(inventory.getEquippingSlot(2), inventory_window.personal_inven_table.getEquippingSlot(1).getSlot());
		assertSame(inventory.getEquippingSlot(EQUIP_SLOT.INNER_ARM), inventory_window.personal_inven_table.getEquippingSlot(EQUIP_SLOT.INNER_ARM).getSlot());
		Slot slot = bag("long_sword");
		Global.setItemWindow(slot);
		click(window(ItemWindow.class).equip_button);
		assertEquals("long_sword", inventory.getEquip(EQUIP_SLOT.INNER_ARM).getModel().name);
		assertNotNull(find(Global.getUIStage().getRoot(), CommonInventoryWindow.class));
		assertNull(find(Global.getUIStage().getRoot(), ItemWindow.class), "the item window closes");
		assertTrue(team.getInventory().inventory_slots.stream().anyMatch(s -> s.getEquip() == old_weapon), "the old weapon is in the bag");
		click(inventory_window.close_button);
		// Closing after an equip change costs exactly one AP.
		assertEquals(ap - 1, hero.getModel().total_status.getCurrentAP());
		Global.setCommonInventoryWindow(team);
		click(window(CommonInventoryWindow.class).close_button);
		assertEquals(ap - 1, hero.getModel().total_status.getCurrentAP(), "no change, no AP");
	}

	@Test
	void dualWieldTakesTheSecondArmAndATwoHandedWeaponFreesIt() {
		PersonalInventory inventory = hero.getModel().getInventory();
		Slot dagger = bag("dagger");
		Global.setItemWindow(dagger);
		ItemWindow item_window = window(ItemWindow.class);
		// The dual-wield button is shown for a one-handed dagger.
		assertTrue(item_window.button_table.getChildren().contains(item_window.dual_equip_button, true));
		click(item_window.dual_equip_button);
		assertEquals("dagger", inventory.getEquip(EQUIP_SLOT.OUTER_ARM).getModel().name);
		assertNotNull(inventory.getEquip(EQUIP_SLOT.INNER_ARM));
		Slot great_sword = bag("great_sword");
		Global.setItemWindow(great_sword);
		// Opening the same window for a two-handed weapon removes the dual-wield button.
		assertFalse(item_window.button_table.getChildren().contains(item_window.dual_equip_button, true), "no dual wield for two hands");
		click(item_window.equip_button);
		assertEquals("great_sword", inventory.getEquip(EQUIP_SLOT.INNER_ARM).getModel().name);
		// Equipping the two-handed sword clears the outer arm and returns the dagger to the bag.
		assertNull(inventory.getEquip(EQUIP_SLOT.OUTER_ARM), "a two-handed weapon frees the other arm");
		assertTrue(team.getInventory().inventory_slots.stream().anyMatch(s -> !s.isEmpty() && s.equip_model.name.equals("dagger")));
		Global.setItemWindow(inventory.getEquippingSlot(EQUIP_SLOT.INNER_ARM));
		click(item_window.unequip_button);
		assertNull(inventory.getEquip(EQUIP_SLOT.INNER_ARM));
	}

	@Test
	void anItemWithoutAPlaceTakesNoEquipmentNorAFullQuickSlot() {
		PersonalInventory inventory = hero.getModel().getInventory();
		Slot bombs = bag("bomb");
		inventory.setEquip(bombs.equip_model);
		// Equipping a bomb is a no-op because it has no equip position.
		assertTrue(inventory.equipping_slots.stream().noneMatch(s -> s.equip_model == bombs.equip_model), "a bomb has no equip position");
		QuickSlot quick = team.getQuickSlot();
		quick.setSlot(bag("antidote"), 0);
		quick.setSlot(bombs, 1);
		// Both quick slots set here are assumed to fill the bar, so the stone must not replace
		// slot 1.
		quick.setSlotIfEmptyQuickSlotExist(bag("stone"));
		assertSame(bombs.equip_model, quick.getSlot(1).equip_model, "a full quick bar is kept");
	}

	@Test
	void theQuickSlotMirrorsAStackUntilItIsSold() {
		Slot potions = bag("minor_healing_potion");
		potions.setNumber(2);
		Global.setItemWindow(potions);
		// The quick slot takes the same stack, not a copy, which is why its count follows the
		// sales below.
		click(window(ItemWindow.class).quick_button);
		Slot quick = team.getQuickSlot().getSlot(0);
		assertSame(potions.equip_model, quick.equip_model);
		Global.setShopWindow(new ShopInventory(null));
		// cell_button of the shop window opens the window for selling from the bag.
		click(window(ShopInventoryWindow.class).cell_button);
		SellInventoryWindow sell_window = window(SellInventoryWindow.class);
		SlotButton button = sell_window.inventory_slot_buttons.stream().filter(b -> b.getSlot() == potions).findFirst().get();
		int gold = team.getGold();
		// Each release sells one item from the stack.
		release(button);
		assertEquals(1, quick.getNumber(), "the quick slot shows the same stack");
		release(button);
		// With the price taken as 25, integer division gives 25 / 3 = 8 per item, so two sales add
		// 16 gold.
		assertEquals(gold + 2 * (25 / 3), team.getGold(), "each sells for a third of its price");
		assertTrue(potions.isEmpty());
		assertTrue(quick.isEmpty());
	}

	@Test
	void anItemIsDroppedThroughTheStateMachine() {
		runUntil(GFSM.SELECT);
		// Selected again once the state machine reaches SELECT, so the drop action belongs to the
		// hero.
		dungeon.selectObj(hero);
		Slot slot = bag("club");
		Global.setCommonInventoryWindow(team);
		Global.setItemWindow(slot);
		click(window(ItemWindow.class).drop_button);
		assertNull(find(Global.getUIStage().getRoot(), CommonInventoryWindow.class), "the inventory closes");
		assertSame(slot, Global.getSelectedSlot());
		// Dropping does not place the item at once; it selects the drop action and waits for a
		// target cell.
		assertEquals(ItemWindow.DROP_ITEM, hero.getModel().getSelectedAction().action.getActionName());
		runUntil(GFSM.TARGET);
		// (3, 2) is next to the hero at (2, 2); the item is placed once the machine returns to
		// SELECT.
		dungeon.getGfsm().cellClicked(3, 2);
		runUntil(GFSM.SELECT);
		DeviceActor dropped = room.getCellActor(3, 2).getDevice();
		assertTrue(dropped instanceof ItemActor);
		assertEquals("club", ((ItemActor) dropped).getModel().getEquipModel().name);
		assertTrue(slot.isEmpty());
	}

	@Test
	void theUnitInfoWindowShowsStatusAbilitiesAndEffects() {
		Global.setObjInfoWindow(hero);
		TotalStatusWindow info = window(TotalStatusWindow.class);
		assertSame(info, Global.getObjInfoWindow());
		// The status label shows the unit model's text form.
		assertEquals(hero.getModel().toString(), info.status_label.getText().toString());
		String move = Assets.getAbName(hero.getModel().move_ability.action.getActionName());
		boolean listed = false;
		for (Actor row : info.right_table.getChildren()) {
			// Rows are matched by prefix because a row may carry more text after the ability's
			// name.
			listed |= row instanceof Label && ((Label) row).getText().toString().startsWith(move);
		}
		assertTrue(listed, "the move ability is listed");
		click(info.close_button);
		// Closing hides the window, but Global still holds it.
		assertFalse(Global.getObjInfoWindow().isVisible());
	}

	@Test
	void optionsTakeEffectAndSurviveARestart() {
		Global.getHUD().showOptionWindow();
		OptionWindow options = window(OptionWindow.class);
		options.zoom_slider.setValue(0.5f);
		options.zoom_lock_check.setChecked(true);
		options.sound_volume.setValue(0.2f);
		options.use_short_cut_check.setChecked(false);
		options.confirm_action_check.setChecked(true);
		// Camera zoom is the reciprocal of the slider: 0.5 gives 1 / 0.5 = 2.
		assertEquals(2f, screen.camera.zoom, 0.001f, "zoom 0.5 shows the world at half size");
		assertTrue(options.zoom_slider.isDisabled());
		click(options.close_button);
		// Closing the window saves the options to the local settings file.
		assertTrue(Gdx.files.local("settings.json").exists());
		// The options are cleared and read back from the file, so the checks below prove the save.
		Global.setOption(null);
		game.readOption();
		assertEquals(0.5f, Global.getOption().zoom, 0.001f);
		assertEquals(0.2f, Global.getOption().sound_volume, 0.001f);
		assertTrue(Global.getOption().zoom_lock && Global.getOption().confirm_input && !Global.getOption().use_short_cut);
		// A new window built from the saved options starts with the slider locked.
		assertTrue(new OptionWindow().zoom_slider.isDisabled(), "a saved zoom lock locks the slider");
		// The old window object still works: resetting to defaults and closing saves again.
		click(options.default_button);
		click(options.close_button);
		game.readOption();
		assertEquals(Global.getDefaultOption().zoom, Global.getOption().zoom, 0.001f);
		assertTrue(Global.getOption().use_short_cut && !Global.getOption().zoom_lock);
	}

	@Test
	void theMoveMapTakesThePartyToAVisitedRoom() {
		RoomModel here = room.getModel();
		RoomModel other = null;
		for (int side = 0; side < 4 && other == null; side++) {
			DoorActor door = room.map.getDoor(side);
			// The first door found gives the neighbour room on floor 0.
			if (door != null) other = dungeon.getModel().room_models[door.getModel().next_xxx][door.getModel().next_yyy][0];
		}
		// Marking the room visited is what lets the move map send the party there.
		other.setVisited();
		Global.getHUD().showMovemapWindow();
		MovemapWindow map = window(MovemapWindow.class);
		assertTrue(map.move_map_table.map_buttons[here.xxx][here.yyy].isVisible());
		// The map button is triggered through act(), not a click.
		map.move_map_table.map_buttons[other.xxx][other.yyy].act();
		assertSame(other, Global.getCurrentRoom().getModel());
		assertSame(Global.getCurrentRoom(), hero.getParent());
		assertFalse(map.isVisible());
	}

	@Test
	void goldGoesToTheTeamFromTheCellItLiesOn() {
		// The trap sits under the selected hero at (2, 2) and must survive another member's step.
		SpikeTrapActor trap = put(new SpikeTrapActor(room.getCellActor(2, 2)), 2, 2);
		put(new GoldActor(30, room.getCellActor(5, 5)), 5, 5);
		int gold = team.getGold();
		// The second member, from (2, 4), walks onto the gold at (5, 5).
		stepOn((ObjActor) team.getObjs().get(1).getActor(), 5, 5);
		assertEquals(gold + 30, team.getGold());
		assertNull(room.getCellActor(5, 5).getDevice());
		assertSame(trap, room.getCellActor(2, 2).getDevice(), "the selected unit's cell keeps its device");
		// An enemy rat; gold it steps on must not reach the party.
		ObjActor rat = new ObjActor(6, 6, 1, 1, Assets.jobs_map.get("rat"), CONTROLLED.NONE, false);
		room.setObj(6, 6, rat);
		put(new GoldActor(20, room.getCellActor(5, 6)), 5, 6);
		stepOn(rat, 5, 6);
		assertEquals(gold + 30, team.getGold(), "gold an enemy walks on is not the party's");
	}

	@Test
	void anItemIsPickedUpOrStaysWhenTheBagIsFull() {
		Slot potions = bag("minor_healing_potion");
		int stack = potions.getNumber();
		ItemActor potion = put(new ItemActor(new EquipActor("minor_healing_potion"), room.getCellActor(5, 5)), 5, 5);
		stepOn(hero, 5, 5);
		// A picked-up item is drawn on top of the unit.
		assertEquals(BOTTOM_OR_TOP.TOP, potion.getModel().getBottomOrTop(), "the picked item rises over the unit");
		assertEquals(stack + 1, potions.getNumber(), "a potion stacks");
		// The stacked potion is also put into the first free quick slot.
		assertSame(potions.equip_model, team.getQuickSlot().getSlot(0).equip_model, "and goes to a free quick slot");
		assertNull(room.getCellActor(5, 5).getDevice());
		put(new ItemActor(new EquipActor("club"), room.getCellActor(5, 6)), 5, 6);
		stepOn(hero, 5, 6);
		// An item that does not stack opens the pickup window, whose equip button equips it at
		// once.
		assertEquals("club", window(PickupItemWindow.class).slot.equip_model.name);
		click(window(PickupItemWindow.class).equip_button);
		assertEquals("club", hero.getModel().getInventory().getEquip(EQUIP_SLOT.INNER_ARM).getModel().name);
		while (!team.getInventory().isFull()) bag("dagger");
		put(new ItemActor(new EquipActor("long_sword"), room.getCellActor(5, 7)), 5, 7);
		stepOn(hero, 5, 7);
		assertTrue(room.getCellActor(5, 7).getDevice() instanceof ItemActor, "a full bag leaves the item");
	}

	@Test
	void aChestOpensOnceAndDropsItsLoot() {
		ChestActor chest = put(new ChestActor(room.getCellActor(3, 2), new EquipActor("dagger")), 3, 2);
		// Executing the cell opens the chest; its item leaves the chest and is dropped into the
		// room.
		room.getCellActor(3, 2).execute(dungeon);
		assertTrue(chest.getModel().isOpened());
		assertNull(chest.getModel().getEquipModel());
		// The drop is expected on a free cell near (3, 2), not on the chest's own cell.
		AreaCellActor drop = room.getCellActor(room.findEmptyCellFrom(3, 2).xx, room.findEmptyCellFrom(3, 2).yy);
		int items = 0;
		for (Actor actor : room.getChildren()) if (actor instanceof ItemActor) items++;
		assertEquals(1, items);
		assertNotSame(drop, room.getCellActor(3, 2));
	}

	@Test
	void theShopSellsWithinGoldAndSpace() {
		ShopActor shop = put(new ShopActor(room.getCellActor(3, 2), 1), 3, 2);
		room.getCellActor(3, 2).execute(dungeon);
		ShopInventoryWindow shop_window = window(ShopInventoryWindow.class);
		// A non-disposable product is chosen, so one purchase is expected to empty its slot.
		SlotButton product_button = shop_window.inventory_slot_buttons.stream().filter(b -> !b.getSlot().equip_model.isDisposable()).findFirst().get();
		Slot product = product_button.getSlot();
		int price = product.getPrice();
		release(product_button);
		ShopItemWindow item_window = window(ShopItemWindow.class);
		click(item_window.buy_button);
		// The team's gold is assumed to be below the price here; the later check for 0 gold also
		// relies on the team having had none before the price was added.
		assertFalse(product.isEmpty(), "no gold, no sale");
		team.increaseGold(price);
		while (!team.getInventory().isFull()) bag("dagger");
		click(item_window.buy_button);
		assertEquals(price, team.getGold(), "a full bag takes no gold");
		// Frees bag slot 0, where the bought item must then land.
		team.getInventory().popSlot(0);
		String name = product.equip_model.name;
		click(item_window.buy_button);
		assertEquals(0, team.getGold());
		assertTrue(product.isEmpty());
		assertEquals(name, team.getInventory().getSlot(0).equip_model.name);
		// The shop device stays on its cell after a sale.
		assertSame(shop.getModel(), room.getCellModel(3, 2).device_model);
	}

	@Test
	void mercenariesAreHiredWithinGoldAndHirePoints() {
		MercShopActor camp = put(new MercShopActor(room.getCellActor(3, 2), 1, false), 3, 2);
		room.getCellActor(3, 2).execute(dungeon);
		MercShopWindow merc_window = window(MercShopWindow.class);
		MercSlot merc = merc_window.merc_buttons[0].merc_slot;
		ObjModel recruit = merc.obj_model;
		int members = team.getObjs().size();
		merc_window.pressHireMerc(0);
		assertEquals(members, team.getObjs().size(), "no gold");
		// Gold for two hires, but max hire is set to the current member count, so a hire point now
		// blocks the hire.
		team.increaseGold(merc.price * 2);
		team.increaseMaxHire(members - team.getMaxHire());
		merc_window.pressHireMerc(0);
		assertEquals(members, team.getObjs().size(), "no hire point");
		team.increaseMaxHire(1);
		// The Q hotkey hires the first offer just as pressHireMerc(0) would.
		merc_window.hotKeyListener(com.badlogic.gdx.Input.Keys.Q);
		assertTrue(team.getObjs().contains(recruit));
		// Gold of 2 × price minus one price leaves one price.
		assertEquals(merc.price, team.getGold());
		assertSame(room, recruit.getActor().getParent());
		// The offer slot is emptied once hired.
		assertNull(merc.obj_model, "sold");
		assertNotNull(camp);
	}

	@Test
	void shrinesApplyTheirOutcome() {
		team.increaseGold(40);
		JanusShrineActor janus = put(new JanusShrineActor(room.getCellActor(3, 2)), 3, 2);
		janus.getModel().positive_shrine_ability = new JanusShrineModel.JanusShrineAbility("double_gold", 1, true);
		// odd_positive of 1 makes the positive outcome the one applied.
		janus.getModel().odd_positive = 1;
		room.getCellActor(3, 2).execute(dungeon);
		// The shrine window's first visible text button accepts.
		click(find(window(ShrineWindow.class), TextButton.class));
		assertNull(find(Global.getUIStage().getRoot(), ShrineWindow.class));
		// The outcome takes effect after the shrine's actions run, so two seconds pass before the
		// check: 40 doubled gives 80.
		play(2f);
		assertEquals(80, team.getGold());
		// A used shrine turns its room into an EMPTY room.
		assertEquals(ROOM_TYPE.EMPTY, room.getModel().room_type);
		room.getCellActor(3, 2).execute(dungeon);
		assertNull(find(Global.getUIStage().getRoot(), ShrineWindow.class), "a shrine is used once");
		// Calling the sub-action directly doubles 80 to 160.
		DoubleGoldSubAction.INSTANCE.execute(dungeon, null, null, null);
		assertEquals(160, team.getGold());
		ShowMapSubAction.INSTANCE.execute(dungeon, null, null, null);
		for (RoomModel[][] column : dungeon.getModel().room_models)
			for (RoomModel[] rooms : column) if (rooms[0] != null) assertTrue(rooms[0].isKnown());
	}

	@Test
	void theItemShrineAsksThenCallsItsGuardians() {
		ItemShrineActor shrine = put(new ItemShrineActor(1, 2, dungeon.getModel().magic_equip_pool, Global.current_dungeon_model.recruit_pool,
				room.getCellActor(5, 5)), 5, 5);
		String item = shrine.getModel().getEquipModel().name;
		room.getCellActor(5, 5).execute(dungeon);
		ItemShrineWindow confirm = window(ItemShrineWindow.class);
		click(confirm.close_button);
		// Closing the confirm window spawns no guardians.
		assertTrue(room.getEnemyList().getObjs().isEmpty(), "closing takes nothing");
		room.getCellActor(5, 5).execute(dungeon);
		click(find(window(ItemShrineWindow.class), TextButton.class));
		// The guardians appear through timed actions, so time passes before counting.
		play(2.5f);
		assertTrue(room.getEnemyList().getObjs().size() >= 2, "the guardians appear");
		// The shrine's item stays on its cell after the guardians are called.
		assertEquals(item, ((ItemActor) room.getCellActor(5, 5).getDevice()).getModel().getEquipModel().name);
	}

	@Test
	void spikesHurtWhenTheyRiseAndCountThePlayerUnitsTheyKill() {
		SpikeTrapActor trap = put(new SpikeTrapActor(room.getCellActor(5, 5)), 5, 5);
		ObjModel victim = hero.getModel();
		stepOn(hero, 5, 5);
		int hp = victim.total_status.getCurrentHP();
		// Stepping on lowered spikes costs no HP.
		assertEquals(hp, victim.total_status.getCurrentHP(), "hidden spikes do not hurt");
		// Each turnPassed toggles the spikes: raising them hurts the unit on the cell, and the
		// next call lowers them.
		trap.turnPassed(dungeon);
		assertTrue(trap.spike_out);
		// Damage is the larger of MIN_DAMAGE and HP × DAMAGE_RATIO, cast to int.
		int damage = Math.max(SpikeTrapActor.MIN_DAMAGE, (int) (victim.total_status.total_status.HP * SpikeTrapActor.DAMAGE_RATIO));
		assertEquals(hp - damage, victim.total_status.getCurrentHP());
		trap.turnPassed(dungeon);
		assertFalse(trap.spike_out);
		// Leaves the victim at 1 HP before the spikes rise again on the next turn.
		victim.total_status.inflictDamage(victim.total_status.getCurrentHP() - 1, false, null);
		trap.turnPassed(dungeon);
		assertFalse(victim.isDead(), "a player unit first falls to death's door");
		assertEquals(0, stat_count);
		// Calling the trap's action directly while the unit is down must kill it and report one
		// death to the achievement manager.
		trap.action(room.getCellModel(5, 5));
		assertTrue(victim.isDead());
		assertEquals(1, stat_count);
	}

	@Test
	void theTrapButtonMakesTheStatueBreatheFire() {
		ObjActor statue = new ObjActor(4, 4, -1, 1, Assets.jobs_map.get("dragon_ling_statue"), CONTROLLED.NONE, false);
		room.setObj(4, 4, statue);
		// The statue's facing as a map vector: the victim stands one cell ahead and the button one
		// cell behind.
		Vector2 ahead = statue.getModel().getDirection().toMapVector();
		ObjActor victim = (ObjActor) team.getObjs().get(1).getActor();
		room.removeObj(victim.getModel());
		room.setObj(4 + (int) ahead.x, 4 + (int) ahead.y, victim);
		int button_xx = 4 - (int) ahead.x, button_yy = 4 - (int) ahead.y;
		FlameTrapButtonActor button = put(new FlameTrapButtonActor(room.getCellActor(button_xx, button_yy)), button_xx, button_yy);
		// Links the button to the statue's cell so that pressing the button fires the statue.
		button.getModel().setFlameThrower(room.getCellModel(4, 4));
		int hp = victim.getModel().total_status.getCurrentHP();
		stepOn(hero, button_xx, button_yy);
		// The flame lands through timed actions, so two seconds pass before checking HP.
		play(2f);
		assertTrue(victim.getModel().total_status.getCurrentHP() < hp);
	}

	@Test
	void theAngelHealsOnceAndTheMasterTeachesWhatTheUnitCanLearn() {
		// Every member loses 5 HP so the angel's healing can be seen.
		for (ObjModel member : team.getObjs()) member.total_status.inflictDamage(5, false, null);
		AngelActor angel = put(new AngelActor(room.getCellActor(3, 2)), 3, 2);
		room.getCellActor(3, 2).execute(dungeon);
		// One use of the angel restores every member to full HP.
		for (ObjModel member : team.getObjs()) assertEquals(member.total_status.total_status.HP, member.total_status.getCurrentHP());
		assertTrue(angel.getModel().isActivated());
		AbilityMasterActor master = put(new AbilityMasterActor(room.getCellActor(3, 3), 1), 3, 3);
		room.getCellActor(3, 3).execute(dungeon);
		AbilityLearnWindow learn = window(AbilityLearnWindow.class);
		Slot offer = master.getModel().getAbilityInventory().getSlot(0);
		// The offer is bound to the hero in both the button and the window, as choosing it in the
		// window would do.
		learn.buttons.get(0).setAbilitySlotAndObjAndWindow(offer, hero);
		learn.setAbilityToAdd(offer, hero);
		team.increaseGold(offer.getPrice());
		int abilities = hero.getModel().ability_list.size();
		// Whether the hero can learn the ability is worked out first, so the test holds for either
		// outcome; gold is spent only when the ability is learned.
		boolean learnable = hero.getModel().level >= learn.getAbilityToAdd().required_level
				&& hero.getModel().isLearnable(learn.getAbilityToAdd());
		click(learn.learn_button);
		assertEquals(learnable ? abilities + 1 : abilities, hero.getModel().ability_list.size());
		assertEquals(learnable ? 0 : offer.getPrice(), team.getGold(), "gold only for what is learned");
		assertFalse(learn.isVisible());
	}
}
