/*
 * Shows one ranked or recent team run in a popup. setModels stores the team list, floor, cleared
 * and easy-mode flags in the outer window's fields, retitles the window and adds it to the UI
 * stage. The inner TeamDrawTable reads those same fields on every draw to paint a mode line and
 * one column per member. Nothing is drawn in the team area until setModels has supplied a non-null
 * list.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.sprites.ObjSprites;

import java.util.ArrayList;

public class RankingWindow extends BasicWindow {

    ArrayList<ObjModel> models;
    boolean cleared, easy_mode;
    int floor_level;

    TeamDrawTable team_draw_table;

    public RankingWindow(Skin skin) {
        super(skin, false, false);
        name_label.setText(Assets.getBundle(""));

        // The close button is removed and added again below the team area, so it comes last in the
        // rebuilt layout.
        close_button.remove();
        table.clearChildren();
        table.add(name_label).row();
        team_draw_table = new TeamDrawTable();
        table.add(team_draw_table).size(580, 120).pad(10).row();
        table.add(close_button).colspan(2).expand().center();
        table.pack();
        setVisible(false);
    }

    public void setModels(int rank, ArrayList<ObjModel> objs, int floor_level, boolean cleared, boolean easy_mode) {
        this.models = objs;
        this.floor_level = floor_level;
        this.cleared = cleared;
        this.easy_mode = easy_mode;
        // rank is zero-based: rank 0 is titled rank 1 and rank 4 is titled rank 5. Any rank of 5
        // or more gets the recent title instead.
        if(rank < 5){
            name_label.setText(Assets.getBundle("rank")+" "+(rank + 1));
        }
        else{
            name_label.setText(Assets.getBundle("recent"));
        }
        Global.getUIStage().addActor(this);
        setVisible(true);
    }

    public class TeamDrawTable extends Table {

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // Horizontal offset of the next member column. It grows by 80 only for drawn members,
            // so null entries leave no gap between columns.
            int pos = 0;
            if (models != null) {
                Assets.getFont().setColor(Color.BLACK);
                Assets.getFont().draw(batch,(easy_mode?Assets.getBundle("easy_mode") :(Assets.getBundle("normal_mode")+"  /   "+Assets.getBundle("floor_reached")+" : "+floor_level+"     "+(cleared?("/  "+Assets.getBundle("dungeon_cleared")):"")))  , getX(), getY() + 120);

                for (ObjModel model : models) {
                    if (model != null) {
                        ((ObjSprites) model.sprites).drawRepresentativeImage(batch, pos + (20 + getX()), 45 + getY(), 1, 1, model.job.color, model.getInventory());
                        Assets.getFont().draw(batch, Assets.getObjName(model.getJob().job_name), getX() + pos, getY() + 30);
                        Assets.getFont().draw(batch, Assets.getBundle("level") + " : " + model.level, getX() + pos, getY() + 15);
                        pos += 80;
                    }
                }
                Assets.getFont().setColor(Color.BLACK);
            }
        }
    }

}
