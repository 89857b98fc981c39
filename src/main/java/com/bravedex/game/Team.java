/*
 * Keeps one side's members and, for the player, its shared resources. The player constructor
 * builds a unit from each char name, starts with 10 mana and makes the first unit leader. The
 * no-argument constructor gives only an inventory, so its quick slot stays null and its mana stays
 * 0. Gold and mana are clamped on every change. Hire points are counted as living members against
 * max_hire.
 */
package com.bravedex.game;

import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.tables.CommonInventory;
import com.bravedex.game.actors.tables.QuickSlot;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One side of the dungeon: its members and leader and, for the player's party, the gold, mana,
 * hire points, shared inventory and quick slots.
 */
public class Team {
	/**
	 * add keeps out duplicates; dead members stay in the list, and null entries are skipped by
	 * isAllDead and getHired.
	 */
	ArrayList<ObjModel> objs = new ArrayList<ObjModel>();
	ObjModel leader;
	int gold;
	int mana, max_mana;
	int max_hire;
	CommonInventory inventory;
	QuickSlot quick_slot;

	/** A room's enemies: a bag for what their thieves take. */
	public Team() {
		inventory = new CommonInventory(null);
	}

	/**
	 * The starting party: one unit of each char of objs_data/chars/, the starting items in the shared
	 * inventory, and max_hire hire points.
	 */
	public Team(String[] char_name_list, boolean player_team, String[] initial_items, boolean easy_mode, int initial_hire_point) {
		max_hire = initial_hire_point;
		// Only the player's team starts with mana; for the others both values are 0, so
		// increaseMana adds nothing.
		max_mana = mana = player_team ? 10 : 0;
		inventory = new CommonInventory(initial_items != null ? new ArrayList<String>(Arrays.asList(initial_items)) : null);
		quick_slot = new QuickSlot();
		if (char_name_list != null) {
			for (String char_name : char_name_list) {
				add(new ObjActor(char_name, easy_mode).getModel());
			}
		}
		if (!objs.isEmpty()) {
			// The first listed char leads; setLeader is not called here, so member.setLeader does
			// not run for it.
			leader = objs.get(0);
		}
	}

	public void add(ObjModel member) {
		if (!objs.contains(member)) {
			objs.add(member);
		}
	}

	public void remove(ObjModel member) {
		objs.remove(member);
	}

	public ArrayList<ObjModel> getObjs() {
		// The list itself is handed out, so a caller's changes reach the team.
		return objs;
	}

	public void setLeader(ObjModel member) {
		leader = member;
		// member must not be null, since it is called on directly.
		member.setLeader();
	}

	public ObjModel getLeader() {
		return leader;
	}

	/** True when every member is dead. */
	public boolean isAllDead() {
		for (ObjModel member : objs) {
			if (member != null && !member.isDead()) return false;
		}
		// A team with no members counts as all dead.
		return true;
	}

	public int getGold() {
		return gold;
	}

	/** A negative amount takes gold away, never below zero. */
	public void increaseGold(int amount) {
		// With 30 gold, an amount of -50 leaves 0.
		gold = Math.max(0, gold + amount);
	}

	public void decreaseGold(int amount) {
		increaseGold(-amount);
	}

	public int getMana() {
		return mana;
	}

	public int getMaxMana() {
		return max_mana;
	}

	public void useMana(int amount) {
		// Never goes below zero, even when more is used than is held.
		mana = Math.max(0, mana - amount);
	}

	public void increaseMana(int amount) {
		// Capped at max_mana: with 8 of 10, adding 5 leaves 10.
		mana = Math.min(max_mana, mana + amount);
	}

	public void increaseMaxMana(int amount) {
		max_mana += amount;
		// The current mana rises by the same amount, uncapped: 4 of 10 plus 2 becomes 6 of 12.
		mana += amount;
	}

	/** Members that hold a hire point: the living ones. */
	public int getHired() {
		int hired = 0;
		for (ObjModel member : objs) {
			// Dead members do not hold a point, so a death frees one for hiring.
			if (member != null && !member.isDead()) hired++;
		}
		return hired;
	}

	public int getMaxHire() {
		return max_hire;
	}

	public void increaseMaxHire(int amount) {
		max_hire += amount;
	}

	public CommonInventory getInventory() {
		return inventory;
	}

	public QuickSlot getQuickSlot() {
		return quick_slot;
	}
}
