package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// TODO(turns): the turn state machine
public class GFSM {
	int state;
	int seq;
	boolean paused;

	public GFSM() {
	}

	public GFSM(boolean flag) {
	}

	public void initializeGFSM() {
	}

	public int getSeq() {
		return seq;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void cycleChar(int direction, boolean flag, boolean forward) {
	}

	public Action pauseGFSAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				paused = true;
			}
		});
	}

	public Action reRunGFSAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				paused = false;
			}
		});
	}
}
