/*
 * Shared enums that models, actors and the HUD tag things with. DIR is the only one with
 * behaviour: each facing holds a one-cell grid step, and the enum turns that step into headings,
 * turns, screen vectors and angles. Several enums carry a v that other code uses as an array or
 * icon index, so those numbers must stay as they are.
 */
package com.bravedex.game;

import com.badlogic.gdx.math.Vector2;
import com.bravedex.game.utils.Randomizer;

/**
 * Enums and values shared by the models, actors and abilities; classes implement it to use the
 * names bare.
 */
public interface Constants {

	/**
	 * Facings on the isometric grid. v indexes has_door, direction_rotation and wall animations;
	 * DL is y+1, DR is x+1, UR is y-1 and UL is x-1. AB and BL are never stored as a facing.
	 */
	enum DIR {
		/**
		 * AB and BL sit outside the 0..3 ring, so opposite, turnLeft, turnRight and toDegree
		 * return them unchanged.
		 */
		DL(0, 0, 1), DR(1, 1, 0), UR(2, 0, -1), UL(3, -1, 0), AB(4, 0, 0), BL(5, 0, 0);

		public final int v;
		/**
		 * One-cell grid step; AB and BL have (0, 0), so their vectors are zero.
		 */
		final int dx, dy;

		DIR(int v, int dx, int dy) {
			this.v = v;
			this.dx = dx;
			this.dy = dy;
		}

		/**
		 * Linear search over values(); any unknown v, including a negative one, falls back to DL
		 * rather than throwing.
		 */
		public static DIR toDIR(int v) {
			for (DIR dir : values()) {
				if (dir.v == v) return dir;
			}
			return DL;
		}

		/**
		 * The axis with the larger difference decides; on a tie current is kept when its step leads
		 * toward the target, else the x axis decides; the same cell keeps current.
		 */
		public static DIR getDIR(int xx, int yy, int target_xx, int target_yy, DIR current) {
			int dx = target_xx - xx;
			int dy = target_yy - yy;
			if (Math.abs(dx) > Math.abs(dy)) {
				return dx > 0 ? DR : UL;
			} else if (Math.abs(dy) > Math.abs(dx)) {
				return dy > 0 ? DL : UR;
			} else if (dx != 0 && current.dx * dx + current.dy * dy <= 0) {
				return dx > 0 ? DR : UL;
			}
			// Reached for the same cell (dx = dy = 0) or for a tie whose current step already
			// points toward the target.
			return current;
		}

		public static DIR getRandomDIR() {
			// Draws from the four stored facings; a value outside 0..3 would fall back to DL
			// through toDIR.
			return toDIR(Randomizer.nextInt(4));
		}

		public DIR opposite() {
			// Two steps round the ring, e.g. DR (1) gives (1+2)%4 = 3, UL.
			return v < 4 ? toDIR((v + 2) % 4) : this;
		}

		public DIR turnLeft(int steps) {
			// The double modulo keeps a negative sum in 0..3: DL (0) turned left by 1 gives
			// ((-1)%4+4)%4 = 3, UL.
			return v < 4 ? toDIR(((v - steps) % 4 + 4) % 4) : this;
		}

		public DIR turnRight(int steps) {
			// UL (3) turned right by 1 gives 4%4 = 0, DL.
			return v < 4 ? toDIR((v + steps) % 4) : this;
		}

		/** A new vector of the grid step, so callers may scale it. */
		public Vector2 toMapVector() {
			return new Vector2(dx, dy);
		}

		/** A new vector of the screen step of one cell in halves of a tile: (+-1, +-0.5). */
		public Vector2 toScreenVector() {
			// DR (1,0) maps to (1, -0.5) and DL (0,1) to (-1, -0.5), so a cell is twice as wide as
			// it is high on screen.
			return new Vector2(dx - dy, -(dx + dy) * 0.5f);
		}

		/** A new unit vector on the screen along the facing. */
		public Vector2 getVector2() {
			// For AB and BL the screen vector is zero, so the result stays zero.
			return toScreenVector().nor();
		}

		public float toDegree() {
			// angleDeg counts counter-clockwise from +x in 0..360, so DR's (1, -0.5) gives about
			// 333.4 degrees.
			return v < 4 ? toScreenVector().angleDeg() : 0f;
		}
	}

