/*
 * Starts the desktop game: Lwjgl3Application opens a window titled Dungeon at 1280 by 720 and runs
 * the game's loop in it until the window closes.
 */
package com.bravedex.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bravedex.game.SigmaFiniteDungeon;

/**
 * Opens the game's window; the game itself sets the window size from the options it reads.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Dungeon");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new SigmaFiniteDungeon(), config);
	}
}
