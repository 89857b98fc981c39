/*
 * Loads and keeps every asset of the game in static fields. load queues files on an AssetManager;
 * once the manager has finished, build reads the skin, font and bundle and turns the atlases into
 * name-keyed sprite maps, then buildData reads the JSON data files into their maps. The font is
 * made with FreeType before the skin is queued, so the skin's "default-font" is that font.
 * nullifyStaticAssets disposes everything and clears the fields, after which load and build must
 * run again.
 */
package com.bravedex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.abilities.CancelAbility;
import com.bravedex.game.abilities.CycleCharAbility;
import com.bravedex.game.abilities.ObjInfoAbility;
import com.bravedex.game.abilities.OpenInventoryAbility;
import com.bravedex.game.abilities.OpenMapAbility;
import com.bravedex.game.abilities.SetDirectionAbility;
import com.bravedex.game.abilities.WaitAbility;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.dungeon.Floor;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.TurnEffectData;

import java.util.HashMap;
import java.util.Locale;

/**
 * Every asset of the game: queued on an AssetManager while the loading screen plays, then turned
 * into the shared maps that the models read by name.
 */
public class Assets {
	public static final String UI_ATLAS = "sprite/ui.atlas";
	public static final String NON_OBJ_ATLAS = "sprite/non_obj.atlas";
	public static final String OBJ_ATLAS = "sprite/objs.atlas";
	public static final String SKIN = "skin/uiskin.json";
	public static final String BUNDLE = "i18n/bundle";
	public static final String MUSIC = "sound/music.ogg";
	/** The CJK font of Debian's fonts-wqy-microhei; without it the texts use libGDX's own font. */
	public static final String FONT_FILE = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";
	/**
	 * Each name is queued as "sound/" + name and played by that same name through playSound.
	 */
	public static final String[] SOUNDS = {"hit.wav", "item.wav", "drop.wav", "shrine.wav", "slash.wav", "buff.wav",
			"nuff.wav", "cast_magic.wav", "charge_magic.wav", "decay.ogg", "FlameMagic.ogg", "fire_hit.wav",
			"flame_throw.wav", "gun_shoot.wav", "healing_sound.wav", "lightning.wav", "scream.wav",
			"sound_explosion.wav", "whoosh.wav", "button_click.wav", "meow.wav"};

	public static HashMap<String, TextureRegionSprites> texture_region_sprites_map;
	public static HashMap<String, NonObjSprites> non_obj_sprites_map;
	public static HashMap<String, ObjSprites> obj_sprites_map;
	public static HashMap<String, BasicAbility> abilities_map;
	public static HashMap<String, Job> jobs_map;
	public static HashMap<String, EquipModel.EquipSeed> equip_seed_map;
	public static HashMap<String, TurnEffectData> turn_effect_data_map;
	public static HashMap<String, RoomShapeType> room_shapes_map;
	public static HashMap<String, Floor> floors_map;

	/**
	 * Owns every queued asset; disposing it releases them all.
	 */
	static AssetManager manager;
	static Skin skin;
	static BitmapFont font, rune_font;
	static I18NBundle bundle;
	static Drawable background, slot_background;
	/**
	 * Kept alive because the font is incremental and makes new glyphs with it while drawing;
	 * disposed only in nullifyStaticAssets.
	 */
	static FreeTypeFontGenerator font_generator;

	/**
	 * Queues the files; the bundle follows the language of the options.
	 */
	public static void load(AssetManager asset_manager) {
		manager = asset_manager;
		manager.load(UI_ATLAS, TextureAtlas.class);
		manager.load(NON_OBJ_ATLAS, TextureAtlas.class);
		manager.load(OBJ_ATLAS, TextureAtlas.class);
		ObjectMap<String, Object> skin_resources = new ObjectMap<String, Object>();
		// Runs now, not through the manager, so the skin loader receives a finished font.
		skin_resources.put("default-font", makeFont());
		manager.load(SKIN, Skin.class, new SkinLoader.SkinParameter(UI_ATLAS, skin_resources));
		// The bundle's locale is fixed when it is queued; reloadBundle is needed to change it.
		manager.load(BUNDLE, I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(getLocale()));
		for (String sound : SOUNDS) {
			manager.load("sound/" + sound, Sound.class);
		}
		manager.load(MUSIC, Music.class);
	}

