/*
 * Process-wide static state that screens, the HUD and the models read: options and their defaults,
 * device kind, the running dungeon with its status, party, room and selection, the actor registry,
 * the rankings and the HUD. The setters for party, selection and slot copy their value into
 * dungeon_status while a run exists, so the run's status carries them too. A run ends on the next
 * frame: it is ranked, the saves are deleted, every run field is cleared and the screen is
 * swapped. Most window helpers forward straight to the HUD, so setHUD must have run first.
 */
package com.bravedex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.achievementManagers.NullAchievementManager;
import com.bravedex.game.achievementManagers.SteamAchievementManager;
import com.bravedex.game.actors.ActorManager;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.BasicModel;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.devices.ItemShrineModel;
import com.bravedex.game.actors.devices.JanusShrineModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonModel;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.actors.tables.BasicWindow;
import com.bravedex.game.actors.tables.MercShop;
import com.bravedex.game.actors.tables.RankingWindow;
import com.bravedex.game.actors.tables.ShopInventory;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.ranking.RankingElt;
import com.bravedex.game.saveAndLoader.SaveAndLoader;
import com.bravedex.game.screens.BasicScreen;
import com.bravedex.game.screens.MenuScreen;
import com.bravedex.game.screens.WinScreen;

import java.util.ArrayList;

/**
 * Game-wide state: the options, the running dungeon and its selection, the actor registry, the
 * windows of the UI stage and the achievement manager.
 */
public class Global {

	public enum DEVICE_TYPE {
		DESKTOP, PHONE_ANDROID, TABLET_ANDROID
	}

	public enum PROD_TYPE {
		DEMO, COMMERCIAL
	}

	public static final boolean DEBUG_MODE = false;
	public static final float UI_SCREEN_WIDTH = 1280;
	public static final float UI_SCREEN_HEIGHT = 720;
	/** Window size of the smallest window multiplier. */
	public static final int BASE_WINDOW_WIDTH = 640, BASE_WINDOW_HEIGHT = 360;
	/**
	 * A local file; deleteSavedGame also removes the companion save_temp.sav.
	 */
	public static final String SAVE_FILE_NAME = "save.sav";

	public static DEVICE_TYPE device_type = DEVICE_TYPE.DESKTOP;
	public static PROD_TYPE prod_type = PROD_TYPE.COMMERCIAL;

	/**
	 * Null until startAchievementManager runs; endRun calls it on every game over.
	 */
	public static AchievementManager achievement_manager;
	public static BasicScreen current_screen;
	public static Music music;

	public static DungeonGroup current_dungeon_group;
	/**
	 * A non-null current_dungeon_model marks a run in progress: saveToFile, saveToMemory and
	 * endRun all test it, and endRun sets it back to null.
	 */
	public static DungeonModel current_dungeon_model;
	public static DungeonModel.DungeonStatus dungeon_status;
	public static SaveAndLoader save_and_loader;

	public static RankingWindow ranking_window;

	/**
	 * option stays null until setOption; HUD.act reads getOption().scroll_abilities, so it must be
	 * set before the HUD acts. default_option is built by checkDeviceandSetDefaultOption.
	 */
	static OptionElts option, default_option;
	static Stage ui_stage;
	static HUD hud;
	static RoomGroup current_room;
	static Team player_team;
	static ObjActor selected_obj;
	static AreaCellActor selected_cell;
	/**
	 * Created once at class load; clearActorManager resets it rather than replacing it.
	 */
	static ActorManager actor_manager = new ActorManager();
	/**
	 * Loaded lazily by getRankingList, which always leaves at least six entries.
	 */
	static ArrayList<RankingElt> ranking_list;

	/**
	 * The user's settings, read from and written to settings.json.
	 */
	public static class OptionElts {
		public float music_volume = 0.5f;
		public float sound_volume = 0.5f;
		public float zoom = 1f;
		public boolean zoom_lock = false;
		public boolean pan_lock = false;
		public boolean full_screen = false;
		public boolean confirm_input = false;
		public boolean use_short_cut = true;
		public boolean auto_choose = true;
		public boolean show_icon_name = true;
		public boolean scroll_abilities = true;
		public String language = "ENGLISH";
		public int window_multiplier = 2;

