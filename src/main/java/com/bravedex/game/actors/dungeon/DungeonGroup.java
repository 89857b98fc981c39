package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bravedex.game.Team;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;

// TODO(dungeon): scene group of the whole dungeon
public class DungeonGroup extends Group {
	public RoomGroup[][][] rooms;
	public MapActor current_map;
	DungeonModel model;
	ObjModel attacker;
	OrthographicCamera camera;

	public DungeonGroup(DungeonSeed seed) {
		model = new DungeonModel(seed, this);
	}

	public DungeonGroup(DungeonModel model) {
		this.model = model;
	}

	public DungeonModel getModel() {
		return model;
	}

	public RoomGroup getCurrentRoom() {
		return null;
	}

	public MapActor getCurrentMap() {
		return current_map;
	}

	public GFSM getGfsm() {
		return model.dungeon_status.state_machine;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
	}

	public Team getTeam(int team_index) {
		return model.dungeon_status.team_lists[team_index];
	}

	public ObjModel getAttacker() {
		return attacker;
	}

	public void setAttacker(ObjModel attacker) {
		this.attacker = attacker;
	}

	public ObjActor getSelectedObj() {
		return null;
	}

	public void selectObj(ObjActor obj) {
	}

	public void setRoom(int map_x, int map_y, boolean flag) {
	}

	public void makeTeamInventoryActorsFromModel() {
	}
}
