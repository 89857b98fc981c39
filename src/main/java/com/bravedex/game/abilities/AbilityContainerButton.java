/*
 * Draws one AbilityContainer as a 55x55 card: background, icon, optional short name, a hotkey
 * badge, and mana and cooldown labels, with an inner TextButton that holds the ability's text. A
 * single ClickListener is shared by the actor and its button once addListener() is called. On
 * desktop it shows a tooltip on hover; on exit it restores the container's tint. On click it hands
 * the container to the selected model if that model reports the action as available. The listener
 * callbacks read action_container, so a container is expected to have been set through
 * addContainer before input arrives.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.sprites.TextureRegionSprites;

public class AbilityContainerButton extends Actor implements Constants {
    protected ContainerSmallButton button = new ContainerSmallButton(this);
    private AbilityContainer action_container;
    /**
     * Entry 0 is null, meaning no hotkey label; indices 1 to 16 map to the letter labels, each
     * with a leading space.
     */
    private static final String[] short_cut_keys =
        {null," Q", " W", " E", " R", " A", " S" , " D" , " F" , " Z", " X", " C", " V", " Y", " U", " I", " O"};
    String short_cut_key = null;
    public boolean on_cursor;
    TextureRegionSprites sk_back = Assets.texture_region_sprites_map.get("hot_key");
    TextureRegionSprites sk_back2 = Assets.texture_region_sprites_map.get("hot_key_back");

    public void setShortCutKey(int index){
        // Indices of 17 or more fall back to entry 0, so, for example, index 20 clears the label.
        if(index<17) {
            short_cut_key = short_cut_keys[index];
        } else {
            short_cut_key = short_cut_keys[0];
        }
    }

    public void setShortCutKey(String key){
        short_cut_key = key;
    }

    public void addContainer(AbilityContainer container){
        this.action_container = container;
        if(action_container!=null) {
            // Prefers the short name and falls back to the full ability name; the text is set
            // without the padding that setButtonText adds.
            if (action_container.action.short_name != null) {
                button.setText(action_container.action.short_name);
            } else {
                button.setText(action_container.action.ability_name);
            }
        }
    }

    public AbilityContainer getContainer(){
        return this.action_container;
    }

    public void setButtonText(){
        if(action_container!=null && action_container.action.short_name!=null) {
            // Pads the name with a space on each side; with no container set, the text is left
            // unchanged.
            button.setText(" " + action_container.action.short_name + " ");
        } else if(action_container!=null) {
            button.setText(" " + action_container.action.ability_name + " ");
        }
    }

    public TextButton getButton(){
        return button;
    }

    public void act(float delta){
        super.act(delta);
        // Resets the size to 55x55 on every frame while keeping the position, so the hit area
        // matches the drawn card.
        setBounds(getX(), getY(), 55, 55);
    }

    public void addListener(){
        // The same listener instance goes on both the actor and the inner button, so input on
        // either reaches it; removeListener relies on that same instance.
        this.addListener(listener);
        this.button.addListener(listener);
    }

    public void removeListener(){
        this.removeListener(listener);
        this.button.removeListener(listener);
    }

    public void draw(Batch batch, float parent_alpha) {
        if(action_container!=null && action_container.action!=null) {
            BasicAbility action = action_container.action;
            // The card is drawn slightly left of and below the actor's origin and is tinted with
            // the actor's own color.
            action.background.draw(batch, this.getX() - 5, this.getY() - 4, 55, 55, getColor());
            // With icon names enabled, the icon shrinks to 32 pixels and the short name is drawn
            // in black above it; otherwise a 40-pixel icon fills the card.
            if (Global.getOption().show_icon_name) {
                action.icon_sprites.draw(batch, this.getX() + 8, this.getY() + 6, 32, 32, getColor());
                if (action.short_name != null) {
                    Assets.getFont().setColor(Color.BLACK);
                    Assets.getFont().draw(batch, action.short_name, this.getX() + 8, this.getY() + 46);
                }
            } else {
                action.icon_sprites.draw(batch, this.getX() + 4, this.getY() + 9, 40, 40, getColor());
            }
            if (Global.getOption().use_short_cut && short_cut_key != null) {
                // The badge plate is drawn first, then the hot_key region tinted yellow through
                // the batch color. The batch color is set back to white afterward so later draws
                // are not tinted.
                batch.draw(sk_back2.region, this.getX() - 2, this.getY() + 10);
                batch.setColor(Color.YELLOW);
                batch.draw(sk_back.region, this.getX() - 2, this.getY() + 10);
                Assets.getFont().setColor(Color.BLACK);
                Assets.getFont().draw(batch, short_cut_key, this.getX(), this.getY() + 20);
                batch.setColor(Color.WHITE);
            }
            super.draw(batch, parent_alpha);
            // Labels appear only for positive values: mana at the lower right, cooldown at the
            // lower left. The cooldown label shows the ability's fixed cool_time, not the turns
            // remaining.
            if (action.mana_cost > 0) {
                Assets.getFont().setColor(Color.BLUE);
                Assets.getFont().draw(batch, "M:" + action.mana_cost, this.getX() + 26, this.getY() + 10);
                Assets.getFont().setColor(Color.WHITE);
            }
            if (action.cool_time > 0) {
                Assets.getFont().setColor(Color.RED);
                Assets.getFont().draw(batch, "C:" + action.cool_time, this.getX() + 7, this.getY() + 10);
                Assets.getFont().setColor(Color.WHITE);
            }
            // Leaves the shared font white for whatever draws next.
            Assets.getFont().setColor(Color.WHITE);
        }
    }

    public InputListener listener = new ClickListener() {
        @Override
        public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            on_cursor = true;
            // Tooltip is desktop only; the mana and cooldown lines are added only when those
            // values are positive, e.g. a cool_time of 3 adds a line ending in "3" followed by the
            // turn word.
            if (Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP) {
                Global.setTooltip(Assets.getAbName(action_container.action.getActionName()) + " :\n" + "  " +
                        Assets.getAbDesc(action_container.action.getActionName()) + "\n"
                        + ((action_container.action.mana_cost > 0) ? Assets.getBundle("mana_usage") + " : " + action_container.action.mana_cost + "\n" : "")
                        + ((action_container.action.cool_time > 0) ? Assets.getBundle("cool_time") + " : " + action_container.action.cool_time
                        + " " + Assets.getBundle("turn") + "\n" : ""));
            }
        }

        public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            on_cursor = false;
            // Restores white only when the ability is neither forbidden nor cooling down, so the
            // grey cooldown tint survives a hover.
            if (!action_container.is_forbidden && action_container.current_cool_time <= 0) {
                action_container.setColor(1f, 1f, 1f, 1f);
            }
            if (Global.getDeviceType() == Global.DEVICE_TYPE.DESKTOP) {
                Global.releaseTooltip();
            }
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Accepted only when a model is selected and reports this container as available. It
            // then marks the ability selected, flags the selected object's model, passes the
            // container to it, and marks the screen as clicked.
            if (Global.getSelectedModel() != null && Global.getSelectedModel().isAvailableAction(action_container)) {
                Assets.playButtonClickSound();
                action_container.action.selected = true;
                // This resolves to the outer actor's setColor, resetting the button's own tint,
                // not the container's.
                setColor(1f, 1f, 1f, 1f);
                Global.getSelectedObj().getModel().action_selected = true;
                Global.getSelectedObj().getModel().selectAction(action_container);
                Global.current_screen.clicked = true;
            } else {
                Global.showBigMessage(Assets.getBundle("not_availale"), false);
            }
        }
    };

    /**
     * Inner TextButton keeping a reference back to its owning button; it starts with empty text
     * and the shared skin.
     */
    public class ContainerSmallButton extends TextButton {
        public AbilityContainerButton container_button;

        ContainerSmallButton(AbilityContainerButton container_button) {
            super("", Assets.getSkin());
            this.container_button = container_button;
        }
    }

    /**
     * Pairs each display style with an integer code v.
     */
    enum ContainerButtonType{
        IconButton(0),
        TextButton(1);

        public final int v;

        ContainerButtonType(int v){
            this.v = v;
        }
    }
}