		/**
		 * Every field is a primitive or a String, so the copy shares no mutable state; a field
		 * added to the class must also be added here, or copies quietly lose it.
		 */
		public OptionElts copy() {
			OptionElts copy = new OptionElts();
			copy.music_volume = music_volume;
			copy.sound_volume = sound_volume;
			copy.zoom = zoom;
			copy.zoom_lock = zoom_lock;
			copy.pan_lock = pan_lock;
			copy.full_screen = full_screen;
			copy.confirm_input = confirm_input;
			copy.use_short_cut = use_short_cut;
			copy.auto_choose = auto_choose;
			copy.show_icon_name = show_icon_name;
			copy.scroll_abilities = scroll_abilities;
			copy.language = language;
			copy.window_multiplier = window_multiplier;
			return copy;
		}

		public void setMusicVolume(float volume) {
			// Applied at once to the music that is playing, if any.
			music_volume = volume;
			if (music != null) {
				music.setVolume(volume);
			}
		}

		public void setZoom(float zoom) {
			this.zoom = zoom;
			// Pushed to the active screen so the view follows at once.
			if (current_screen != null) {
				current_screen.applyZoom(zoom);
			}
		}

		public void setLanguage(String language) {
			// Bundles are reloaded only when the name actually changes; a null language throws
			// here.
			boolean changed = !language.equals(this.language);
			this.language = language;
			if (changed) {
				Assets.reloadBundle();
			}
		}

		/**
		 * Switches between full screen and a window of window_multiplier times the base size; the
		 * fields keep the mode that is in effect afterwards.
		 */
		public boolean setScreenMode(int window_multiplier, boolean full_screen) {
			boolean success;
			if (full_screen) {
				// Full screen uses the monitor's current display mode, not window_multiplier.
				Graphics.DisplayMode mode = Gdx.graphics.getDisplayMode();
				success = Gdx.graphics.setFullscreenMode(mode);
			} else {
				// For example, multiplier 2 gives 1280 x 720, the size of the UI stage.
				success = Gdx.graphics.setWindowedMode(BASE_WINDOW_WIDTH * window_multiplier, BASE_WINDOW_HEIGHT * window_multiplier);
			}
			// On failure the fields are left alone, so they still describe the mode that is in
			// effect.
			if (success) {
				this.window_multiplier = window_multiplier;
				this.full_screen = full_screen;
			}
			return success;
		}
	}

