/*
 * Checks the English, Korean and Chinese bundles. Each translation must have every English key,
 * switching the option must rebuild the menu, and during a run the HUD must rebuild only once the
 * option window closes. Texts are read straight from the bundle files and compared with the button
 * texts on the UI stage. Every test that changes the language restores the old one in a finally
 * block, because all tests share the options.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.screens.BasicScreen;
import com.bravedex.game.screens.GameScreen;
import com.bravedex.game.screens.MenuScreen;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/** The three languages: complete bundles, the menu following the option, a font for their letters. */
class LanguageTest extends GameTest {

	static ObjectMap<String, String> read(String file) throws IOException {
		ObjectMap<String, String> texts = new ObjectMap<String, String>();
		// Bundles are read as UTF-8 so that Hangul and Chinese text come through intact.
		try (Reader reader = Gdx.files.internal(file).reader("UTF-8")) {
			PropertiesUtils.load(texts, reader);
		}
		return texts;
	}

	@Test
	void everyEnglishKeyIsInKoreanAndChinese() throws IOException {
		ObjectMap<String, String> english = read("i18n/bundle.properties");
		for (String other : new String[] {"i18n/bundle_ko.properties", "i18n/bundle_zh.properties"}) {
			ObjectMap<String, String> texts = read(other);
			// Extra keys in a translation pass; only missing keys fail.
			for (String key : english.keys()) {
				assertTrue(texts.containsKey(key), other + " lacks " + key);
			}
		}
	}

	@Test
	void menuIsBuiltAgainInTheChosenLanguage() throws IOException {
		String kept = Global.getOption().language;
		try {
			game.setScreen(new MenuScreen(game));
			// English comes last, so the loop leaves the menu in English.
			String[][] languages = {{"한국어", "i18n/bundle_ko.properties"}, {"CHINESE", "i18n/bundle_zh.properties"}, {"ENGLISH", "i18n/bundle.properties"}};
			for (String[] language : languages) {
				BasicScreen shown = Global.current_screen;
				Global.getOption().setLanguage(language[0]);
				// One render lets the shown screen notice the new language and replace itself.
				shown.render(0);
				assertNotSame(shown, Global.current_screen);
				ArrayList<String> texts = new ArrayList<String>();
				StartTest.collectButtonTexts(Global.getUIStage().getRoot(), texts);
				// The new screen's buttons must include the new_game text from that language's
				// bundle.
				assertTrue(texts.contains(read(language[1]).get("new_game")), texts.toString());
			}
		} finally {
			Global.getOption().setLanguage(kept);
		}
	}

	@Test
	void theHudAndItsWindowsAreBuiltAgainOnceTheOptionsCloseInAnotherLanguage() throws IOException {
		String kept = Global.getOption().language;
		try {
			game.setScreen(new GameScreen(game, new DungeonGroup(new DungeonSeed(false))));
			BasicScreen shown = Global.current_screen;
			Global.getHUD().showOptionWindow();
			Global.getOption().setLanguage("한국어");
			// While the option window is open, rendering keeps the same screen.
			shown.render(0);
			assertSame(shown, Global.current_screen, "not while the options are open");
			Global.getHUD().option_window.setVisible(false);
			// Once the window is hidden, the next render builds a new game screen in Korean.
			shown.render(0);
			assertInstanceOf(GameScreen.class, Global.current_screen);
			assertNotSame(shown, Global.current_screen);
			// The option window is opened again to reach its buttons, which must show the Korean
			// text for default.
			Global.getHUD().showOptionWindow();
			ArrayList<String> texts = new ArrayList<String>();
			StartTest.collectButtonTexts(Global.getUIStage().getRoot(), texts);
			assertTrue(texts.contains(read("i18n/bundle_ko.properties").get("default")), texts.toString());
		} finally {
			Global.getOption().setLanguage(kept);
		}
	}

	@Test
	void fontDrawsHangulAndChinese() {
		// The test is skipped rather than failed when the font file is absent.
		assumeTrue(Gdx.files.absolute(Assets.FONT_FILE).exists(), "the CJK font is not installed");
		for (char letter : new char[] {'던', '전', '地', '城', 'A'}) {
			assertNotNull(Assets.getFont().getData().getGlyph(letter), "no glyph for " + letter);
		}
	}
}
