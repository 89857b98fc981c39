package com.bravedex.game.actors.tables;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.abilities.AbilityContainer;

// TODO(windows): the effects of an ability at a level
public class EffectInfoTable extends Table {

	public void setActionContainer(AbilityContainer container, int level) {
	}
}