	/**
	 * Sets device_type from the platform and builds that device's defaults.
	 */
	public static void checkDeviceandSetDefaultOption() {
		// Every Android device counts as a phone; TABLET_ANDROID is never chosen here.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			device_type = DEVICE_TYPE.PHONE_ANDROID;
		} else {
			device_type = DEVICE_TYPE.DESKTOP;
		}
		default_option = new OptionElts();
		// Off the desktop the view starts more zoomed out and the ability row does not scroll.
		if (device_type != DEVICE_TYPE.DESKTOP) {
			default_option.zoom = 0.75f;
			default_option.scroll_abilities = false;
		}
	}

	public static OptionElts getOption() {
		return option;
	}

	public static void setOption(OptionElts option_to_set) {
		option = option_to_set;
	}

	public static OptionElts getDefaultOption() {
		return default_option;
	}

	public static DEVICE_TYPE getDeviceType() {
		return device_type;
	}

	/**
	 * The Steam manager where a Steam client runs, otherwise the null manager.
	 */
	public static void startAchievementManager() {
		if (SteamAchievementManager.isAvailable()) {
			achievement_manager = new SteamAchievementManager();
		} else {
			achievement_manager = new NullAchievementManager();
		}
		// Started whichever manager was chosen, so callers never test for a missing one.
		achievement_manager.achievementStart();
	}

	// ---------------------------------------------------------------- actors

	public static void addActorToManager(BasicActor actor) {
		// getActor(id) later resolves the actor through this registry.
		actor_manager.addActor(actor);
	}

	/**
	 * The model takes the id of its actor, so getActor finds the actor from the model.
	 */
	public static void addModelToManager(BasicModel model, int id) {
		// Only stores the id; the model itself is not registered anywhere.
		model.id = id;
	}

	public static BasicActor getActor(int id) {
		return actor_manager.getActor(id);
	}

	public static void removeActor(int id) {
		actor_manager.removeActor(id);
	}

	public static void clearActorManager() {
		// Empties the registry in place; endRun calls this when a run finishes.
		actor_manager.reset();
	}

	// ---------------------------------------------------------------- the run

	public static Team getPlayerTeam() {
		return player_team;
	}

	/** The party of the run; the run's status keeps it too, to take it out of a room on loading. */
	public static void setPlayerTeam(Team team) {
		player_team = team;
		// Mirrored so the run's status always names the current party.
		if (dungeon_status != null) dungeon_status.player_team = team;
	}

	public static RoomGroup getCurrentRoom() {
		return current_room;
	}

	public static void setCurrentRoom(RoomGroup room) {
		current_room = room;
	}

	public static ObjActor getSelectedObj() {
		return selected_obj;
	}

	public static ObjModel getSelectedModel() {
		return selected_obj != null ? selected_obj.getModel() : null;
	}

	public static void setSelectedObj(ObjActor obj) {
		selected_obj = obj;
		if (dungeon_status != null) {
			// The status keeps the model rather than the actor.
			dungeon_status.selected_model = obj != null ? obj.getModel() : null;
		}
	}

	public static void setSelectedCell(AreaCellActor cell) {
		selected_cell = cell;
	}

	public static AreaCellActor getSelectedCell() {
		return selected_cell;
	}

	public static void setSelectedSlot(Slot slot) {
		if (dungeon_status != null) {
			// The selected slot lives only in the run's status; without a run it is dropped and
			// getSelectedSlot returns null.
			dungeon_status.selected_slot = slot;
		}
	}

	public static Slot getSelectedSlot() {
		return dungeon_status != null ? dungeon_status.selected_slot : null;
	}

	/** The item of the selected slot, which the item abilities throw, drop or use. */
	public static EquipActor getSelectedEquip() {
		Slot slot = getSelectedSlot();
		return slot != null ? slot.getEquip() : null;
	}

	/**
	 * Levels up every member of the team whose experience is enough, once per level gained.
	 */
	public static void checkAndExecuteLevelUpTeam(Team team) {
		// A null team is ignored.
		if (team == null) return;
		for (ObjModel member : team.getObjs()) {
			if (member != null) {
				// Loops for as long as checkLevelUp stays true, so enough experience for several
				// levels calls levelUp several times; levelUp must change what checkLevelUp tests.
				// The member's actor must be an ObjActor.
				while (member.checkLevelUp()) {
					((ObjActor) member.getActor()).levelUp();
				}
			}
		}
	}

	// ---------------------------------------------------------------- saving

	static SaveAndLoader getSaveAndLoader() {
		// Created on first use and reused afterwards.
		if (save_and_loader == null) {
			save_and_loader = new SaveAndLoader();
		}
		return save_and_loader;
	}

	/**
	 * Writes the running dungeon to the save file; without a run there is nothing to save.
	 */
	public static boolean saveToFile() {
		// Returns false when no run exists, so there is nothing to write.
		if (current_dungeon_model == null) {
			return false;
		}
		return getSaveAndLoader().saveToFile(SAVE_FILE_NAME);
	}

	/**
	 * Writes the status of the run (room, party, state) over the last full save.
	 */
	public static void saveToMemory() {
		// Does nothing outside a run.
		if (current_dungeon_model != null) {
			getSaveAndLoader().savePartialTemp();
		}
	}

	public static boolean loadGame() {
		return getSaveAndLoader().loadGame(SAVE_FILE_NAME);
	}

	public static boolean hasSavedGame() {
		// Only the main save counts; a lone save_temp.sav does not.
		return Gdx.files.local(SAVE_FILE_NAME).exists();
	}

	/**
	 * Forgets the finished run and its save files.
	 */
	public static void deleteSavedGame() {
		Gdx.files.local(SAVE_FILE_NAME).delete();
		Gdx.files.local("save_temp.sav").delete();
	}

	/**
	 * Ends the run when the player's party is dead: the game over is counted toward its
	 * achievements, the run is ranked, the save deleted and the menu shown.
	 */
	public static void gameOver() {
		endRun(false);
	}

	/**
	 * Ends the run when the final boss falls: the run is ranked as cleared, the save deleted and
	 * the win screen shown.
	 */
	public static void winGame() {
		endRun(true);
	}

	/**
	 * Finishes the run at the start of the next frame, so the screen that reports the end is not
	 * disposed while it acts; a second report in the same frame finds the run already ended.
	 */
	static void endRun(final boolean cleared) {
		// Posted to the next frame, so the screen that reported the end is not disposed while it
		// acts.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// The first runnable clears current_dungeon_model, so a second end posted in the
				// same frame stops here.
				if (current_dungeon_model == null) return;
				if (!cleared) {
					// The counter is raised before it is read, so the 25th game over unlocks
					// ACH_GAME_OVER_1 and ACH_GAME_OVER_25.
					achievement_manager.addIntStats(AchievementManager.STAT.ST_GAME_OVER);
					setGameOverAchievements(achievement_manager.getIntStats(AchievementManager.STAT.ST_GAME_OVER));
				}
				// Must come before the fields are cleared, since makeRankingElt reads
				// current_dungeon_model.
				addRanking(makeRankingElt(cleared));
				deleteSavedGame();
				// Every run field is dropped, so the next run starts from nulls.
				current_dungeon_model = null;
				current_dungeon_group = null;
				dungeon_status = null;
				player_team = null;
				current_room = null;
				selected_obj = null;
				selected_cell = null;
				clearActorManager();
				// The screen is swapped only when the application listener is a
				// SigmaFiniteDungeon.
				if (Gdx.app.getApplicationListener() instanceof SigmaFiniteDungeon) {
					SigmaFiniteDungeon game = (SigmaFiniteDungeon) Gdx.app.getApplicationListener();
					game.setScreen(cleared ? new WinScreen(game) : new MenuScreen(game));
				}
			}
		});
	}

	/** Unlocks the game-over achievements reached with this many game overs (the first at one). */
	static void setGameOverAchievements(int game_overs) {
		// Set on every game over regardless of the count; the higher tiers follow by threshold.
		achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_GAME_OVER_1);
		if (game_overs >= 25) achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_GAME_OVER_25);
		if (game_overs >= 50) achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_GAME_OVER_50);
		if (game_overs >= 100) achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_GAME_OVER_100);
	}

	/** The running dungeon as a finished run: the player's party, the floor reached and the mode. */
	static RankingElt makeRankingElt(boolean cleared) {
		RankingElt elt = new RankingElt();
		// Reads the party from team_lists[0] of the model's own status, not from
		// Global.dungeon_status, and stores seeds built from the members.
		for (ObjModel member : current_dungeon_model.dungeon_status.team_lists[0].getObjs()) {
			if (member != null) elt.team_members.add(new ObjModel.Seed(member));
		}
		// room_zzz counts from zero, so a run that ends on room_zzz 0 is ranked at level 1.
		elt.dungeon_level = current_dungeon_model.dungeon_status.room_zzz + 1;
		elt.cleared = cleared;
		elt.easy_mode = current_dungeon_model.easy_mode;
		return elt;
	}

	// ---------------------------------------------------------------- rankings

	/**
	 * The five best runs at 0..4 (null where none) and the most recent at 5, read once from
	 * rankings.json.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<RankingElt> getRankingList() {
		if (ranking_list == null) {
			// A missing file or one that fails to parse leaves an empty list.
			if (Gdx.files.local(RankingElt.FILE_NAME).exists()) {
				try {
					ranking_list = new Json().fromJson(ArrayList.class, RankingElt.class, Gdx.files.local(RankingElt.FILE_NAME));
				} catch (Exception e) {
					ranking_list = null;
				}
			}
			if (ranking_list == null) {
				ranking_list = new ArrayList<RankingElt>();
			}
			// Padded to six entries so index 5 always exists; a longer file is kept as it was
			// read.
			while (ranking_list.size() < 6) {
				ranking_list.add(null);
			}
		}
		return ranking_list;
	}

	/**
	 * Records a finished run: it becomes the recent one and takes its place among the best five,
	 * ordered by cleared, then floor reached, then the hero's level.
	 */
	public static void addRanking(RankingElt elt) {
		ArrayList<RankingElt> list = getRankingList();
		// The recent run is written before the insertion, so index 5 always ends up holding it.
		list.set(5, elt);
		for (int i = 0; i < 5; i++) {
			// Example: [A, B, null, null, null, r] with elt worse than A but better than B. It is
			// inserted at 1, giving [A, elt, B, null, null, null, elt]. Removing index 5 drops the
			// old fifth place, leaving [A, elt, B, null, null, elt]. When elt beats no entry, only
			// index 5 changes.
			if (list.get(i) == null || elt.isBetterThan(list.get(i))) {
				list.add(i, elt);
				list.remove(5);
				break;
			}
		}
		// The whole list, nulls included, is written to disk on every call.
		new Json().toJson(list, ArrayList.class, RankingElt.class, Gdx.files.local(RankingElt.FILE_NAME));
	}

	// ---------------------------------------------------------------- UI

	public static Stage getUIStage() {
		return ui_stage;
	}

	public static void setUIStage(Stage stage) {
		ui_stage = stage;
	}

	public static HUD getHUD() {
		return hud;
	}

	public static void setHUD(HUD new_hud) {
		hud = new_hud;
	}

	public static void showMessage(String text, int kind) {
		// The message and tooltip helpers skip quietly without a HUD; the window helpers below
		// call it directly.
		if (hud != null) hud.showMessage(text, kind);
	}

	public static void showBigMessage(String text, boolean positive) {
		showBigMessage(text, 2f, Constants.BOTTOM_OR_TOP.NORMAL, positive);
	}

	public static void showBigMessage(String text, Constants.BOTTOM_OR_TOP position, boolean positive) {
		showBigMessage(text, 2f, position, positive);
	}

	public static void showBigMessage(String text, float seconds, Constants.BOTTOM_OR_TOP position, boolean positive) {
		if (hud != null) hud.showBigMessage(text, seconds, position, positive);
	}

	public static void setTooltip(String text) {
		if (hud != null) hud.setTooltip(text);
	}

	public static void releaseTooltip() {
		if (hud != null) hud.releaseTooltip();
	}

	public static BasicWindow getCommonInventoryWindow() {
		return hud != null ? hud.common_inventory_window : null;
	}

	public static void setCommonInventoryWindow(Team team) {
		hud.showCommonInventoryWindow(team);
	}

	public static BasicWindow getObjInfoWindow() {
		// Unlike getCommonInventoryWindow, this one does not test for a missing HUD.
		return hud.obj_info_window;
	}

	public static void setObjInfoWindow(ObjActor obj) {
		hud.showObjInfoWindow(obj);
	}

	public static void setItemWindow(Slot slot) {
		hud.showItemWindow(slot);
	}

	public static void setShopWindow(ShopInventory shop_inventory) {
		hud.showShopWindow(shop_inventory);
	}

	public static void setShopitemWindow(Slot slot) {
		hud.showShopItemWindow(slot);
	}

	public static void setSellInventoryWindow(Team team) {
		hud.showSellInventoryWindow(team);
	}

	public static void setMercShopWindow(MercShop merc_shop) {
		hud.showMercShopWindow(merc_shop);
	}

	public static void setShrineWindow(JanusShrineModel shrine) {
		hud.showShrineWindow(shrine);
	}

	public static void setItemShrineWindow(ItemShrineModel shrine) {
		hud.showItemShrineWindow(shrine);
	}
}
