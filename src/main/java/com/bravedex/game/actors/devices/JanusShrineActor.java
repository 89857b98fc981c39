/*
 * Draws a two-outcome shrine with a floating rune letter and, once confirmed, rolls between the
 * model's positive and negative abilities. activateDevice only hands the model to the shrine
 * window. activateShrine does the weighted roll, starts shrineAction's particle, sound and shake
 * sequence on the current room, clears the room type and marks the model activated. The activated
 * flag is the state they share: it gates both methods, decides whether the rune exists, and
 * switches the sprite direction in draw.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.SubAbility;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.visualEffects.ProjectileActor;
import com.bravedex.game.utils.Randomizer;

public class JanusShrineActor extends DeviceActor {

    /**
     * Floating letter above the shrine. It stays null when an already activated model is loaded,
     * and activateShrine only touches it while the model is not activated.
     */
    RuneActor rune;

    public JanusShrineActor(JanusShrineModel model, AreaCellActor cell) {
        super(model, cell); 
        if(!model.activated){
            // 65 + n turns n into a capital letter, with 0 giving 'A'; the model's n of 3 gives
            // 'D'.
            rune = new RuneActor(Character.toString((char)(65 + model.n)));
            this.addActor(rune);
            rune.setPosition(20, 78);
        }
    }

    /**
     * Builds a fresh shrine whose model rolls its two abilities here; the rune is always made
     * because a new model starts with activated false.
     */
    public JanusShrineActor(AreaCellActor cell) {
        super(cell); 
        model = new JanusShrineModel(cell, id);
        rune = new RuneActor(Character.toString((char)(65 + ((JanusShrineModel)model).n)));
        this.addActor(rune);
        rune.setPosition(20, 78);
    }

    @Override
	public JanusShrineModel getModel() {
		return (JanusShrineModel) model;
	}

    @Override
    public void activateDevice(DungeonGroup dungeon, AreaCellActor cell){
        JanusShrineModel model = (JanusShrineModel)this.model;
        if (!model.activated) {

            Global.setShrineWindow(getModel());     
        }
    }

    public void activateShrine(){
        JanusShrineModel model = (JanusShrineModel)this.model;
        if (!model.activated) {

            // The roll takes the positive ability when it falls below odd_positive, so a 5 against
            // 1 weighting favours the positive side 5 times out of 6.
            if(Randomizer.nextFloat() < model.odd_positive){
                shrineAction(Global.current_dungeon_group,  model.positive_shrine_ability.ability,  model.positive_shrine_ability.is_positive);
            }        
            else{
                shrineAction(Global.current_dungeon_group,  model.negative_shrine_ability.ability,  model.negative_shrine_ability.is_positive);
            }


            // Set right away, while the effect itself only runs at the end of the queued sequence.
            Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;
            // Makes any later call do nothing and makes draw switch to the UR frame.
            model.activated = true;
            this.rune.remove();
        }
    }

    /**
     * The effect is deferred: the sub ability runs on whatever Global.getSelectedObj returns once
     * the sequence reaches its last step, after the shake, the projectile start, one second and
     * the projectile end.
     */
    public void shrineAction(final DungeonGroup dungeon, final SubAbility sub_ability, boolean positive){
        ProjectileActor prj = null;
        if(positive){
            prj = new ProjectileActor("particles/bless.json", null, 1f, new Color(0.3f, 0.3f, 0f, 1f));
        }  else{
            prj = new ProjectileActor("particles/curse.json", null, 1f, new Color(0.3f, 0f, 0.3f, 1f));
        }
        

        // The particle starts 75 units above the shrine's own height.
        prj.setPosition(this.getX(), this.getY(), this.getZ() + 75);

        Assets.playSound("shrine.wav"); 
        Global.getCurrentRoom().addActor(prj);
        // The sequence is queued on the room, not on this actor.
        Global.getCurrentRoom().addAction(Actions.sequence(
                                    SubAbilities.screenShakeAction(3),
                                    prj.startAction(),
                                    Actions.delay(1f),
                                    prj.deActivateAndEndAction(),
                                    Actions.run(new Runnable(){
                                        @Override
                                        public void run() {
                                            sub_ability.execute(dungeon, Global.getSelectedObj(), null, null);
                                        }}
                                    )));
    }

    @Override
	public void draw(Batch batch, float parent_alpha) {
		
		if(this.getModel().activated)
			model.sprites.draw(batch, 0, 0, Constants.DIR.UR,
				 this.getX(),this.getY(), 0, 1,1,  Color.WHITE );
		else
			model.sprites.draw(batch, 0, 0, Constants.DIR.DL,
					 this.getX(),this.getY(), 0, 1,1,  Color.WHITE );
        // Called after the sprite so the rune child is drawn on top of it.
        super.draw(batch, parent_alpha);

    }
}
