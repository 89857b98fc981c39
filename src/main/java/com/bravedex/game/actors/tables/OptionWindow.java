/*
 * Builds a settings window whose sliders, check boxes and select boxes edit the shared option
 * object returned by Global.getOption(). The constructor creates the widgets, loads each one from
 * the current options, lays them out by device type, and only then attaches change listeners that
 * write each edit straight back to the options. Because the listeners are attached last, later
 * programmatic changes through setValues or setZoom also flow through them, so the window and the
 * option object stay in step. The options are written to a local JSON file when the window closes
 * or the quit button is pressed.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.screens.GameScreen;

public class OptionWindow extends BasicWindow {
    /**
     * One serializer is kept for the window's lifetime and reused by every saveValues call.
     */
    Json json = new Json();

    /**
     * Camera position captured once at construction; the default screen position button returns
     * the camera here.
     */
    Vector3 basic_pos;
    Label settings;
    Label music;
    Label sound;
    Label full_screen;

    Label zoom;
    Label window_size;
    Label language;


    /**
     * These widgets stay referenced after construction because setValues and setZoom update them
     * later.
     */
    Slider music_volume;
    Slider sound_volume;
    Slider zoom_slider;
    CheckBox zoom_lock_check;
    CheckBox pan_lock_check;
    CheckBox full_screen_check;
    CheckBox confirm_action_check;
    CheckBox use_short_cut_check;
    CheckBox auto_choose_check;
    CheckBox show_icon_name_check;
    CheckBox scroll_abilities_check;

    SelectBox language_select_box;
    SelectBox window_size_select_box;

    TextButton default_screen_position_button;
    TextButton default_button;
    TextButton quit_button;

    public OptionWindow(){
        super(Assets.getSkin(), false, false);
        setBackground(Assets.getBackground());
        table.setBackground(Assets.getSlotBackground());
        // The Vector3 copy constructor takes a snapshot, so later camera moves do not shift the
        // stored home position.
        this.basic_pos = new Vector3(Global.current_screen.camera.position);

        settings = new Label(Assets.getBundle("game_settings"), new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        music = new Label(Assets.getBundle("music"), new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        sound = new Label(Assets.getBundle("sound"), new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        zoom = new Label(Assets.getBundle("zoom") + " ", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        window_size = new Label(Assets.getBundle("window_size") + " ", new Label.LabelStyle(Assets.getFont(), Color.BLACK));
        language = new Label(Assets.getBundle("language") +" ", new Label.LabelStyle(Assets.getFont(), Color.BLACK));

        // Volumes run from 0 to 1 in steps of 0.1, which gives eleven positions.
        music_volume = new Slider(0, 1, 0.1f, false, Assets.getSkin());
        sound_volume = new Slider(0, 1, 0.1f, false, Assets.getSkin());

        if(Global.getDeviceType() == Global.DEVICE_TYPE.PHONE_ANDROID){
            // Android phones get a narrower zoom range, capped below 1.
            zoom_slider = new Slider(0.5f, 0.875f, 0.1f, false, Assets.getSkin());
        }
        else{
            // The desktop range has nine positions, 0.5 up to 1.5 in steps of 0.125.
            zoom_slider = new Slider(0.5f, 1.5f, 0.125f, false, Assets.getSkin());
        }

        zoom_lock_check = new CheckBox(" " +Assets.getBundle("zoom_lock"), Assets.getSkin());
        pan_lock_check = new CheckBox(" " +Assets.getBundle("pan_lock"), Assets.getSkin());
        full_screen_check = new CheckBox(" " +Assets.getBundle("full_screen"), Assets.getSkin());
        confirm_action_check = new CheckBox(" " +Assets.getBundle("confirm_act"), Assets.getSkin());
        use_short_cut_check = new CheckBox(" " +Assets.getBundle("use_short_cut"), Assets.getSkin());
        auto_choose_check = new CheckBox(" " +Assets.getBundle("auto_select"), Assets.getSkin());
        show_icon_name_check = new CheckBox(" " +Assets.getBundle("show_icon_name"), Assets.getSkin());
        scroll_abilities_check = new CheckBox(" " +Assets.getBundle("scroll_abilities"), Assets.getSkin());

        language_select_box = new SelectBox(Assets.getSkin());
        // These display strings are also the values stored as the language option, so
        // option.language must match one of them for the selection to load.
        language_select_box.setItems("한국어", "ENGLISH", "CHINESE");
        window_size_select_box = new SelectBox(Assets.getSkin());
        window_size_select_box.setItems("1x", "2x", "3x", "4x");

        // These values are set before any listener exists, so loading them does not write anything
        // back to the options.
        music_volume.setValue(Global.getOption().music_volume);
        sound_volume.setValue(Global.getOption().sound_volume);
        zoom_slider.setValue(Global.getOption().zoom);
        zoom_lock_check.setChecked(Global.getOption().zoom_lock);
        pan_lock_check.setChecked(Global.getOption().pan_lock);
        full_screen_check.setChecked(Global.getOption().full_screen);
        confirm_action_check.setChecked(Global.getOption().confirm_input);
        use_short_cut_check.setChecked(Global.getOption().use_short_cut);
        auto_choose_check.setChecked(Global.getOption().auto_choose);
        show_icon_name_check.setChecked(Global.getOption().show_icon_name);
        language_select_box.setSelected(Global.getOption().language);
        // The stored multiplier is turned into its label; a multiplier outside 1 to 5 shows as
        // "2x".
        window_size_select_box.setSelected(intToSizeText(Global.getOption().window_multiplier));
        scroll_abilities_check.setChecked(Global.getOption().scroll_abilities);

        default_screen_position_button = new TextButton(Assets.getBundle("default_screen_position"), Assets.getSkin());
        default_screen_position_button.addListener(new ClickListener(){@Override
        public void clicked(InputEvent event, float x, float y) {
            // Only x and y come from the snapshot; z is forced to 0.
            Global.current_screen.camera.position.set(basic_pos.x, basic_pos.y, 0);
            // The slider's own listener also stores the new zoom, and the next line sets it
            // explicitly as well.
            zoom_slider.setValue(Global.getDefaultOption().zoom);
            Global.getOption().setZoom(Global.getDefaultOption().zoom);
    }});
        default_button = new TextButton(Assets.getBundle("default"), Assets.getSkin());
        default_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // setValues is given a copy of the defaults, and the widget listeners copy each
                // value into the current options.
                setValues(Global.getDefaultOption().copy());
                Global.getOption().setZoom(Global.getDefaultOption().zoom);
            }});
        quit_button = new TextButton(Assets.getBundle("quit"), Assets.getSkin());
        quit_button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Settings are saved before the dungeon is left; on any screen other than
                // GameScreen the button only saves.
                saveValues();
                if(Global.current_screen instanceof GameScreen)
                    ((GameScreen) Global.current_screen).quitDungeon();
            }});

        Table slider_table = new Table();
        // The title spans two columns so it sits above both halves of the later rows.
        table.add(settings).padBottom(12).colspan(2).row();

        slider_table.add(music);
        slider_table.add(music_volume).pad(4).padLeft(15).row();
        slider_table.add(sound);
        slider_table.add(sound_volume).pad(4).padLeft(15).row();
        slider_table.add(zoom);
        slider_table.add(zoom_slider).pad(4).padLeft(15).row();

        table.add(slider_table).padLeft(4).row();
        table.add(zoom_lock_check).pad(4).padLeft(10).left().row();

        // Pan lock is offered only on devices other than desktop.
        if(Global.device_type != Global.DEVICE_TYPE.DESKTOP){
            table.add(pan_lock_check).pad(4).padLeft(10).left().row();
        }
        table.row();

        Table window_size_table = new Table();

        // Full screen, window size and ability scrolling are shown only on desktop; setValues
        // likewise touches full_screen_check only on desktop.
        if(Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP) {
            table.add(full_screen_check).pad(4).padLeft(10).left().row();
            window_size_table.add(window_size).pad(4).padLeft(10).left();
            window_size_table.add(window_size_select_box);
            table.add(window_size_table).left().row();
            table.add(scroll_abilities_check).pad(4).padLeft(10).left().colspan(2).row();

        }
        table.add(confirm_action_check).pad(4).padLeft(10).left().colspan(2).row();
        table.add(use_short_cut_check).pad(4).padLeft(10).left().colspan(2).row();
        table.add(auto_choose_check).pad(4).padLeft(10).left().colspan(2).row();
        table.add(show_icon_name_check).left().pad(4).padLeft(10).colspan(2).row();

        Table language_table = new Table();
        language_table.add(language).left().pad(4).padLeft(10);
        language_table.add(language_select_box).padRight(10);


        table.add(language_table).left().row();

        Table button_table = new Table();
        table.add(button_table).pad(4).colspan(2);
        button_table.add(default_button).pad(4);
        if(Global.device_type != Global.DEVICE_TYPE.DESKTOP) {
            button_table.add(default_screen_position_button).pad(5);
        }
        // close_button is not declared in this class and is added between the default and quit
        // buttons.
        button_table.add(close_button).pad(4);
        button_table.add(quit_button).pad(4);

        sound_volume.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Sound volume is assigned as a plain field, while music goes through
                // setMusicVolume just below.
                Global.getOption().sound_volume = sound_volume.getValue();
            }});

        music_volume.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().setMusicVolume(music_volume.getValue());
            }});

        zoom_slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().setZoom(zoom_slider.getValue());
            }});



        zoom_lock_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Locking zoom also disables the slider, so the zoom value cannot be dragged while
                // the lock is on.
                if(zoom_lock_check.isChecked()) {
                    zoom_slider.setDisabled(true);
                    Global.getOption().zoom_lock = true;
                }
                else {
                    zoom_slider.setDisabled(false);
                    Global.getOption().zoom_lock = false;
                }
            }});

        pan_lock_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().pan_lock = pan_lock_check.isChecked();
            }});

        full_screen_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
            boolean checked = full_screen_check.isChecked();
            // setScreenMode keeps the current multiplier and reports whether the mode change
            // worked.
            boolean success = Global.getOption().setScreenMode(Global.getOption().window_multiplier, checked);
            if(!success){
                Global.showBigMessage("Cannot change screen mode.", false);
                // Revert the check box without firing this listener again
                full_screen_check.setProgrammaticChangeEvents(false);
                full_screen_check.setChecked(!checked);
                full_screen_check.setProgrammaticChangeEvents(true);
            }
                // The select box follows the stored full_screen flag rather than the box, so after
                // a failed change it matches whatever mode the options hold.
                if(Global.getOption().full_screen)
                    window_size_select_box.setDisabled(true);
                else
                    window_size_select_box.setDisabled(false);
        }});

        // This sets the initial enabled state; from here on the zoom lock and full screen
        // listeners keep it current.
        zoom_slider.setDisabled(Global.getOption().zoom_lock);
        if(Global.getOption().full_screen){
            window_size_select_box.setDisabled(true);
        }
        else{
            window_size_select_box.setDisabled(false);
        }

        window_size_select_box.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Picking a size always asks for windowed mode; for example, choosing "3x" calls
                // setScreenMode(3, false).
                int mul = sizeTextToInt((String) window_size_select_box.getSelected());
                Global.getOption().setScreenMode(mul, false);
            }});

        language_select_box.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().setLanguage((String) language_select_box.getSelected());
            }});

        confirm_action_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().confirm_input = confirm_action_check.isChecked();
            }});

        use_short_cut_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().use_short_cut = use_short_cut_check.isChecked();
            }});

        auto_choose_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().auto_choose = auto_choose_check.isChecked();
            }});

        show_icon_name_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().show_icon_name = show_icon_name_check.isChecked();
            }});

        scroll_abilities_check.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Global.getOption().scroll_abilities = scroll_abilities_check.isChecked();
            }});

    }
    /**
     * Setting the slider fires its listener, so the options zoom changes too.
     */
    public void setZoom(float zoom){
        zoom_slider.setValue(zoom);
    }
    /**
     * Serializes the whole option object to settings.json in local storage, overwriting it each
     * time; any failure is shown as a message and not rethrown.
     */
    public void saveValues(){
        try {
            json.toJson(Global.getOption(), Gdx.files.local("settings.json"));
        } catch (Exception e){
            Global.showBigMessage("Failed to save settings.", false);
        }
    }
    /**
     * Each setter below fires the matching listener whenever the value differs, so the options
     * come to match the given object field by field.
     */
    public void setValues(Global.OptionElts option){
        // Music volume is also pushed to the playing track here, guarded because no track may be
        // loaded.
        if(Global.music != null){
            Global.music.setVolume(option.music_volume);
        }

        music_volume.setValue(option.music_volume);

        sound_volume.setValue(option.sound_volume);

        zoom_slider.setValue(option.zoom);

        zoom_lock_check.setChecked(option.zoom_lock);

        pan_lock_check.setChecked(option.pan_lock);

        if(Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP) {
            // Checking full screen on desktop fires its listener, which calls setScreenMode with
            // the current multiplier.
            full_screen_check.setChecked(option.full_screen);
        }

        confirm_action_check.setChecked(option.confirm_input);

        use_short_cut_check.setChecked(option.use_short_cut);

        auto_choose_check.setChecked(option.auto_choose);

        show_icon_name_check.setChecked(option.show_icon_name);

        language_select_box.setSelected(option.language);

        // Changing the selection fires the size listener, which switches to windowed mode; the
        // call after it then applies the wanted multiplier and full screen flag together. For
        // example, with option.window_multiplier 3 and full_screen true, the listener first calls
        // setScreenMode(3, false) and this call ends with setScreenMode(3, true).
        window_size_select_box.setSelected(intToSizeText(option.window_multiplier));
        Global.getOption().setScreenMode(option.window_multiplier, option.full_screen);

            // If the zoom lock box already matched, no event fired, so the slider is disabled here
            // directly.
            if (option.zoom_lock) {
                zoom_slider.setDisabled(true);

            }

        scroll_abilities_check.setChecked(option.scroll_abilities);

    }

    @Override
    protected void closed() {
        saveValues();
    }


    /**
     * Turns a size label into its multiplier; any unknown label, such as "8x", gives 2.
     */
    private int sizeTextToInt(String s){
        int i;
        switch(s){
            case "1x":
                i = 1;
                break;
            case "2x":
                i = 2;
                break;
            case "3x":
                i= 3;
                break;
            case "4x":
                i = 4;
                break;
            case "5x":
                i = 5;
                break;
            default:
                i = 2;
                break;
        }
        return i;
    }
    /**
     * Turns a multiplier into its label; any value outside 1 to 5 gives "2x", the same fallback
     * used by sizeTextToInt.
     */
    private String intToSizeText(int i){
        String s;
        switch(i){
            case 1:
                s = "1x";
                break;
            case 2:
                s = "2x";
                break;
            case 3:
                s = "3x";
                break;
            case 4:
                s = "4x";
                break;
            case 5:
                s = "5x";
                break;
            default:
                s = "2x";
                break;
        }
        return s;
    }
}
