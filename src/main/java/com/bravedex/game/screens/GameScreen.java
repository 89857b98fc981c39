package com.bravedex.game.screens;

import com.bravedex.game.SigmaFiniteDungeon;
import com.bravedex.game.actors.dungeon.DungeonGroup;

// TODO(turns): the screen of a run
public class GameScreen extends BasicScreen {
	DungeonGroup dungeon;

	public GameScreen(SigmaFiniteDungeon game, DungeonGroup dungeon) {
		super(game);
		this.dungeon = dungeon;
	}

	public void quitDungeon() {
		game.setScreen(new MenuScreen(game));
	}
}
