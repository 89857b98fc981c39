package com.bravedex.game;

import com.bravedex.game.actors.dungeon.AreaCellModel;

import java.util.LinkedList;

// TODO(turns): targeting of the ability being used
public class AreaComputer {
	LinkedList<AreaCellModel> target_list = new LinkedList<AreaCellModel>();
	LinkedList<AreaCellModel> target_path = new LinkedList<AreaCellModel>();
	AreaCellModel target_center;

	public LinkedList<AreaCellModel> getTargetList() {
		return target_list;
	}

	public LinkedList<AreaCellModel> getTargetPath() {
		return target_path;
	}

	public AreaCellModel getTargetCenter() {
		return target_center;
	}
}
