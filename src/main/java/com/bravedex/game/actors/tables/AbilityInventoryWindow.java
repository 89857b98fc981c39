/*
 * Inventory window titled with the localized prompt to choose an ability to learn; the same text
 * is also kept as its name.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.bravedex.game.Assets;

public class AbilityInventoryWindow extends BasicInventoryWindow {

    public AbilityInventoryWindow(Skin skin, String[] inventory_names) {
        super(Assets.getBundle("choose_ability_to_learn"), skin, inventory_names);
        name = Assets.getBundle("choose_ability_to_learn");
   }
}
