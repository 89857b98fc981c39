/*
 * Holds one weighted unit entry for ObjPool; level, team and weight default to 1, and the
 * three-argument constructor leaves weight at 1.
 */
package com.bravedex.game.actors.dungeon;

/**
 * One entry of a unit pool: the job to make, its level and team, and its weight in the draw.
 */
public class ObjListElt {
	public String job;
	public int level = 1;
	public int team = 1;
	public int weight = 1;

	public ObjListElt() {
	}

	public ObjListElt(String job, int level, int team) {
		this.job = job;
		this.level = level;
		this.team = team;
	}
}
