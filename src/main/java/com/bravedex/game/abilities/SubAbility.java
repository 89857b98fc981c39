/*
 * Contract for one step of an ability, run against a dungeon group, an actor, the owning ability
 * and a tail cell, returning any object.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public interface SubAbility {
    Object execute(DungeonGroup to_dungeon_group, ObjActor to_actor, BasicAbility to_ability, AreaCellActor tail_cell);
}
