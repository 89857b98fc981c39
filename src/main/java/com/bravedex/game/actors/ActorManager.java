/*
 * Keeps actors in a map under sequential integer ids and writes each actor's id into the actor
 * itself, so the actor can later be fetched or removed by that id.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.utils.ObjectMap;

public class ActorManager {
	
	int id = 0;
	ObjectMap<Integer, BasicActor> actors = new ObjectMap<Integer, BasicActor>();

	public ActorManager() {
	}
	
	public void addActor(BasicActor actor) {
		if (actor != null) {
			actor.id = id;
			// Post-increment: the first actor gets 0 and the next 1, and only reset() rewinds the
			// counter, so removed ids are not handed out again.
			actors.put(id++, actor);
		}
	}
	
	public void reset() {
		actors.clear();
		actors = new ObjectMap<Integer, BasicActor>();
		id = 0;
	}
	
	public BasicActor getActor(int id) {
		return actors.get(id);
	}

	public void removeActor(int id) {
		actors.remove(id);
	}
	
	public void clear() {
		actors.clear();
	}

}
