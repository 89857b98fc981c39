/*
 * Checks how the game starts: reading settings.json into the global options, with unreadable or
 * out-of-range values replaced, and running from creation through loading until the menu screen
 * shows its buttons. Each test writes its own settings file and changes the global options, so the
 * options are saved before every test and put back after it.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.screens.MenuScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;

/** The start: the options read from settings.json and the way from loading to the menu. */
class StartTest extends GameTest {
	/**
	 * The options in use before the test, put back afterwards so one test's settings never reach
	 * another.
	 */
	Global.OptionElts kept;

	@BeforeEach
	void keep() {
		kept = Global.getOption();
	}

	@AfterEach
	void restore() {
		// Deleted so that a later readOption, in another test or run, does not find this test's
		// file.
		Gdx.files.local("settings.json").delete();
		Global.setOption(kept);
	}

	@Test
	void unreadableSettingsGiveTheDefaults() {
		// A lone opening brace cannot be parsed, so readOption has to fall back to the defaults.
		Gdx.files.local("settings.json").writeString("{", false);
		new SigmaFiniteDungeon().readOption();
		Json json = new Json();
		// Compared as JSON text because the two objects are distinct; assertNotSame then checks
		// that the current options are a separate object, so changing them leaves the defaults
		// untouched.
		assertEquals(json.toJson(Global.getDefaultOption()), json.toJson(Global.getOption()));
		assertNotSame(Global.getDefaultOption(), Global.getOption());
	}

	@Test
	void wrongZoomMultiplierAndLanguageArePutBack() {
		// Zoom 0, multiplier 0 and an unknown language must all be rejected, while the valid
		// volume of 0.2 must be kept.
		Gdx.files.local("settings.json").writeString("{zoom:0,window_multiplier:0,language:KLINGON,sound_volume:0.2}", false);
		new SigmaFiniteDungeon().readOption();
		assertEquals(Global.getDefaultOption().zoom, Global.getOption().zoom);
		assertEquals(1, Global.getOption().window_multiplier);
		assertEquals(Global.getDefaultOption().language, Global.getOption().language);
		assertEquals(0.2f, Global.getOption().sound_volume);
	}

	@Test
	void loadingHandsOverToTheMenu() {
		SigmaFiniteDungeon started_game = new SigmaFiniteDungeon();
		started_game.create();
		// At most 10000 frames, stopping as soon as the menu is the current screen; the assertion
		// below fails if loading never hands over.
		for (int frame = 0; frame < 10000 && !(Global.current_screen instanceof MenuScreen); frame++) {
			started_game.render();
		}
		assertInstanceOf(MenuScreen.class, Global.current_screen);
		ArrayList<String> texts = new ArrayList<String>();
		collectButtonTexts(Global.getUIStage().getRoot(), texts);
		assertTrue(texts.containsAll(java.util.List.of(Assets.getBundle("new_game"), Assets.getBundle("new_game_easy"),
				Assets.getBundle("options"), Assets.getBundle("rankings"), Assets.getBundle("shortcuts"), Assets.getBundle("quit"))), texts.toString());
	}

	/**
	 * Walks the actor tree depth first; a TextButton is itself a Group, so its children are walked
	 * too, but only TextButton actors add their text.
	 */
	static void collectButtonTexts(Actor actor, ArrayList<String> texts) {
		if (actor instanceof TextButton) {
			texts.add(((TextButton) actor).getText().toString());
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collectButtonTexts(child, texts);
			}
		}
	}
}
