/*
 * Checks how a run ends: a game over, a party wiped out by an area attack, a boss kill, and the
 * final win. Each case is checked for its ranking entry, achievements, saved game and next screen.
 * Before each test a recording achievement manager is installed, the rankings file is deleted, and
 * a new run is built and saved; the rankings record that run as easy mode. After each test the
 * null manager is put back. The game posts its end-of-run work for the next frame, so tests call
 * nextFrame to run it with the game as the application's listener.
 */
package com.bravedex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.achievementManagers.NullAchievementManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonSeed;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.dungeon.RoomGroup;
import com.bravedex.game.ranking.RankingElt;
import com.bravedex.game.screens.MenuScreen;
import com.bravedex.game.screens.WinScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;

/** The end of a run: a dead party or the fallen final boss, recorded in the rankings and the achievements. */
class RunEndTest extends GameTest {
	RecordingAchievements achievements = new RecordingAchievements();

	/** Keeps what reaches the achievement manager; the game-over stat starts at a given count. */
	static class RecordingAchievements extends NullAchievementManager {
		ArrayList<ACHIEVEMENT> set = new ArrayList<ACHIEVEMENT>();
		/**
		 * Counts each ST_GAME_OVER addition and is read back through getIntStats, so a test can
		 * preset the count.
		 */
		int game_overs;

		@Override
		public boolean setAchievement(ACHIEVEMENT achievement) {
			set.add(achievement);
			// Returning true reports every achievement as set.
			return true;
		}

		@Override
		public boolean addIntStats(STAT stat) {
			if (stat == STAT.ST_GAME_OVER) game_overs++;
			return true;
		}

		@Override
		public int getIntStats(STAT stat) {
			return stat == STAT.ST_GAME_OVER ? game_overs : 0;
		}
	}

	@BeforeEach
	void newRun() {
		// what other tests left for the next frame ends their runs before this one starts
		((HeadlessApplication) Gdx.app).executeRunnables();
		Gdx.files.local(RankingElt.FILE_NAME).delete();
		Global.ranking_list = null;
		Global.achievement_manager = achievements;
		new DungeonGroup(new DungeonSeed(true));
		// Saved here so that each test can check that the end of the run removes the save.
		Global.saveToFile();
	}

	@AfterEach
	void backToTheNullManager() {
		Global.achievement_manager = new NullAchievementManager();
	}

