/*
 * Builds a column of gold buttons on the UI stage, each playing the click sound before its action.
 * The actions start a new run, load the saved one, open the options window, or switch to another
 * screen. The language in use at build time is kept, and render rebuilds the whole menu once it
 * changes and the options window is closed.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.tables.OptionWindow;
import com.bravedex.game.actors.tables.RankingWindow;

/**
 * The main menu: a new game in normal or easy mode, continuing the saved run, the options, the
 * rankings, the short cut guide and quitting.
 */
public class MenuScreen extends BasicScreen {
	Table table;
	OptionWindow option_window;
	/** The language of the texts the menu was built with. */
	String language;

	public MenuScreen(final SigmaFiniteDungeon game) {
		super(game);
		// The UI stage is registered before any window is created for it.
		Global.setUIStage(ui_stage);
		language = Global.getOption().language;

		table = new Table(Assets.getSkin());
		table.setFillParent(true);
		table.add(new Label(Assets.getBundle("title"), Assets.getLabelStyle(Color.WHITE, true))).pad(30).row();

		addButton(Assets.getBundle("new_game"), new Runnable() {
			public void run() {
				startNewGame(false);
			}
		});
		addButton(Assets.getBundle("new_game_easy"), new Runnable() {
			public void run() {
				startNewGame(true);
			}
		});
		TextButton continue_button = addButton(Assets.getBundle("continue"), new Runnable() {
			public void run() {
				// The screen changes only if loading succeeded and set a dungeon group; otherwise
				// the menu stays.
				if (Global.loadGame() && Global.current_dungeon_group != null) {
					game.setScreen(new GameScreen(game, Global.current_dungeon_group));
				}
			}
		});
		// Both flags are read once, when the menu is built, so the button is disabled and hidden
		// whenever no save exists at that moment.
		continue_button.setDisabled(!Global.hasSavedGame());
		continue_button.setVisible(Global.hasSavedGame());
		addButton(Assets.getBundle("options"), new Runnable() {
			public void run() {
				// The window is created on first use and reused afterwards, so the stage never
				// holds two of them.
				if (option_window == null) {
					option_window = new OptionWindow();
					ui_stage.addActor(option_window);
				}
				option_window.showTable();
			}
		});
		addButton(Assets.getBundle("rankings"), new Runnable() {
			public void run() {
				// A new ranking window is built on every visit, before the rankings screen opens.
				Global.ranking_window = new RankingWindow(Assets.getSkin());
				game.setScreen(new RankingsScreen(game));
			}
		});
		addButton(Assets.getBundle("shortcuts"), new Runnable() {
			public void run() {
				game.setScreen(new ShortcutScreen(game));
			}
		});
		addButton(Assets.getBundle("quit"), new Runnable() {
			public void run() {
				Gdx.app.exit();
			}
		});
		ui_stage.addActor(table);
	}

	/** Once the options are closed after a change of language, the menu is built again in it. */
	@Override
	public void render(float delta) {
		super.render(delta);
		// The check runs after drawing, and a rebuild waits until the options window has been
		// closed or was never opened.
		if (!language.equals(Global.getOption().language) && (option_window == null || !option_window.isVisible())) {
			game.setScreen(new MenuScreen(game));
		}
	}

	TextButton addButton(String text, final Runnable on_click) {
		// Uses the skin's "gold" button style.
		TextButton button = new TextButton(text, Assets.getSkin(), "gold");
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playButtonClickSound();
				on_click.run();
			}
		});
		// Each button takes its own row, 300 wide with 6 of padding.
		table.add(button).width(300).pad(6).row();
		return button;
	}

	void startNewGame(boolean easy_mode) {
		// State from any earlier run is removed before the new dungeon is built from a fresh seed.
		Global.deleteSavedGame();
		Global.clearActorManager();
		DungeonGroup dungeon = new DungeonGroup(new DungeonSeed(easy_mode));
		game.setScreen(new GameScreen(game, dungeon));
	}
}
