/*
 * Square button in the ability-learning window that draws an ability's icon, its short name and
 * the slot price over the button background. The window binds a slot and a unit to it. Pressing
 * the button reveals the window's detail pane and hands that slot and unit to setAbilityToAdd.
 * Hovering tints the icon blue.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.actors.ObjActor;

public class AbilityLearnButton extends Button {

    /**
     * Set by the enter and exit listeners and read in draw to choose the icon tint.
     */
    protected boolean on_cursor;

    Color on_cursor_color = new Color(0,0,1,1);

    Ability ability;

    // used for when the button is clicked
    Slot slot;
    ObjActor obj;
    AbilityLearnWindow window;

    /**
     * Text drawn over the button when no ability is held; nothing in this class assigns it.
     */
    String to_change;

    public AbilityLearnButton(AbilityLearnWindow window){
        super(Assets.getSkin(), "default");
        this.window = window;
        this.addListener(new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                on_cursor = true;
            }
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                on_cursor = false;
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The detail pane is made visible before the window fills it. Returning true makes
                // the button receive the rest of this touch.
                window.right_scroll_pane.setVisible(true);
                window.setAbilityToAdd(slot, obj);
                return true;
            }
        });
    }

    public Ability getAbility(){
        return ability;
    }

    /**
     * Stores the slot and unit, and takes the ability only when the slot holds an equip whose
     * action is an Ability. Otherwise the previously held ability is kept.
     */
    public void setAbilitySlotAndObjAndWindow(Slot slot, ObjActor obj){
        this.slot = slot;
        this.obj = obj;

        if (this.slot.equip_model != null && this.slot.equip_model.equip_action != null && this.slot.equip_model.equip_action.action instanceof Ability)
            ability = (Ability) (this.slot.equip_model.equip_action.action);
    }

    /**
     * Clears only the slot and unit; the ability field keeps its last value until the next bind.
     */
    public void resetButton(){
        slot = null;
        obj = null;
    }

    @Override
    public void act(float delta){
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The background is drawn first, then the icon at a 10-pixel inset at 32x32, then the text
        // on top.
        super.draw(batch, parentAlpha);

        // Draw the icon first
        if (on_cursor){

            batch.setColor(on_cursor_color);
            ability.getIconTextureRegion().draw(batch, getX()+10, getY()+10, 32,  32, on_cursor_color);
        }
        else{
            batch.setColor(Color.WHITE);
            ability.getIconTextureRegion().draw(batch, getX()+10, getY()+10, 32,  32, Color.WHITE);
        }
        // Draw Equip specific info
        if (slot.equip_model.short_name!=null) {
            Assets.getFont().setColor(Color.BLACK);
            // The font is shared through Assets, so its color is set to black for this text and
            // restored to white afterwards.
            Assets.getFont().draw(batch, slot.equip_model.short_name, getX() + 3, getY() + 45);
            Assets.getFont().setColor(Color.WHITE);
        }
        Assets.getFont().setColor(Color.BLACK);
        // The price is drawn with a $ prefix near the bottom-left corner.
        Assets.getFont().draw(batch, "$"+slot.getPrice(), getX()+10, getY()+10);
        Assets.getFont().setColor(Color.WHITE);

        // text on top
        if (ability ==null)
            Assets.getFont().draw(batch, to_change, getX(), getY()+15);
        else {
            batch.setColor(1,1,1,1);
        }
    }
}
