/*
 * Sets up one headless libGDX application for the whole test JVM and installs a proxy GL, so that
 * textures, shaders and batches can be made without a display. It then reads the options, starts
 * the achievement manager, and loads and builds every asset. The static started flag makes later
 * test classes skip all of this, so every test shares the game, the asset manager and the loaded
 * assets. emptyRoom strips a generated room so that a test can place its own units.
 */
package com.bravedex.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.Floor;
import com.bravedex.game.actors.dungeon.RoomGroup;
import org.junit.jupiter.api.BeforeAll;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Base of the tests: once per JVM it starts a headless libGDX over a GL that does nothing, reads the
 * options like the game's start and loads every asset, so subclasses can build models, actors,
 * windows and screens. The working directory is a scratch folder under the build directory.
 */
public abstract class GameTest {
	protected static SigmaFiniteDungeon game;
	protected static AssetManager manager;
	static boolean started;

	@BeforeAll
	static void startGame() {
		// The flag is static, so test classes after the first reuse the game and the assets
		// instead of loading them again.
		if (started) return;
		started = true;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering; tests drive frames and screens
		// themselves.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// Set after the application exists, so every later GL call reaches this proxy.
		Gdx.gl = Gdx.gl20 = mockGL();
		game = new SigmaFiniteDungeon();
		game.readOption();
		Global.startAchievementManager();
		manager = new AssetManager();
		// load only queues the files. finishLoading blocks until they are read, and only after
		// that can build use them.
		Assets.load(manager);
		manager.finishLoading();
		Assets.build();
	}

	/**
	 * A GL whose calls do nothing and return zero, false or an empty string; new objects get the
	 * handle 1 and shaders report that they compiled and linked, so batches and stages can be made.
	 */
	static GL20 mockGL() {
		// The proxy implements GL30, which extends GL20, so the same object serves either
		// interface.
		return (GL20) Proxy.newProxyInstance(GameTest.class.getClassLoader(), new Class<?>[] {GL30.class}, (proxy, method, args) -> {
			String name = method.getName();
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
				((IntBuffer) args[2]).put(0, 1);
			}
			Class<?> type = method.getReturnType();
			// Create and Gen calls return 1, so every new object gets a non-zero handle.
			if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
			if (type == boolean.class) return false;
			if (type == float.class) return 0f;
			if (type == long.class) return 0L;
			if (type == String.class) return "";
			// Void methods and methods returning objects get null.
			return null;
		});
	}

	/** Takes every unit and every floor device out of the room, so a test sets up its own. */
	protected static void emptyRoom(RoomGroup room) {
		int[] size = room.getModel().getRoomSize();
		for (int xx = 0; xx < size[0]; xx++) {
			for (int yy = 0; yy < size[1]; yy++) {
				ObjActor unit = room.getObjActor(xx, yy);
				if (unit != null) {
					room.removeObj(unit.getModel());
					unit.remove();
				}
				AreaCellActor cell = room.getCellActor(xx, yy);
				// Devices are removed only from plain floor cells; cells of other floor types keep
				// theirs.
				if (cell.getDevice() != null && cell.getModel().floor.floor_type == Floor.FloorType.FLOOR) {
					cell.getDevice().remove();
					cell.setDevice(null, room);
				}
			}
		}
		// The room's enemy list is emptied too, so it matches the cleared cells.
		room.getEnemyList().getObjs().clear();
	}
}