	/**
	 * Builds the maps once the manager has loaded everything. Sprites come first, because the
	 * turn effects, abilities and jobs look their sprites up by name.
	 */
	public static void build() {
		// Requires that the manager has finished loading; get fails for assets that are not loaded
		// yet.
		skin = manager.get(SKIN, Skin.class);
		font = skin.getFont("default-font");
		// The same font serves both getters.
		rune_font = font;
		bundle = manager.get(BUNDLE, I18NBundle.class);
		// A missing key returns a marked placeholder instead of throwing, so a missing translation
		// does not crash the UI.
		bundle.setExceptionOnMissingKey(false);
		background = skin.getDrawable("background");
		slot_background = skin.getDrawable("slot_background");

		texture_region_sprites_map = new HashMap<String, TextureRegionSprites>();
		for (TextureAtlas.AtlasRegion region : manager.get(UI_ATLAS, TextureAtlas.class).getRegions()) {
			texture_region_sprites_map.put(region.name, new TextureRegionSprites(region.name, region));
		}
		non_obj_sprites_map = new HashMap<String, NonObjSprites>();
		TextureAtlas non_obj_atlas = manager.get(NON_OBJ_ATLAS, TextureAtlas.class);
		for (TextureAtlas.AtlasRegion region : non_obj_atlas.getRegions()) {
			// Atlases can hold several regions of one name (its frames); the name is only turned
			// into sprites the first time.
			if (!non_obj_sprites_map.containsKey(region.name)) {
				non_obj_sprites_map.put(region.name, new NonObjSprites(region.name, framesOf(non_obj_atlas, region.name, 1), 0.1f, false));
			}
		}
		obj_sprites_map = new HashMap<String, ObjSprites>();
		TextureAtlas obj_atlas = manager.get(OBJ_ATLAS, TextureAtlas.class);
		for (TextureAtlas.AtlasRegion region : obj_atlas.getRegions()) {
			// "_arm" regions are not sprites of their own; the flag records whether the sprite has
			// one.
			if (!region.name.contains("_arm") && !obj_sprites_map.containsKey(region.name)) {
				obj_sprites_map.put(region.name, new ObjSprites(region.name, framesOf(obj_atlas, region.name, 8), 0.15f,
						obj_atlas.findRegion(region.name + "_arm") != null));
			}
		}
		buildData();
	}

	/**
	 * The frames of each animation: regions "name_n" give animation n; an animation without
	 * regions of its own repeats the frames of "name".
	 */
	@SuppressWarnings("unchecked")
	static Array<TextureRegion>[] framesOf(TextureAtlas atlas, String name, int animation_count) {
		Array<TextureRegion>[] frames = new Array[animation_count];
		// All regions named exactly name, in atlas index order; empty if there are none.
		Array<TextureAtlas.AtlasRegion> base = atlas.findRegions(name);
		for (int ani = 0; ani < animation_count; ani++) {
			Array<TextureAtlas.AtlasRegion> own = atlas.findRegions(name + "_" + ani);
			// Example: for "slime" with 8 animations, if only "slime_0" and "slime_3" exist, those
			// two get their own frames and the other six reuse the frames of "slime".
			frames[ani] = new Array<TextureRegion>(own.size > 0 ? own : base);
		}
		return frames;
	}

	/**
	 * Reads the game's data files: turn effects, abilities, equipment, jobs and room shapes.
	 */
	@SuppressWarnings("unchecked")
	public static void buildData() {
		Json json = new Json();
		// Fields in the files with no matching Java field are skipped instead of failing the read.
		json.setIgnoreUnknownFields(true);

		turn_effect_data_map = new HashMap<String, TurnEffectData>();
		// Turn effects are read before abilities, equipment and jobs.
		for (TurnEffectData.TurnEffectSeed seed : readArray(json, TurnEffectData.TurnEffectSeed.class, "data/turn_effects.json")) {
			turn_effect_data_map.put(seed.turn_effect_name, new TurnEffectData(seed));
		}

		abilities_map = new HashMap<String, BasicAbility>();
		// Built-ins go in first, so an ability of the same name in abilities.json replaces them.
		for (BasicAbility built_in : new BasicAbility[] {new CancelAbility(), new CycleCharAbility(), new ObjInfoAbility(),
				new OpenInventoryAbility(), new OpenMapAbility(), new WaitAbility(), new SetDirectionAbility()}) {
			abilities_map.put(built_in.getActionName(), built_in);
		}
		for (Ability.AbilitySeed seed : readArray(json, Ability.AbilitySeed.class, "data/abilities.json")) {
			abilities_map.put(seed.ability_name, new Ability(seed));
		}

		equip_seed_map = new HashMap<String, EquipModel.EquipSeed>();
		for (EquipModel.EquipSeed seed : readArray(json, EquipModel.EquipSeed.class, "data/equips.json")) {
			equip_seed_map.put(seed.name, seed);
		}

		jobs_map = new HashMap<String, Job>();
		for (Job job : readArray(json, Job.class, "data/jobs.json")) {
			// Each job is initialized before it is stored; the map only ever holds initialized
			// jobs.
			job.initialize();
			jobs_map.put(job.job_name, job);
		}

		room_shapes_map = new HashMap<String, RoomShapeType>();
		// Starts empty here; nothing in this method adds to it.
		floors_map = new HashMap<String, Floor>();
		for (RoomShapeType shape : readArray(json, RoomShapeType.class, "data/room_shapes.json")) {
			shape.initialize();
			room_shapes_map.put(shape.name, shape);
		}
	}

