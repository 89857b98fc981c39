/*
 * Displays an ability's description and two stacked sections below it: the effects at the current
 * level and the effects at the next level. Each section is a level label over an EffectInfoTable.
 * Callers fill it through one of two setActionContainer overloads. The first reads the level from
 * the container. The second takes the level about to be learned and treats the level below it as
 * current. Both set the next section's visibility and pack before writing the labels and effect
 * tables.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AbilityInfoTable extends Table {

    /**
     * Placeholder text that stays until a setActionContainer call replaces it.
     */
    Label ability_info_label = new Label("Bummer", new Label.LabelStyle(Assets.getFont(), Color.BLACK));

    Label current_label = new Label("Bummer", new Label.LabelStyle(Assets.getFont(), Color.BLACK));

    Label next_label = new Label("Bummer", new Label.LabelStyle(Assets.getFont(), Color.BLACK));

    EffectInfoTable effect_info_current;

    EffectInfoTable effect_info_next;

    Table current_table;

    Table next_table;

    DungeonGroup dungeon;

    AbilityContainer container;

    public AbilityInfoTable() {
        super(Assets.getSkin());
        current_table = new Table(Assets.getSkin());
        next_table = new Table(Assets.getSkin());
        effect_info_current = new EffectInfoTable();
        effect_info_next = new EffectInfoTable();

        // The layout is fixed once here: the description row, then the current section, then the
        // next section. Each inner table gets its label and effect table before it is added.
        add(ability_info_label).expandX().fill().left().width(150).row();
        current_table.add(current_label).expandX().fill().pad(2).left().row();
        current_table.add(effect_info_current).expandX().fill().width(150).pad(5).row();
        next_table.add(next_label).expandX().fill().pad(2).left().row();
        next_table.add(effect_info_next).expandX().fill().width(150).pad(5).row();
        add(current_table).expand().fill().row();
        add(next_table).expand().fill().row();
        pack();

    }

    public void setActionContainer(AbilityContainer container, ObjActor obj, boolean show_next){
        // The next section is shown only when requested and the ability is below max_level. For
        // example, level 2 of max 3 shows a level 3 section, while level 3 of max 3 hides it.
        this.container = container;

        // SHOW NEXT?
        if (show_next && ((Ability)container.action).max_level>container.getLevel())
            next_table.setVisible(true);
        else
            next_table.setVisible(false);

        pack();

        // Both sections are written for the container's level and the level above it, even when
        // the next section is hidden.
        current_label.setText(Assets.getBundle("current_level")+":"+container.getLevel());
        effect_info_current.setActionContainer(container, container.getLevel());
        next_label.setText(Assets.getBundle("next_level")+":"+(container.getLevel()+1));
        effect_info_next.setActionContainer(container, container.getLevel()+1);
        this.setText(((Ability)container.action).getAbilityInfo(container.getLevel()));
    }

    /**
     * Preview variant for a level not yet reached: next_level is the level to be learned, and
     * next_level - 1 is shown as the current level. The next section is shown when requested and
     * next_level does not exceed max_level.
     */
    public void setActionContainer(AbilityContainer container, int next_level, boolean show_next){
        this.container = container;

        // SHOW NEXT?
        if (show_next && next_level<= ((Ability)container.action).max_level)
            next_table.setVisible(true);
        else
            next_table.setVisible(false);

        pack();

        // With next_level 1 the current level would be 0, so the label reads not learned and the
        // current effect table is hidden. With next_level 3 it shows level 2 and its effects.
        if (next_level-1>=1) {
            current_label.setText(Assets.getBundle("current_level") + ":" + (next_level - 1));

            effect_info_current.setActionContainer(container, next_level - 1);
            effect_info_current.setVisible(true);
        }else{

            current_label.setText(Assets.getBundle("current_level")+":"+Assets.getBundle("not_learned"));

            effect_info_current.setVisible(false);
        }
        next_label.setText(Assets.getBundle("next_level")+":"+(next_level));
        effect_info_next.setActionContainer(container, next_level);
        // Unlike the other overload, the description here is taken for next_level rather than the
        // current level.
        setText(((Ability)container.action).getAbilityInfo(next_level));
    }

    public void setText(String str){
        ability_info_label.setText(str);
    }
}
