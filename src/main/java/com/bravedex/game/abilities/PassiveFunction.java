/*
 * Contract for a passive effect that is switched on and later off for an actor within a dungeon
 * group, each call returning an int.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public interface PassiveFunction {
    public int activatePassiveAction(DungeonGroup dungeonGroup, ObjActor actor);
    public int deActivatePassiveAction(DungeonGroup dungeonGroup, ObjActor actor);
}