	/**
	 * The game's font: drawn from FONT_FILE with the letters of the chosen language's bundle, other
	 * letters being added when first drawn; libGDX's own font when the file is missing.
	 */
	static BitmapFont makeFont() {
		FileHandle font_file = Gdx.files.absolute(FONT_FILE);
		if (!font_file.exists()) {
			// Without the font file there is no generator, and the texts use libGDX's default
			// font.
			return new BitmapFont();
		}
		if (font_generator == null) {
			font_generator = new FreeTypeFontGenerator(font_file);
		}
		// Falls back to the base bundle file when there is none for the language.
		FileHandle bundle_file = Gdx.files.internal(BUNDLE + "_" + getLocale().getLanguage() + ".properties");
		if (!bundle_file.exists()) {
			bundle_file = Gdx.files.internal(BUNDLE + ".properties");
		}
		StringBuilder characters = new StringBuilder();
		(FreeTypeFontGenerator.DEFAULT_CHARS + bundle_file.readString("UTF-8")).chars().distinct()
				.filter(c -> c == 0 || c >= ' ').forEach(c -> characters.append((char) c));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 16;
		parameter.characters = characters.toString();
		// Incremental fonts make glyphs missing from the list the first time they are drawn.
		parameter.incremental = true;
		return font_generator.generateFont(parameter);
	}

	@SuppressWarnings("unchecked")
	static <T> Array<T> readArray(Json json, Class<T> type, String file) {
		return json.fromJson(Array.class, type, Gdx.files.internal(file));
	}

	static Locale getLocale() {
		// Without options, as before they are loaded, the base bundle is used.
		String language = Global.getOption() != null ? Global.getOption().language : null;
		if ("한국어".equals(language)) {
			return Locale.KOREAN;
		} else if ("CHINESE".equals(language)) {
			return Locale.CHINESE;
		}
		// ROOT makes the bundle loader read the base file with no language suffix.
		return Locale.ROOT;
	}

	/**
	 * Reloads the texts in the language of the options.
	 */
	public static void reloadBundle() {
		// Does nothing before load or after nullifyStaticAssets.
		if (manager != null && manager.isLoaded(BUNDLE)) {
			manager.unload(BUNDLE);
			manager.load(BUNDLE, I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(getLocale()));
			// Blocks until the bundle is loaded, so it is ready as soon as this returns.
			manager.finishLoadingAsset(BUNDLE);
			bundle = manager.get(BUNDLE, I18NBundle.class);
			bundle.setExceptionOnMissingKey(false);
		}
	}

	public static Skin getSkin() {
		return skin;
	}

	public static BitmapFont getFont() {
		return font;
	}

	public static BitmapFont getRuneFont() {
		return rune_font;
	}

	/**
	 * A label style on the shared font in the given colour; big uses the skin's "big" font when it
	 * has one.
	 */
	public static Label.LabelStyle getLabelStyle(Color color, boolean big) {
		// Uses the shared font when big is false or the skin has no "big-font".
		BitmapFont label_font = big && skin.has("big-font", BitmapFont.class) ? skin.getFont("big-font") : font;
		return new Label.LabelStyle(label_font, color);
	}

	public static Drawable getBackground() {
		return background;
	}

	public static Drawable getSlotBackground() {
		return slot_background;
	}

	public static String getBundle(String key) {
		// Ability and object texts are looked up under the keys "ab_", "ab_desc_", "obj_" and
		// "obj_desc_" plus the name.
		return bundle.get(key);
	}

	public static String getAbName(String ability_name) {
		return bundle.get("ab_" + ability_name);
	}

	public static String getAbDesc(String ability_name) {
		return bundle.get("ab_desc_" + ability_name);
	}

	public static String getObjName(String name) {
		return bundle.get("obj_" + name);
	}

	public static String getObjDesc(String name) {
		return bundle.get("obj_desc_" + name);
	}

	public static void playSound(String sound_name) {
		String file = "sound/" + sound_name;
		// Sounds not yet loaded, or after the assets are dropped, are skipped without error.
		if (manager != null && manager.isLoaded(file)) {
			// The volume comes from the options, which must be set by then.
			manager.get(file, Sound.class).play(Global.getOption().sound_volume);
		}
	}

	public static void playButtonClickSound() {
		playSound("button_click.wav");
	}

	public static void playMeowSound() {
		playSound("meow.wav");
	}

	/**
	 * Drops the static references when the game ends, so a new start loads everything again.
	 */
	public static void nullifyStaticAssets() {
		if (manager != null) {
			// Disposing the manager disposes every asset it loaded, the music included.
			manager.dispose();
		}
		if (font_generator != null) {
			font_generator.dispose();
		}
		font_generator = null;
		manager = null;
		// The music belonged to the manager, so the reference to it is cleared too.
		Global.music = null;
		skin = null;
		font = null;
		rune_font = null;
		bundle = null;
		background = null;
		slot_background = null;
		texture_region_sprites_map = null;
		non_obj_sprites_map = null;
		obj_sprites_map = null;
		abilities_map = null;
		jobs_map = null;
		equip_seed_map = null;
		turn_effect_data_map = null;
		room_shapes_map = null;
		floors_map = null;
	}
}
