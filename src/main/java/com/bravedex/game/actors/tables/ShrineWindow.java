/*
 * Shrine popup: setShrine copies a shrine model's odds and its positive and negative abilities
 * into two side-by-side boxes. The activate button tells that shrine's actor to activate and then
 * hides the window. The shrine reference set here is the state the two share, and pressing
 * activate before any shrine is set does nothing.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.bravedex.game.Assets;
import com.bravedex.game.actors.devices.JanusShrineActor;
import com.bravedex.game.actors.devices.JanusShrineModel;

public class ShrineWindow extends BasicWindow {
    Table positive_table, negative_table;
    JanusShrineModel shrine;
    TextButton activate_button;

    public ShrineWindow(){
        super(Assets.getSkin(), false, false);
        table.add(Assets.getBundle("shrine")).colspan(5).pad(5).row();
        positive_table = new Table(Assets.getSkin());
        negative_table = new Table(Assets.getSkin());
        positive_table.setBackground(Assets.getSlotBackground());
        negative_table.setBackground(Assets.getSlotBackground());

        activate_button = new TextButton(Assets.getBundle("activate"),Assets.getSkin(), "fancy");
        activate_button.addListener(new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            }
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(shrine !=null) {
                    ((JanusShrineActor) shrine.getActor()).activateShrine();
                    hideTable();
                }
                return true;
            }
        });

        table.add(positive_table).size(120).pad(5);
        table.add(negative_table).size(120).pad(5).row();
        table.add(activate_button).center().width(200).colspan(2).pad(15).row();
        table.row();
        TextButton closeButton = new TextButton(Assets.getBundle("close"), Assets.getSkin());
        closeButton.addListener(new BasicWindow.HidingClickListener(this));
        table.add(closeButton).right().colspan(5);
    }

    public void setShrine(JanusShrineModel shrine){
        // A null shrine is ignored, which leaves the previous shrine and its text in place.
        if(shrine !=null) {
            this.shrine = shrine;
            positive_table.clearChildren();
            negative_table.clearChildren();
            // Odds are truncated to whole percent, and the negative side shows the remainder: an
            // odd_positive of 0.357 shows 35% and 65%.
            positive_table.add(Assets.getBundle("odds")+(int)(shrine.odd_positive*100)+"%").row();
            positive_table.add(Assets.getAbName(shrine.positive_shrine_ability.ability_name)).row();
            negative_table.add(Assets.getBundle("odds")+(100-(int)(shrine.odd_positive*100))+"%").row();
            negative_table.add(Assets.getAbName(shrine.negative_shrine_ability.ability_name)).row();
            // Repacks so the window fits the new text lengths.
            pack();
        }
    }
}
