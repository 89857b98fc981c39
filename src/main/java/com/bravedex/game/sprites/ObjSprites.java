/*
 * Draws a unit's body and, from its inventory, its equipped items in a layer order that depends on
 * facing. Items in the arm slots are placed at mirrored hand offsets plus per-arm adjustments,
 * while armour sits on the body and headgear at 70% of the body's height. Each item is drawn with
 * its own model's sprites, time, direction, rotation and colour. drawRepresentativeImage uses the
 * same layout for a still, scaled picture.
 */
package com.bravedex.game.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.tables.PersonalInventory;

/**
 * Sprites of a unit: the body by animation and facing, with the equipment of its inventory drawn
 * over it. Slot 0 and 1 (head, armour) sit on the body; slot 2 is held in the inner arm and slot 3
 * in the outer arm, each at its hand plus the arm's offset.
 */
public class ObjSprites extends Sprites {
	/** Hand positions relative to the drawing position, for the inner and the outer arm. */
	static final float HAND_X = 9, HAND_Y = 14;
	/**
	 * Whether these sprites take equipment, as reported by isEquippable.
	 */
	boolean equippable;

	public ObjSprites(String key, Array<? extends TextureRegion>[] frames_of_animation, float frame_duration, boolean equippable) {
		// Unit sprites always have directions.
		super(key, frames_of_animation, frame_duration, true);
		this.equippable = equippable;
	}

	public boolean hasAnimation(int animation) {
		// Any index from 0 up to the number of animations minus one is valid.
		return animation >= 0 && animation < animations.length;
	}

	public boolean isEquippable() {
		return equippable;
	}

	/**
	 * Draws body and equipment; arm1 moves the outer arm's item and arm2 the inner arm's item.
	 */
	public void draw(Batch batch, float state_time, int animation, DIR dir, float x, float y, Color body_color,
			PersonalInventory inventory, float arm1_x, float arm1_y, float arm2_x, float arm2_y) {
		// DL and UL face left, and UR and UL face away from the viewer.
		boolean left = dir == DIR.DL || dir == DIR.UL;
		boolean back = dir == DIR.UR || dir == DIR.UL;
		// Mirrors the hand offsets; for example, facing DR (side 1), the inner arm's item is
		// placed at x + 9 + arm2_x and the outer arm's at x - 9 + arm1_x.
		float side = left ? -1 : 1;
		// When the unit faces away, the outer arm's item is drawn before the body so that the body
		// covers it.
		if (inventory != null && back) {
			drawEquip(batch, inventory, EQUIP_SLOT.OUTER_ARM.v, x - side * HAND_X + arm1_x, y + HAND_Y + arm1_y, inventory.showingOuterWeapon());
		}
		draw(batch, state_time, animation, dir, x, y, 0, 1, 1, body_color);
		if (inventory != null) {
			// Armour, then headgear, then the inner arm's item are painted over the body, in that
			// order.
			drawEquip(batch, inventory, EQUIP_SLOT.ARMOR.v, x, y, true);
			drawEquip(batch, inventory, EQUIP_SLOT.HEAD.v, x, y + getHeight() * 0.7f, true);
			drawEquip(batch, inventory, EQUIP_SLOT.INNER_ARM.v, x + side * HAND_X + arm2_x, y + HAND_Y + arm2_y, inventory.getShowingInnerWeapon());
			// When the unit faces the viewer, the outer arm's item is drawn last, on top of
			// everything else.
			if (!back) {
				drawEquip(batch, inventory, EQUIP_SLOT.OUTER_ARM.v, x - side * HAND_X + arm1_x, y + HAND_Y + arm1_y, inventory.showingOuterWeapon());
			}
		}
	}

	private void drawEquip(Batch batch, PersonalInventory inventory, int slot, float x, float y, boolean showing) {
		EquipActor equip = inventory.getEquip(slot);
		// Nothing is drawn when the item is hidden, when the slot is empty, or when its model has
		// no sprites.
		if (showing && equip != null && equip.getModel().getSprites() != null) {
			EquipModel model = equip.getModel();
			// The item's own elapsed time and direction are used, not the unit's, and animation 0
			// at scale 1.
			model.getSprites().draw(batch, model.elapsed_time, 0, model.getDirection(), x, y, model.getRotation(), 1, 1,
					model.getBodyColor());
		}
	}

	/** The idle frame facing the viewer, with the equipment, scaled by (scale_x, scale_y). */
	public void drawRepresentativeImage(Batch batch, float x, float y, float scale_x, float scale_y, Color job_color,
			PersonalInventory inventory) {
		// At time 0, animation 0 and facing DL, hands go on the same sides as draw uses for DL:
		// the inner arm to the left and the outer arm to the right.
		draw(batch, 0, 0, DIR.DL, x, y, 0, scale_x, scale_y, job_color);
		if (inventory != null) {
			drawEquip(batch, inventory, EQUIP_SLOT.ARMOR.v, x, y, true);
			// Only the positions follow the scale; drawEquip always draws the items themselves at
			// scale 1.
			drawEquip(batch, inventory, EQUIP_SLOT.HEAD.v, x, y + getHeight() * 0.7f * scale_y, true);
			// Every slot is shown here, whatever the inventory's showing flags say.
			drawEquip(batch, inventory, EQUIP_SLOT.INNER_ARM.v, x - HAND_X * scale_x, y + HAND_Y * scale_y, true);
			drawEquip(batch, inventory, EQUIP_SLOT.OUTER_ARM.v, x + HAND_X * scale_x, y + HAND_Y * scale_y, true);
		}
	}
}
