/*
 * Scene2d actor for an item, whose rotation is kept in its EquipModel. Each constructor links the
 * model to this actor's id. getRotation and setRotation go through the model, so scene2d rotate
 * actions change what ObjSprites and ItemActor draw. The animation helpers return actions that
 * target this actor, so a holder's action sequence can run them. drawRepresentativeImage draws the
 * item's single image centred on a point, for use outside the map.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;

/**
 * The actor of an item. Held by a unit it is drawn by the holder's ObjSprites from the inventory,
 * and its rotation is the model's, so the weapon animations below turn what is drawn; on the floor
 * ItemActor draws it. The animations target this actor whichever actor runs them.
 */
public class EquipActor extends BasicActor {

	public EquipActor(String equip_name) {
		super(true);
		// A new model is made from the item name and given this actor's id.
		model = new EquipModel(equip_name, id);
	}

	public EquipActor(EquipModel model) {
		super(true);
		this.model = model;
		// A model that already exists takes over this actor's id.
		model.id = id;
	}

	@Override
	public EquipModel getModel() {
		return (EquipModel) model;
	}

	@Override
	public float getRotation() {
		// Scene2d reads rotation through this method, so actions such as rotateTo start from the
		// model's stored angle.
		return getModel().getRotation();
	}

	@Override
	public void setRotation(float degrees) {
		// Both the actor and the model are updated; the model's value is the one getRotation
		// returns.
		super.setRotation(degrees);
		getModel().setRotation(degrees);
	}

	/** Turns the item from its current angle to to_degree. */
	public Action rotateAnimation(float to_degree, float duration) {
		Action rotate = Actions.rotateTo(to_degree, duration);
		// The target is fixed to this item, so a sequence added to the holding unit still turns
		// the item and not the unit.
		rotate.setTarget(this);
		return rotate;
	}

	/** Sets the item to from_degree, then turns it to to_degree. */
	public Action rotateAnimation(float from_degree, float to_degree, float duration) {
		// The first rotate has zero duration, so it snaps to from_degree before the timed turn to
		// to_degree begins.
		return Actions.sequence(rotateAnimation(from_degree, 0), rotateAnimation(to_degree, duration));
	}

	/** Puts the item back to its resting angle for the facing dir. */
	public Action setRotationDirectionAction(final DIR dir) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				// The resting angle is applied when the action runs, not when the action is built.
				getModel().setRotationDirection(dir);
			}
		});
	}

	/** Draws the item's image centred on (center_x, center_y); a scroll on its card. */
	public void drawRepresentativeImage(Batch batch, float center_x, float center_y) {
		EquipModel equip_model = getModel();
		// Items that have a background are drawn on the "card" region, centred on the same point.
		if (equip_model.hasBackground()) {
			TextureRegion card = Assets.texture_region_sprites_map.get("card").region;
			batch.draw(card, center_x - card.getRegionWidth() * 0.5f, center_y - card.getRegionHeight() * 0.5f);
		}
		TextureRegion image = equip_model.getSprites().getRepresentativeImage();
		// The image is tinted with the item's body colour. The batch is reset to white afterwards
		// so later draws are not tinted.
		batch.setColor(equip_model.getBodyColor());
		batch.draw(image, center_x - image.getRegionWidth() * 0.5f, center_y - image.getRegionHeight() * 0.5f);
		batch.setColor(1, 1, 1, 1);
	}
}
