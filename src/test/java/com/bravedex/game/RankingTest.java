/*
 * Checks how runs are ranked and stored, and that the rankings screen opens the team of a run.
 * Each test starts with no rankings file and no cached list, so getRankingList starts from
 * nothing. run builds an entry with a swordsman of a chosen level and a cleric. describe shortens
 * an entry to its floor, c for cleared, e for easy, and the hero's level. findButton and click
 * drive the UI without touch events.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.ranking.RankingElt;
import com.bravedex.game.screens.MenuScreen;
import com.bravedex.game.screens.RankingsScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;

/** The rankings: their order, the file that keeps them between starts, and the screen that shows them. */
class RankingTest extends GameTest {

	@BeforeEach
	void noRankingsYet() {
		Gdx.files.local(RankingElt.FILE_NAME).delete();
		// Dropping the cached list makes the next getRankingList go back to the file.
		Global.ranking_list = null;
	}

	static RankingElt run(int floor, boolean cleared, boolean easy_mode, int hero_level) {
		RankingElt elt = new RankingElt();
		elt.team_members.add(new Json().fromJson(ObjModel.Seed.class,
				"{job:swordsman,sprites_name:hero,level:" + hero_level + ",equipment_name:[null,leather_armor,short_sword,buckler,null]}"));
		elt.team_members.add(new Json().fromJson(ObjModel.Seed.class, "{job:cleric,level:1,equipment_name:[mitre,cloth_robe,club,null,null]}"));
		elt.dungeon_level = floor;
		elt.cleared = cleared;
		elt.easy_mode = easy_mode;
		return elt;
	}

	static String describe(RankingElt elt) {
		// Example: floor 5, cleared, easy mode and hero level 9 give 5ce9. An empty place gives -.
		return elt == null ? "-" : elt.dungeon_level + (elt.cleared ? "c" : "") + (elt.easy_mode ? "e" : "") + elt.team_members.get(0).getLevel();
	}

	static ArrayList<String> describe(ArrayList<RankingElt> list) {
		ArrayList<String> out = new ArrayList<String>();
		for (RankingElt elt : list) out.add(describe(elt));
		return out;
	}

	@Test
	void theBestFiveAndTheRecentRunAreKeptAcrossStarts() {
		Global.addRanking(run(2, false, false, 3));
		Global.addRanking(run(3, false, true, 5));
		Global.addRanking(run(2, false, false, 4));
		Global.addRanking(run(5, true, true, 9));
		Global.addRanking(run(4, false, false, 1));
		Global.addRanking(run(1, false, false, 1));
		Global.addRanking(run(1, false, false, 2));
		ArrayList<String> expected = new ArrayList<String>();
		// cleared first, then normal before easy, then the deeper floor, then the hero's level
		for (String s : new String[] {"5ce9", "41", "24", "23", "12", "12"}) expected.add(s);
		assertEquals(expected, describe(Global.getRankingList()));

		// Clearing the cache and reading the list again shows that the same list was written to
		// the file.
		Global.ranking_list = null;
		assertEquals(expected, describe(Global.getRankingList()));
	}

	@Test
	void aRowOfTheRankingsScreenOpensItsTeam() {
		Global.addRanking(run(3, false, false, 2));
		MenuScreen menu = new MenuScreen(game);
		menu.show();
		click(findButton(Global.getUIStage().getRoot(), Assets.getBundle("rankings")));
		assertInstanceOf(RankingsScreen.class, game.getScreen());
		// Each row's text starts with its rank, so this finds the first row.
		TextButton row = findButton(Global.getUIStage().getRoot(), "  1 :");
		assertTrue(row.getText().toString().contains(Assets.getBundle("floor_reached") + " : 3"));
		click(row);
		assertTrue(Global.ranking_window.isVisible());
		assertSame(Global.getUIStage(), Global.ranking_window.getStage());
	}

	static TextButton findButton(Group group, String text_start) {
		// Searches depth first and returns the first TextButton whose text starts with the prefix,
		// or null.
		for (Actor child : group.getChildren()) {
			if (child instanceof TextButton && ((TextButton) child).getText().toString().startsWith(text_start)) return (TextButton) child;
			if (child instanceof Group) {
				TextButton found = findButton((Group) child, text_start);
				if (found != null) return found;
			}
		}
		return null;
	}

	static void click(Actor actor) {
		for (EventListener listener : actor.getListeners()) {
			// Calls clicked directly with a null event, so only ClickListeners are reached and
			// touch handling is skipped.
			if (listener instanceof ClickListener) ((ClickListener) listener).clicked(null, 0, 0);
		}
	}
}
