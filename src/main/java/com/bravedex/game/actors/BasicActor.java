/*
 * A scene2d Group paired with a BasicModel that holds its game state, plus a z value that Group
 * lacks. Most methods wrap one model change in Actions.run, so the change happens only when an
 * action sequence reaches that step. Each draw also advances the model's animation clock, which
 * the pause actions can freeze. dispose drops the model and leaves the manager.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.sprites.TextureRegionSprites;

public class BasicActor extends Group implements Constants {
	
	/**
	 * Never assigned in this class, yet draw, attach and every runnable here dereference it, so a
	 * subclass must set it before any of them runs.
	 */
	protected BasicModel model;
	protected BasicActor to_attach; // for attach
	/**
	 * Offsets from to_attach, recorded once by attach().
	 */
	protected float attach_anchor_x, attach_anchor_y, attach_anchor_z, attach_anchor_rot;
	public float z = 0;
	/**
	 * Written by ActorManager.addActor when the actor is registered; otherwise it stays 0.
	 */
	public int id = 0;
	
	protected TextureRegionSprites shadow = Assets.texture_region_sprites_map.get("shadow");
	protected Color shadow_color = new Color(1,1,1,.3f);
	
	TextureRegionSprites sk_back = Assets.texture_region_sprites_map.get("hot_key");
	TextureRegionSprites sk_back2 = Assets.texture_region_sprites_map.get("hot_key_back");
	String hot_key;
	
	/**
	 * Registration through Global happens inside the constructor, before any subclass constructor
	 * body has run.
	 */
	public BasicActor(boolean add_to_manager) {
		if (add_to_manager) {
			Global.addActorToManager(this);
		}
	}
	
	public BasicModel getModel() {
		return model;
	}
	
	public Action setBottomOrTopAction(final BOTTOM_OR_TOP flag) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.setBottomOrTop(flag);
			}
		});
	}
	
	public void setPosition(float x, float y, float z) {
		setPosition(x, y);
		setZ(z);
	}

	@Override
	protected void rotationChanged() {
	}

	public float getZ() {
		return z;
	}

	public void setZ(float z) {
		this.z = z;
	}
	
	public void attach(BasicActor to_attach) {
		this.to_attach = to_attach;
		
		// Example: this at (10, 5) and to_attach at (4, 2) gives anchors (6, 3); z and rotation
		// offsets work the same way.
		this.attach_anchor_x = this.getX() - to_attach.getX();
		this.attach_anchor_y = this.getY() - to_attach.getY();
		this.attach_anchor_z = this.getZ() - to_attach.getZ();
		
		this.attach_anchor_rot = this.getRotation() - to_attach.getRotation();
		// The attached flag lives on the model, not the actor, so model-side code can see it.
		model.attached = true;
	}
	
	@Override
	public void draw (Batch batch, float parent_alpha) {
		super.draw(batch, parent_alpha);
		// Children are drawn first, then the model's clock gains one frame delta, so animation
		// time only advances while the actor is drawn.
		model.setElapsedTime();
	}
	
	public Action startAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.start();
			}
		});
	}
	
	public Action deActivateAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.deActivate();
			}
		});
	}
	
	public Action deActivateAndEndAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.deActivateAndEnd();
			}
		});
	}
	
	public Action endActionSubAction() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.end();
			}
		});
	}
	
	public Action pauseAnimationStart() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.pause = true;
			}
		});
	}
	
	public Action pauseAnimationEnd() {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.pause = false;
			}
		});
	}
	
	public Action pauseAnimation(float time) {
		// fadeIn serves as the timer and also takes the actor's alpha to 1. Example:
		// pauseAnimation(0.5f) keeps elapsed_time frozen for half a second before unpausing.
		return Actions.sequence(
				this.pauseAnimationStart(),
				Actions.fadeIn(time),
				this.pauseAnimationEnd());
	}
	
	public Action addActionToOtherActor(final Actor to_add, final Action adding_action) {
		// Running it as a step delays the other actor's action until this sequence reaches that
		// point, rather than starting it now.
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				adding_action.setActor(to_add);
				to_add.addAction(adding_action);
			}
		});
	}
	
	public Action setDirectionToAction(final BasicActor obj) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.setDirectionTo(obj.model);
			}
		});
	}
	
	public Action setDirectionToAction(final AreaCellActor cell) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.setDirectionTo(cell.model);
			}
		});
	}
	
	public Action headingAndMoveToAction(int xx, int yy, int new_xx, int new_yy, float duration) {
		// The heading and both screen coordinates are computed now, when the action is built, from
		// the model's current direction and the current room's map. They are not computed when the
		// action runs. The turn then happens instantly and the move lasts for the given duration.
		return Actions.sequence(
				this.setDirectionAction(DIR.getDIR(xx, yy, new_xx, new_yy, model.getDirection())),
				Actions.moveTo(
						Global.getCurrentRoom().getMap().toScreenX(new_xx, new_yy), 
						Global.getCurrentRoom().getMap().toScreenY(new_xx, new_yy), 
						duration)
				);
	}
	
	public Action setDirectionToAction(final int xx, final int yy) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.setDirectionTo(xx, yy);
			}
		});
	}
	
	public Action setDirectionAction(final DIR direction) {
		return Actions.run(new Runnable() {
			@Override
			public void run() {
				model.setDirection(direction);
			}
		});
	}
	
		
	/**
	 * After this, model is null, so any pending action that uses it must not run. Only the actor
	 * itself leaves the manager, so an unregistered one (id 0) leaves the actor holding id 0.
	 */
	public void dispose() {
		model =  null;
		if (Global.getActor(id) == this) {
			Global.removeActor(id);
		}
	}

	public void drawHotKey(Batch batch, Color color, float x, float y, String short_cut_key) {
		// Nothing is drawn unless shortcuts are on in the options and a key is given. The untinted
		// background goes down first, then the frame tinted with color, then the key text in black
		// 20 pixels above y. The batch is left white afterwards.
		if (Global.getOption().use_short_cut) {
			if (short_cut_key != null) {
				batch.draw(sk_back2.region, x - 2, y + 10); // hot key background
				batch.setColor(color);
				batch.draw(sk_back.region, x - 2, y + 10); // tinted hot key frame
			
				Assets.getFont().setColor(Color.BLACK);
				Assets.getFont().draw(batch, short_cut_key, x, 5 * 4 + y); // hot key
				batch.setColor(Color.WHITE);
			}
		}
	}

}
