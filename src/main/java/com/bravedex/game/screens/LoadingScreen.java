/*
 * Starts loading in the constructor with Assets.load; each frame it advances the asset manager by
 * one step, then draws an animation frame and the progress percentage. When loading completes it
 * builds the assets, starts the looping music at the volume from the options, and moves to the
 * menu.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.SigmaFiniteDungeon;

/**
 * Plays the loading animation while the asset manager loads the game, then opens the menu.
 */
public class LoadingScreen extends BasicScreen {
	AssetManager manager;
	/**
	 * The batch and font belong to this screen and are disposed together with the stages.
	 */
	SpriteBatch batch = new SpriteBatch();
	BitmapFont font = new BitmapFont();
	float elapsed_time;

	public LoadingScreen(SigmaFiniteDungeon game, AssetManager manager) {
		super(game);
		this.manager = manager;
		// This only queues the loading; the work happens in the manager.update calls in render.
		Assets.load(manager);
	}

	@Override
	public void render(float delta) {
		elapsed_time += delta;
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The frame is still drawn on the call that finishes loading.
		boolean loaded = manager.update();
		// The UI viewport is applied by hand, because drawing goes through this screen's own batch
		// and not through the stage.
		ui_stage.getViewport().apply();
		batch.setProjectionMatrix(ui_stage.getCamera().combined);
		batch.begin();
		// Uses the loading animation on the game object, so that animation must already exist
		// before Assets are loaded.
		TextureRegion frame = (TextureRegion) game.loading_anim.getKeyFrame(elapsed_time);
		float x = ui_stage.getWidth() / 2, y = ui_stage.getHeight() / 2;
		batch.draw(frame, x - frame.getRegionWidth() / 2f, y - frame.getRegionHeight() / 2f);
		// Progress runs from 0 to 1 and is truncated; for example, 0.456 shows as 45%.
		font.draw(batch, (int) (manager.getProgress() * 100) + "%", x - 12, y - frame.getRegionHeight() / 2f - 10);
		batch.end();
		if (loaded) {
			// build runs only after every queued asset has loaded.
			Assets.build();
			Global.music = manager.get(Assets.MUSIC, Music.class);
			Global.music.setLooping(true);
			Global.music.setVolume(Global.getOption().music_volume);
			Global.music.play();
			// Switching hides this screen, which disposes it along with the batch and font.
			game.setScreen(new MenuScreen(game));
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		font.dispose();
	}
}
