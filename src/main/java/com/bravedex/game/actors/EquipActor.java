package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// TODO(data): actor of an item
public class EquipActor extends BasicActor {

	public EquipActor(String equip_name) {
		super(true);
		model = new EquipModel(equip_name, id);
	}

	public EquipActor(EquipModel model) {
		super(true);
		this.model = model;
		model.id = id;
	}

	@Override
	public EquipModel getModel() {
		return (EquipModel) model;
	}

	public Action rotateAnimation(float to_degree, float duration) {
		return Actions.delay(0);
	}

	public Action rotateAnimation(float from_degree, float to_degree, float duration) {
		return Actions.delay(0);
	}

	public Action setRotationDirectionAction(DIR dir) {
		return Actions.delay(0);
	}

	public void drawRepresentativeImage(Batch batch, float center_x, float center_y) {
	}
}
