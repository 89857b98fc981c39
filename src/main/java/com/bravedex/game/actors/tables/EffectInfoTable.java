/*
 * Fills itself with an ability's numbers at a given level, one row per value with a localized
 * name, and is rebuilt from scratch on each call.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.bravedex.game.Assets;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;

/**
 * The numbers of an ability at one level, one "name : value" row each: range, area (when it has
 * one), AP, mana and cool time.
 */
public class EffectInfoTable extends Table {

	public void setActionContainer(AbilityContainer container, int level) {
		clearChildren();
		// Anything in the container other than an Ability leaves the table empty.
		if (!(container.action instanceof Ability)) {
			return;
		}
		Ability ability = (Ability) container.action;
		// A minimum range of 2 and a targeting range of 5 show as 2~5; a minimum of 0 shows just
		// 5.
		addRow("range", ability.getMinRange(level) > 0 ? ability.getMinRange(level) + "~" + ability.getTargetingRange(level) : "" + ability.getTargetingRange(level));
		if (ability.getAreaSize(level) > 0) {
			addRow("area", "" + ability.getAreaSize(level));
		}
		addRow("ap", "" + ability.getAP());
		// A mana-free container shows 0 whatever the ability's cost.
		addRow("mana_usage", "" + (container.isManaFree() ? 0 : ability.mana_cost));
		addRow("cool_time", ability.cool_time + " " + Assets.getBundle("turn"));
		pack();
	}

	void addRow(String key, String value) {
		// Both cells use the black label style and are left-aligned, with 8 pixels between them.
		Label.LabelStyle style = Assets.getLabelStyle(Color.BLACK, false);
		add(new Label(Assets.getBundle(key), style)).left().padRight(8);
		add(new Label(value, style)).left().row();
	}
}
