/*
 * Runnable for one hop of a chain lightning. When run, it adds its bolt to the dungeon's current
 * room and plays the lightning sound. A null bolt stands for the first hop, which has no bolt to
 * show.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.visualEffects.Lightning;

/**
 * One hop of a chain lightning: shows the bolt to the next target; the first hop has none.
 */
public class ChainLightningStep implements Runnable {
	AreaCellActor before;
	DungeonGroup room;
	Lightning line;

	public ChainLightningStep(AreaCellActor before, DungeonGroup room, Lightning line) {
		this.before = before;
		this.room = room;
		this.line = line;
	}

	@Override
	public void run() {
		// Without a bolt, nothing is added and no sound plays.
		if (line != null) {
			room.getCurrentRoom().addActor(line);
			Assets.playSound("lightning.wav");
		}
	}
}