	enum BOTTOM_OR_TOP {
		/**
		 * HUD.showBigMessage puts TOP at 0.8, NORMAL at 0.55 and BOTTOM at 0.2 of the stage
		 * height.
		 */
		BOTTOM(0), NORMAL(1), TOP(2);

		public final int v;

		BOTTOM_OR_TOP(int v) {
			this.v = v;
		}
	}

	/** The side of a target that faces the attacker. */
	enum FACING {
		FRONT, LEFT, RIGHT, BACK
	}

	enum ABILITY_TYPE {
		MELEE, RANGED, ELEMENTAL, HOLY, UNHOLY, MOVE, ITEM, PASSIVE, ETC
	}

	enum OBJ_TYPE {
		CHAR, OBS_DEST, OBS_INDEST, EXPLOSIVE
	}

	enum CHAR_TYPE {
		HUMAN, BEAST, UNDEAD, DEMON, CONSTRUCT
	}

	/** What a cell of a room seed holds when the room is built. */
	enum OBJ {
		EMPTY, OBSTACLE, UNDEST_OBS, DEST_OBS, EXPLOSIVE, FIRE_BOWL, FIRE_TRAP, TRAP_BUTTON, SPIKE_TRAP,
		MONSTER, BOSS_MONSTER, LAST_BOSS, GOLD, WEAPON, ITEM, SCROLL, SHRINE, ANGEL, SHOP, MERC_SHOP,
		ABILITY_MASTER, BOSS_TELEPORT, ITEM_SHRINE
	}

	enum CONTROLLED {
		PLAYER, AI, NONE
	}

	/** Positions of PersonalInventory's equipping slots; v is the slot index. */
	enum EQUIP_SLOT {
		HEAD(0), ARMOR(1), INNER_ARM(2), OUTER_ARM(3), ACCESSORY(4), ITEM(5), NONE(-1);

		public final int v;

		EQUIP_SLOT(int v) {
			this.v = v;
		}

		/**
		 * An index matching no slot, including -1, gives NONE.
		 */
		public static EQUIP_SLOT toEquipSlot(int index) {
			for (EQUIP_SLOT slot : values()) {
				if (slot.v == index) return slot;
			}
			return NONE;
		}
	}

	enum ITEM_TYPE {
		/**
		 * Weapons take INNER_ARM, while shields and bows share OUTER_ARM; consumables and scrolls
		 * map to NONE, whose v is -1.
		 */
		HEAD(EQUIP_SLOT.HEAD), ARMOR(EQUIP_SLOT.ARMOR), WEAPON(EQUIP_SLOT.INNER_ARM), SHIELD(EQUIP_SLOT.OUTER_ARM),
		ACCESSORY(EQUIP_SLOT.ACCESSORY), BOW(EQUIP_SLOT.OUTER_ARM), ITEM(EQUIP_SLOT.NONE), ITEM_THROW(EQUIP_SLOT.NONE),
		ITEM_THROW_STRAIGHT(EQUIP_SLOT.NONE), SCROLL(EQUIP_SLOT.NONE);

		private final EQUIP_SLOT equip_position;

		ITEM_TYPE(EQUIP_SLOT equip_position) {
			this.equip_position = equip_position;
		}

		public EQUIP_SLOT getEquipPosition() {
			return equip_position;
		}
	}

	enum GAME_MODE {
		NORMAL_MODE
	}

	/** v indexes the minimap's room icons. */
	enum ROOM_TYPE {
		EMPTY(0), BOSS(1), CHEST(2), STAIR(3), MONSTER(4), ANGEL(5), START(6), SCROLL(7), SHOP(8), MERC(9),
		SHRINE(10), ABILITY_MASTER(11), FINAL_BOSS(12), BOSS_TELEPORT(13);

		public final int v;

		ROOM_TYPE(int v) {
			this.v = v;
		}
	}

	enum STATUS_TYPE {
		HEAL, BLIGHT, BLEED, BUFF, DEBUFF, RESTRICT
	}

	enum STATUS_CHANGE_TYPE {
		NONE, STR, DEX, INT, DEF, DODGE, MAGIC_RESIST, MOVE_RESIST, DEBUFF_RESIST, BLEED_RESIST, BLIGHT_RESIST,
		RESTRICT_RESIST
	}
}