	/** Runs what the game posted for the next frame, with the game as the application's listener. */
	static void nextFrame() {
		final Application app = Gdx.app;
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
				(proxy, method, args) -> method.getName().equals("getApplicationListener") ? game : method.invoke(app, args));
		try {
			((HeadlessApplication) app).executeRunnables();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	void aDeadPartyEndsTheRunInTheRankingsAndTheMenu() {
		int party_size = Global.getPlayerTeam().getObjs().size();
		Global.gameOver();
		// A second call adds no second ranking, stat count or achievement.
		Global.gameOver();
		nextFrame();

		// Index 5 holds the most recent run even when fewer than five runs are ranked; as the only
		// run, it is also first.
		RankingElt recent = Global.getRankingList().get(5);
		assertFalse(recent.cleared);
		assertTrue(recent.easy_mode);
		assertEquals(1, recent.dungeon_level);
		assertEquals(party_size, recent.team_members.size());
		assertSame(recent, Global.getRankingList().get(0));
		// One game over is counted, and only the first game-over achievement is set.
		assertEquals(1, achievements.game_overs);
		assertEquals(1, achievements.set.size());
		assertEquals(AchievementManager.ACHIEVEMENT.ACH_GAME_OVER_1, achievements.set.get(0));
		// The save is gone, the dungeon model is cleared and the menu is shown.
		assertFalse(Global.hasSavedGame());
		assertNull(Global.current_dungeon_model);
		assertInstanceOf(MenuScreen.class, game.getScreen());
	}

	@Test
	void aPartyWipedByAnAreaBlowWithAUnitInALaterCellEndsAsAGameOver() {
		DungeonGroup dungeon = Global.current_dungeon_group;
		dungeon.setCamera(new OrthographicCamera());
		RoomGroup room = dungeon.getCurrentRoom();
		emptyRoom(room);
		while (Global.getPlayerTeam().getObjs().size() > 1) Global.getPlayerTeam().getObjs().remove(1);
		ObjModel hero = Global.getPlayerTeam().getObjs().get(0);
		room.setObj(2, 2, (ObjActor) hero.getActor());
		// The hero starts at 0 HP with is_deaths_door set, ready to fall to the ogre's blow.
		hero.total_status.current_hp = 0;
		hero.is_deaths_door = true;
		ObjActor ogre = new ObjActor(3, 2, 1, 1, Assets.jobs_map.get("ogre"), Constants.CONTROLLED.AI);
		room.setObj(3, 2, ogre);
		// a neutral unit in a cell of the area after the hero's
		ObjActor bystander = new ObjActor(4, 3, 2, 1, Assets.jobs_map.get("rat"), Constants.CONTROLLED.AI);
		room.setObj(4, 3, bystander);
		ogre.getModel().ability_list.clear();
		// The ogre has only Stomp, so its turn uses that area attack.
		ogre.getModel().ability_list.add(new AbilityContainer(Assets.abilities_map.get("Stomp"), 1));
		GFSM gfsm = dungeon.getGfsm();
		gfsm.update(dungeon, 0);
		hero.obj_state = 0;
		// A dodge of -100 for the hero and the rat keeps the blow from missing either of them.
		hero.total_status.total_status.DODGE = bystander.getModel().total_status.total_status.DODGE = -100;
		// Runs at most 600 frames of 1/60 s, ten seconds in all, and stops as soon as the state
		// machine reaches RUN_ENDED.
		for (int frame = 0; frame < 600 && gfsm.getState() != GFSM.RUN_ENDED; frame++) {
			dungeon.act(1 / 60f);
			gfsm.update(dungeon, 1 / 60f);
		}
		// Two more updates, one of two seconds, move the state machine past the end before
		// nextFrame runs what it posted.
		gfsm.update(dungeon, 2f);
		gfsm.update(dungeon, 0);
		nextFrame();
		// The wiped run is ranked as not cleared, and the menu follows.
		assertFalse(Global.getRankingList().get(5).cleared);
		assertInstanceOf(MenuScreen.class, game.getScreen());
	}

	@Test
	void theFiftiethGameOverUnlocksTheAchievementsUpToFifty() {
		// With 49 earlier game overs this one makes 50, which sets three achievements, among them
		// those for 25 and 50.
		achievements.game_overs = 49;
		Global.gameOver();
		nextFrame();
		assertEquals(3, achievements.set.size());
		assertTrue(achievements.set.contains(AchievementManager.ACHIEVEMENT.ACH_GAME_OVER_25));
		assertTrue(achievements.set.contains(AchievementManager.ACHIEVEMENT.ACH_GAME_OVER_50));
	}

	@Test
	void aBossKillReachesTheAchievementManager() {
		// The final true builds the easy form, whose death sets the easy defeat achievement.
		ObjActor boss = new ObjActor(0, 0, 1, 5, Assets.jobs_map.get("putrid_god"), Constants.CONTROLLED.AI, true);
		boss.getModel().total_status.current_hp = 0;
		// At 0 HP the death check reports the unit dead and runs its death, which reaches the
		// recorder.
		assertTrue(boss.getModel().checkDeadandExecuteDead(Global.current_dungeon_group, null));
		assertEquals(1, achievements.set.size());
		assertEquals(AchievementManager.ACHIEVEMENT.ACH_DEFEAT_NOG_EASY, achievements.set.get(0));
	}

	@Test
	void theFallOfTheFinalBossShowsTheWinScreenAndRanksTheRunCleared() {
		// With room_zzz at 2, the floor in the ranking comes out as 3.
		Global.current_dungeon_model.dungeon_status.room_zzz = 2;
		Global.winGame();
		nextFrame();

		RankingElt recent = Global.getRankingList().get(5);
		assertTrue(recent.cleared);
		assertEquals(3, recent.dungeon_level);
		// A win counts no game over, removes the save and shows the win screen.
		assertEquals(0, achievements.game_overs);
		assertFalse(Global.hasSavedGame());
		assertInstanceOf(WinScreen.class, game.getScreen());
	}
}
