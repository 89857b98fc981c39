/*
 * Runnable that closes a chain lightning once its hops are done. When run, it takes every bolt in
 * its list off the stage, then deactivates and ends the model of every projectile in the other
 * list. It stores the two lists it is given, not copies, so anything added to them before it runs
 * is also cleared.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.actors.visualEffects.Lightning;
import com.bravedex.game.actors.visualEffects.ProjectileActor;

import java.util.LinkedList;

/**
 * Ends a chain lightning: removes its bolts and ends its projectiles.
 */
public class ChainLightningEnd implements Runnable {
	LinkedList<Lightning> lines;
	LinkedList<ProjectileActor> projectiles;

	public ChainLightningEnd(LinkedList<Lightning> lines, LinkedList<ProjectileActor> projectiles) {
		this.lines = lines;
		this.projectiles = projectiles;
	}

	@Override
	public void run() {
		for (Lightning line : lines) {
			line.remove();
		}
		for (ProjectileActor projectile : projectiles) {
			projectile.getModel().deActivateAndEnd();
		}
	}
}
