/*
 * Holds the game state behind an actor: grid cell, facing, draw layer, animation clock and two
 * lifecycle flags. start, deActivate and end move those flags and keep an attached ability's actor
 * count in step. The direction helpers turn grid coordinates into a DIR and refuse a DIR when the
 * sprites cannot show it. getTargetFacing uses them to tell which side of a target faces this
 * model.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.sprites.Sprites;

public class BasicModel implements Constants {
	
	public int id;
	public int xx, yy;
	protected String name, description;
	public Sprites sprites;
	public Color color = Color.WHITE;
	
	protected DIR curr_dir = DIR.DL;
	public float elapsed_time = 0f; 
	
	public BOTTOM_OR_TOP bottom_or_top = BOTTOM_OR_TOP.NORMAL;
	/**
	 * Unlike the id constructor, this one registers nothing.
	 */
	public BasicModel() {};
	
	public BasicModel(int id) {
		// Registration goes through Global with the given id.
		Global.addModelToManager(this, id);
	}
	
	public BasicActor getActor() {
		// The model and its actor are linked only by id, so this returns whatever the manager
		// holds under that id.
		return Global.getActor(this.id);
	}
	
	public void setActingAction(BasicAbility action) {
		this.acting_action = action;
	}

	public BasicAbility getActingAction() {
		return acting_action;
	}
	
	public void setBottomOrTop(BOTTOM_OR_TOP bot) {
		this.bottom_or_top = bot;
	}

	public BOTTOM_OR_TOP getBottomOrTop() {
		return bottom_or_top;
	}
	
	public Action setBottomOrTopAction(final BOTTOM_OR_TOP bot) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				setBottomOrTop(bot);
			}
		});
	}
	
	public int getBottomOrTopValue() {
		return bottom_or_top.v;
	}
	
	public void setXX(int xx) {
		this.xx = xx;
	}
	
	public void setYY(int yy) {
		this.yy = yy;
	}
	
	public int getXX() {
		return xx;
	}
	
	public int getYY() {
		return yy;
	}
	
	/**
	 * Set and cleared by BasicActor's pause actions; while true, setElapsedTime adds nothing.
	 */
	protected boolean pause = false;
	public boolean attached = false; // for attach
	
	protected BasicModel to_attach; // for attach
	protected float attach_anchor_x, attach_anchor_y, attach_anchor_z, attach_anchor_rot; // for attach
	
	protected boolean acting = false;
	/**
	 * start sets both flags, deActivate clears only active, and end clears only acting. Between
	 * deActivate and end, a model is acting but not active.
	 */
	private boolean active = false;
	
	BasicAbility acting_action;

	/**
	 * Each call adds one to the ability's count without checking active, so each start needs
	 * exactly one deActivate to keep the count balanced.
	 */
	public void start() {
		acting = true;
		active = true;
		if (acting_action != null) {
			acting_action.addActorCount();
		}
	}
	
	public void deActivate() {
		active = false;
		if (acting_action != null) {
			acting_action.subtractActorCount();
		}
	}
	
	public void end() {
		acting = false;
	}
	
	public void deActivateAndEnd() {
		deActivate();
		end();
	}
	
	
	public void setElapsedTime() {
		// Called once per draw. At 60 frames per second this adds about 0.0167 per call.
		if (!pause) {
			this.elapsed_time += Gdx.graphics.getDeltaTime();
		}
	}
	
	public boolean isActive() {
		return this.active;
	}
	
	public boolean isActing() {
		return acting;
	}

	public void setDirection(DIR dir) {
		// The request is silently ignored if sprites is null, if the sprites have no directions,
		// or if dir is AB or BL.
		if (sprites != null && sprites.hasDirection() && dir != DIR.AB && dir != DIR.BL) {
			if (!this.curr_dir.equals(dir)) {
				curr_dir = dir;
			}
		}
	}
	
	public DIR getDirection() {
		return this.curr_dir;
	}
	
	public DIR getDirectionTo(int target_xx, int target_yy) {
		return DIR.getDIR(this.xx, this.yy, target_xx, target_yy, this.curr_dir);
	}
	
	public FACING getTargetFacing(ObjModel target) {
		// back is the direction from this model to the target. If the target faces that same way,
		// this model sees its back. Example: the target lies DL of us and faces DL, giving BACK.
		// Facing the opposite way gives FRONT, and one turn either side of front gives LEFT or
		// RIGHT. Any other heading throws. Targets whose job has no direction always count as
		// FRONT.
		FACING facing;
		if (target.job != null && target.job.no_direction) {
			facing = FACING.FRONT;
		}
		else {
			DIR back = getDirectionTo(target.getXX(), target.getYY());
			DIR front = back.opposite();
			DIR left = front.turnLeft(1);
			DIR right = front.turnRight(1);
			DIR target_dir = target.getDirection();
			if (target_dir.equals(front)) {
				facing = FACING.FRONT;
			}
			else if (target_dir.equals(left)) {
				facing = FACING.LEFT;
			}
			else if (target_dir.equals(right)) {
				facing = FACING.RIGHT;
			}
			else if (target_dir.equals(back)) {
				facing = FACING.BACK;
			}
			else {
				throw new RuntimeException("getTargetFacing function failed.");
			}
		}
		
		return facing;
	}
	
	public void setDirectionTo(int xx, int yy) {
		if (sprites.hasDirection()) {
			setDirection(getDirectionTo(xx, yy));
		}
	}
	
	public DIR getDirectionTo(AreaCellModel cell_model) {
		
		// A null cell keeps the current direction.
		return cell_model != null ? getDirectionTo(cell_model.getXX(), cell_model.getYY()) : curr_dir;
	}
	
	public void setDirectionTo(BasicModel obj) {
		if (obj != null) {
			setDirectionTo(obj.xx, obj.yy);
		}
	}
	
	public void setDirectionTo(AreaCellModel cell_model) {
		// Standing on the target cell leaves the facing unchanged.
		if (this.getXX() != cell_model.getXX() || this.getYY() != cell_model.getYY()) {
			setDirection(getDirectionTo(cell_model.getXX(), cell_model.getYY()));
		}	
	}

	
	public String getToolTipString() {
		// Returns null when there is no name. Otherwise it returns "*", the display name, a blank
		// line and the description, both looked up in Assets with name as the key.
		String to_return = null;
		if (name != null) {
			to_return = "*" +  Assets.getObjName(name) + "\n\n ";
			to_return += Assets.getObjDesc(name);
		}
		
		return to_return;
	}

	/**
	 * Deferred form of setDirectionTo(int, int), run when a sequence reaches it.
	 */
	public Action setDirectionToAction(final int xx, final int yy) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				setDirectionTo(xx, yy);
			}
		});
	}
	
	public Action setDirectionAction(final DIR direction) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				setDirection(direction);
			}
		});
	}

}
