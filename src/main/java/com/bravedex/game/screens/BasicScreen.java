/*
 * Base of the game's screens. It owns the two stages and their viewports, registers itself as
 * Global.current_screen when shown, and disposes both stages when hidden. Subclasses add actors to
 * the stages and may replace the input processor after calling show.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

/**
 * A screen with two stages: the world stage, seen through the zoomable camera, and the UI stage
 * over it. Once shown, input reaches the UI stage first and then the world.
 */
public abstract class BasicScreen extends ScreenAdapter {
	protected SigmaFiniteDungeon game;
	protected Stage stage;
	protected Stage ui_stage;
	public OrthographicCamera camera;
	/** Set when a UI widget took the click, so the world ignores it. */
	public boolean clicked;

	public BasicScreen(SigmaFiniteDungeon game) {
		this.game = game;
		// The world's minimum size is half the UI's, so at camera zoom 1 world units appear about
		// twice as large as UI units.
		stage = new Stage(new ExtendViewport(Global.UI_SCREEN_WIDTH / 2, Global.UI_SCREEN_HEIGHT / 2));
		ui_stage = new Stage(new ExtendViewport(Global.UI_SCREEN_WIDTH, Global.UI_SCREEN_HEIGHT));
		// The world stage's camera is kept so that zoom and panning can change it directly.
		camera = (OrthographicCamera) stage.getCamera();
		// With no options loaded yet, the camera keeps its default zoom of 1.
		if (Global.getOption() != null) {
			applyZoom(Global.getOption().zoom);
		}
	}

	/** A zoom of 2 shows the world twice as large. */
	public void applyZoom(float zoom) {
		// A zoom of zero or below is ignored, and the camera keeps its current zoom.
		if (zoom > 0) {
			// The value is inverted; for example, zoom 0.5 sets camera.zoom to 2, which shows the
			// world at half size.
			camera.zoom = 1f / zoom;
		}
	}

	@Override
	public void show() {
		Global.current_screen = this;
		// The UI stage comes first, so a widget that handles an event keeps it from reaching the
		// world stage.
		Gdx.input.setInputProcessor(new InputMultiplexer(ui_stage, stage));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.08f, 0.07f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The world acts and draws before the UI, so UI widgets are painted over the dungeon.
		stage.act(delta);
		stage.draw();
		ui_stage.act(delta);
		ui_stage.draw();
		// The flag is reset only after both stages have acted, so it covers just the clicks of
		// this frame.
		clicked = false;
	}

	@Override
	public void resize(int width, int height) {
		// The world camera is not recentred, which keeps the current pan; only the UI camera is
		// recentred.
		stage.getViewport().update(width, height, false);
		ui_stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		// Hiding disposes the stages, so a screen that has been hidden cannot be shown again;
		// callers build a new one.
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
		ui_stage.dispose();
	}
}
