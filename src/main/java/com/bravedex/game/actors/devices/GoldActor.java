/*
 * Shows a pile of gold on a dungeon cell and gives its amount to the team of a unit that reaches
 * that cell. A pile built from an amount gets a fresh GoldModel, arcs into place and then bobs
 * forever, while a pile built from a model just reuses it. When action finds a unit on the target
 * cell, it clears the cell's device, credits the gold, lifts the pile and removes it with the
 * pickup sound.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.extendedActions.ExtendedActions;
import com.bravedex.game.sprites.NonObjSprites;

public class GoldActor extends DeviceActor{

    public GoldActor(GoldModel model, AreaCellActor cell) {
        super(model, cell);
    }

    /**
     * Bob targets are read from the position at construction time, so the loop always returns to
     * that height.
     */
    public GoldActor(int amount, AreaCellActor cell) {
        super(cell);
        model = new GoldModel(amount, cell, id);
        SequenceAction seq = new SequenceAction();
        // Each cycle rises 5 over 0.5 s and falls back over 0.5 s, so one bob takes 1 s.
        seq.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ() + 5, 0.5f));
        seq.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ(), 0.5f));
        // The parabolic move runs to its end before the endless bob starts.
        this.addAction(Actions.sequence(
                ExtendedActions.moveToParabolic(getX(), getY(), getZ(), 0.5f),
                Actions.forever(seq)
        ));
    }

    @Override
    public GoldModel getModel() {
        return (GoldModel)model;
    }

    @Override
    public void draw(Batch batch, float parent_alpha) {
        super.draw(batch, parent_alpha);
        // The shadow sits 16 left and 8 below the actor's base and ignores Z, while the gold
        // sprite is raised by Z.
        shadow.draw(batch, 0, 0, Constants.DIR.DL, getX() - 16, getY() - 8, 0, 1, 1, shadow_color);
        ((NonObjSprites)model.sprites).draw(batch, model.elapsed_time, 0, Constants.DIR.DL, getX(), getY() + getZ());
    }

    @Override
    public void action(AreaCellModel target_cell_model) {
        AreaCellActor cell = (AreaCellActor) target_cell_model.getActor();
        // With no unit on the cell nothing happens and the pile stays.
        if (Global.current_dungeon_group.getCurrentRoom().getObjActor(target_cell_model) != null) {
            cell.setDevice(null, Global.getCurrentRoom());
            // The gold goes to the team of the unit on the cell; a unit of no team (-1) takes none.
            int team = Global.current_dungeon_group.getCurrentRoom().getObjActor(target_cell_model).getModel().getTeam();
            if (team >= 0) {
                Global.current_dungeon_group.getTeam(team).increaseGold(getModel().amount);
            }
            // Rises 15 over 0.7 s and only then removes itself from the stage.
            addAction(Actions.sequence(
                    ExtendedActions.moveTo3D(getX(), getY(), getZ() + 15, 0.7f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            remove();
                        }
                    })
            ));
            Assets.playSound("item.wav");
        }
    }
}
