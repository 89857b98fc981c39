/*
 * Draws a single-outcome shrine with a rune letter and applies its one ability on the first
 * activation. activateDevice queues the particle, sound and shake sequence from shrineAction,
 * clears the room type, marks the model activated and removes the rune, so later activations do
 * nothing. draw picks the sprite direction from the activated flag.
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

public class ShrineActor extends DeviceActor {

    RuneActor rune;

    public ShrineActor(ShrineModel model, AreaCellActor cell) {
        super(model, cell); 
        if(!model.activated){
            // The letter is n counted from 'A' (65), so a list index of 4 gives 'E'.
            rune = new RuneActor(Character.toString((char)(65 + model.n)));
            this.addActor(rune);
            rune.setPosition(20, 78);
        }
    }

    public ShrineActor(AreaCellActor cell) {
        super(cell); 
        model = new ShrineModel(cell, id);
        rune = new RuneActor(Character.toString((char)(65 + ((ShrineModel)model).n)));
        this.addActor(rune);
        rune.setPosition(20, 78);
    }

    @Override
	public ShrineModel getModel() {
		return (ShrineModel) model;
	}

    @Override
    public void activateDevice(DungeonGroup dungeon, AreaCellActor cell){
        ShrineModel model = (ShrineModel)this.model;
        if (!model.activated) {

            // Runs straight away with no confirmation window, but the ability itself fires only at
            // the end of the queued sequence.
            shrineAction(dungeon,  model.shrine_ability.ability,  model.shrine_ability.is_positive);
            // Cleared at once, before the deferred effect runs.
            Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;
            model.activated = true;
            this.rune.remove();
        }
    }

    /**
     * Positive abilities get the bless particle with a yellow tint and negative ones the curse
     * particle with a purple tint. The sub ability runs after the shake, the projectile start, a
     * one second delay and the projectile end.
     */
    public void shrineAction(final DungeonGroup dungeon, final SubAbility sub_ability, boolean positive){
        ProjectileActor prj = null;
        if(positive){
            prj = new ProjectileActor("particles/bless.json", null, 1f, new Color(0.3f, 0.3f, 0f, 1f));
        }  else{
            prj = new ProjectileActor("particles/curse.json", null, 1f, new Color(0.3f, 0f, 0.3f, 1f));
        }
        

        // The particle starts 75 units above the shrine.
        prj.setPosition(this.getX(), this.getY(), this.getZ() + 75);

        Assets.playSound("shrine.wav"); 
        Global.getCurrentRoom().addActor(prj);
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
		
		// The UR frame marks a used shrine and DL an unused one; the rune child is drawn
		// afterwards by super.draw.
		if(this.getModel().activated)
			model.sprites.draw(batch, 0, 0, Constants.DIR.UR,
				 this.getX(),this.getY(), 0, 1,1,  Color.WHITE );
		else
			model.sprites.draw(batch, 0, 0, Constants.DIR.DL,
					 this.getX(),this.getY(), 0, 1,1,  Color.WHITE );
        super.draw(batch, parent_alpha);
        
    }
}
