/*
 * The game's entry point: on create it installs a crash handler, loads and sanitizes saved
 * settings, applies the screen mode, starts the achievement manager, builds a looping loading
 * animation and hands control to a loading screen that shares one asset manager. Each frame, the
 * current screen renders and then the achievement manager processes its callbacks. On an uncaught
 * exception it tries to save game state, then writes the stack trace to a timestamped log file,
 * with a fixed file name as fallback.
 */
package com.bravedex.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.screens.LoadingScreen;

import java.io.FileWriter;
import java.text.SimpleDateFormat;

public class SigmaFiniteDungeon extends Game {
	public static final String LOG = SigmaFiniteDungeon.class.getSimpleName();

	TextureAtlas atlas;
	public Animation loading_anim;
	private AssetManager manager;
	private BitmapFont system_font;
	Thread.UncaughtExceptionHandler ueha;


	@Override
	public void create () {
		// Installed first so failures during the rest of startup also trigger a save attempt and a
		// log file.
		Thread.setDefaultUncaughtExceptionHandler(new UEHA());

		manager = new AssetManager();



		// Must run before the next line, because setScreenMode reads the window multiplier and
		// full-screen flag from the option readOption leaves in place.
		readOption();
		Global.getOption().setScreenMode(Global.getOption().window_multiplier, Global.getOption().full_screen);
		Global.startAchievementManager();
		atlas = new TextureAtlas("sprite/creating.atlas");
		// At 0.05 s per frame, an atlas of 20 regions loops once per second.
		loading_anim = new Animation(0.05f, atlas.getRegions());
		loading_anim.setPlayMode(Animation.PlayMode.LOOP);

		setScreen(new LoadingScreen(this, manager));


	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}


	@Override
	public void render () {
		super.render();
		Global.achievement_manager.callBackProcessing();
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
	}
	public boolean readOption(){
        Global.checkDeviceandSetDefaultOption();
        if (Gdx.files.local("settings.json").exists()){
            try {
                Json json = new Json();
                // Any read or parse failure lands in the catch, which installs a copy of the
                // defaults, so later edits don't change the default object.
                Global.OptionElts opt = json.fromJson(Global.OptionElts.class, Gdx.files.local("settings.json"));
                Global.setOption(opt);
            }catch(Exception e){
                Global.setOption(Global.getDefaultOption().copy());
            }
        }
        if (Global.getOption() == null){
            Global.setOption(Global.getDefaultOption().copy());
        }
        // A zero zoom, as when the field is absent from the file, takes the default; a multiplier
        // below 1, for example 0, is clamped to 1.
        if (Global.getOption().zoom == 0.0f){
            Global.getOption().zoom = Global.getDefaultOption().zoom;
        } if (Global.getOption().window_multiplier < 1){
            Global.getOption().window_multiplier = 1;
        }
        // Only these three language values are kept; null or any other value reverts to the
        // default language.
        if (Global.getOption().language == null || (!Global.getOption().language.equals("한국어") && !Global.getOption().language.equals("CHINESE") && !Global.getOption().language.equals("ENGLISH"))){
            Global.getOption().language = Global.getDefaultOption().language;
        }

	    return true;
    }
	@Override
	public void dispose() {
		super.dispose();

		atlas.dispose();
		if (Global.achievement_manager != null){
            Global.achievement_manager.dispose();
        }
        Assets.nullifyStaticAssets();
	}
	class UEHA implements Thread.UncaughtExceptionHandler{

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			System.out.println("Error!!");
			try {
                // A failed save is only printed, so the log file below is still written.
                Global.saveToFile();
            }catch(Exception se){
                System.out.println("Failed to save");
			    se.printStackTrace();
            }
			System.out.println(t.getName() + " : " + getStackTrace(e));

            try {
                SimpleDateFormat  date_format = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
                // The timestamp uses dots rather than colons, so the file name stays valid on
                // systems that reject colons.
                FileWriter fw = new FileWriter(Gdx.files.getLocalStoragePath() + "SFD_err_log_" + date_format.format(System.currentTimeMillis()) + ".txt", false);
                fw.write(t.getName() + " : " + getStackTrace(e));
                fw.close();
            } catch (Exception e2){
                e2.printStackTrace();
                try{
                    FileWriter fw = new FileWriter(Gdx.files.getLocalStoragePath() + "SFD_err_log.txt", false);
                    fw.write(t.getName() + " : " + getStackTrace(e));
                    fw.close();
                }catch (Exception e3){
                    e3.printStackTrace();
                }
            }
		}

        private String getStackTrace(Throwable th) {
            java.io.Writer result = new java.io.StringWriter();
            java.io.PrintWriter printWriter = new java.io.PrintWriter(result);
            Throwable cause = th;
            // Prints each throwable in the cause chain in turn into one string.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            final String stacktraceAsString = result.toString();
            printWriter.close();

            return stacktraceAsString;
        }
	}
}
