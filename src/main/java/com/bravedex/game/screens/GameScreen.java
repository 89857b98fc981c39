/*
 * Runs a dungeon on screen. The constructor registers the dungeon, the UI stage and the HUD in
 * Global, then attaches two listeners to the world stage. One listener pans and zooms the camera;
 * the other turns pointer positions into room cells with cellAt and passes clicks and hovers to
 * the dungeon's GFSM. Each frame, render updates the GFSM, moves the aim overlay into the current
 * room, refreshes the world tooltip, and then draws. Keys reach keyPressed only after both stages
 * have passed on them.
 */
package com.bravedex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.bravedex.game.Global;
import com.bravedex.game.HUD;
import com.bravedex.game.SigmaFiniteDungeon;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.dungeon.MapActor;
import com.bravedex.game.actors.dungeon.RoomGroup;

/**
 * The screen of a run: the dungeon on the world stage and the HUD on the UI stage. Clicks on the
 * world go to the turn state machine as cells of the current room; keys: the card hot keys, TAB
 * next character, F1/F2 quick slots, F5 map, Escape cancel (or the options).
 */
public class GameScreen extends BasicScreen {
	/**
	 * Index i presses card i + 1, so Q is card 1, W is card 2 and O is card 16.
	 */
	static final int[] CARD_KEYS = {Input.Keys.Q, Input.Keys.W, Input.Keys.E, Input.Keys.R, Input.Keys.A, Input.Keys.S,
			Input.Keys.D, Input.Keys.F, Input.Keys.Z, Input.Keys.X, Input.Keys.C, Input.Keys.V, Input.Keys.Y, Input.Keys.U,
			Input.Keys.I, Input.Keys.O};
	/** screen pixels a touch may move and still count as a click */
	static final float CLICK_SLOP = 10;

	/**
	 * The dungeon outlives this screen; a rebuild after a language change passes it to a new
	 * GameScreen.
	 */
	DungeonGroup dungeon;
	HUD hud;
	/** draws the cells of the ability being aimed on the floor of the room */
	Actor target_area;
	/**
	 * Screen position of the pointer at touchDown, which touchUp compares against to tell a click
	 * from a drag.
	 */
	float touch_x, touch_y;
	/**
	 * The cell last reported as hovered; -1, -1 means none.
	 */
	int hovered_xx = -1, hovered_yy = -1;
	/**
	 * True while the global tooltip was set by this screen, so only that tooltip is released and a
	 * HUD widget's is left alone.
	 */
	boolean world_tooltip;
	/** The language of the texts the HUD and its windows were built with. */
	String language = Global.getOption().language;

	public GameScreen(SigmaFiniteDungeon game, DungeonGroup dungeon) {
		super(game);
		this.dungeon = dungeon;
		// The dungeon is published before the HUD is built.
		Global.current_dungeon_group = dungeon;
		stage.addActor(dungeon);
		// The camera is handed over before centerCamera, which uses it.
		dungeon.setCamera(camera);
		dungeon.centerCamera();
		addCameraInput();
		// The UI stage is set in Global before the HUD is created and added to it.
		Global.setUIStage(ui_stage);
		hud = new HUD();
		ui_stage.addActor(hud);
		Global.setHUD(hud);
		hud.setQuickSlotTable(Global.getPlayerTeam());
		addWorldInput();
	}

	/** Clicks and pointer moves on the world stage, as cells of the current room. */
	void addWorldInput() {
		// in the room, behind every unit: the room draws the units of its NORMAL layer from the
		// highest y down
		target_area = new Actor() {
			@Override
			public void draw(Batch batch, float parent_alpha) {
				RoomGroup room = dungeon.getCurrentRoom();
				// Draws nothing until a room, a dungeon status and an area computer all exist; the
				// area is drawn at the room's origin.
				if (room != null && Global.dungeon_status != null && Global.dungeon_status.area_computer != null) {
					Global.dungeon_status.area_computer.draw(batch, room.getMap(), 0, 0);
				}
			}
		};
		target_area.setY(1e6f);
		// Being untouchable keeps the overlay out of hit tests, so clicks reach the cells and
		// units below it.
		target_area.setTouchable(Touchable.disabled);
		stage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Screen coordinates are stored, because the slop test in touchUp is measured in
				// screen pixels.
				touch_x = Gdx.input.getX();
				touch_y = Gdx.input.getY();
				// a touch on a window that takes no clicks itself is not a touch on the world
				return button == Input.Buttons.LEFT && !overUI();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The click is dropped if a widget took it this frame or the pointer moved more
				// than CLICK_SLOP on either axis; for example, a move of 4 by 3 still counts as a
				// click, while 11 by 0 is a drag.
				if (clicked || Math.abs(Gdx.input.getX() - touch_x) > CLICK_SLOP || Math.abs(Gdx.input.getY() - touch_y) > CLICK_SLOP) return;
				int[] cell = cellAt(x, y);
				// A point outside the room, or a missing GFSM, makes the release do nothing.
				if (cell != null && dungeon.getGfsm() != null) dungeon.getGfsm().cellClicked(cell[0], cell[1]);
			}

			@Override
			public boolean mouseMoved(InputEvent event, float x, float y) {
				// Returning false leaves the move unhandled, so other listeners still receive it.
				hovered(cellAt(x, y));
				return false;
			}
		});
	}

	/** Dragging on the world pans the camera unless pan_lock; the wheel zooms unless zoom_lock. */
	void addCameraInput() {
		stage.addListener(new InputListener() {
			// Pointer screen position at the previous touchDown or drag event.
			float last_x, last_y;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				last_x = Gdx.input.getX();
				last_y = Gdx.input.getY();
				// Returning true for every button makes this listener receive the drag events that
				// follow.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (!Global.getOption().pan_lock) {
					// World units per screen pixel; for example, a world width of 640 on a
					// 1280-pixel screen at zoom 1 gives 0.5, so a 10-pixel drag moves the camera 5
					// units.
					float world_per_pixel = stage.getViewport().getWorldWidth() / stage.getViewport().getScreenWidth() * camera.zoom;
					// The x term is last minus current and the y term the reverse, since screen y
					// grows downward; the view follows the pointer.
					camera.translate((last_x - Gdx.input.getX()) * world_per_pixel, (Gdx.input.getY() - last_y) * world_per_pixel);
				}
				// The position is updated even while panning is locked, so unlocking during a drag
				// causes no jump.
				last_x = Gdx.input.getX();
				last_y = Gdx.input.getY();
			}

			@Override
			public boolean scrolled(InputEvent event, float x, float y, float amount_x, float amount_y) {
				if (!Global.getOption().zoom_lock) {
					// Each wheel step of 1 lowers the zoom by 0.125, for example from 1.0 to
					// 0.875, and the result is clamped to 0.5 to 1.5.
					Global.getOption().setZoom(MathUtils.clamp(Global.getOption().zoom - amount_y * 0.125f, 0.5f, 1.5f));
				}
				// The scroll is consumed even when zoom is locked.
				return true;
			}
		});
	}

	/** The cell (xx, yy) of the current room under the stage point (x, y), or null. */
	public int[] cellAt(float x, float y) {
		RoomGroup room = dungeon.getCurrentRoom();
		if (room == null || room.getMap() == null) return null;
		MapActor map = room.getMap();
		// The point is converted to the room's local space, so panning and the room's own position
		// are accounted for.
		Vector2 local = room.stageToLocalCoordinates(new Vector2(x, y));
		// Offsets from where the map places cell (0, 0), in steps of 32 px across and 16 px down;
		// y is negated because cells go downward.
		float u = (local.x - map.toScreenX(0, 0)) / 32f, v = -(local.y - map.toScreenY(0, 0)) / 16f;
		// Inverts the isometric layout; for example, a local offset of (32, -16) gives u = 1 and v
		// = 1, which yields cell (1, 0), while (-32, -16) yields cell (0, 1).
		int xx = Math.round((u + v) / 2), yy = Math.round((v - u) / 2);
		int[] size = room.getModel().getRoomSize();
		// xx is checked against size[0] and yy against size[1]; anything outside returns null.
		return xx >= 0 && yy >= 0 && xx < size[0] && yy < size[1] ? new int[] {xx, yy} : null;
	}

	/** Whether the pointer is over a widget of the UI stage. */
	boolean overUI() {
		// The screen pointer is converted to UI stage coordinates, because UI widgets are
		// hit-tested in that space.
		Vector2 ui = ui_stage.screenToStageCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
		// With the touchable flag set, actors that ignore touch do not count as UI.
		return ui_stage.hit(ui.x, ui.y, true) != null;
	}

	/** The pointer over a cell: the aim's preview and, on desktop, the tooltip of what stands there. */
	void hovered(int[] cell) {
		// A pointer over a widget counts as no cell, which clears both the preview and the world
		// tooltip.
		if (overUI()) cell = null;
		int xx = cell != null ? cell[0] : -1, yy = cell != null ? cell[1] : -1;
		// Nothing happens while the pointer stays within one cell, so the GFSM and tooltip are not
		// updated on every move.
		if (xx == hovered_xx && yy == hovered_yy) return;
		hovered_xx = xx;
		hovered_yy = yy;
		// The GFSM also receives -1, -1 when no cell is hovered.
		if (dungeon.getGfsm() != null) dungeon.getGfsm().cellHovered(xx, yy);
		showTooltip();
	}

	/** The tooltip of what stands on the hovered cell, gone with it. */
	void showTooltip() {
		int xx = hovered_xx, yy = hovered_yy;
		String tip = null;
		RoomGroup room = dungeon.getCurrentRoom();
		// Any negative xx means nothing is hovered, so no tooltip is looked up.
		if (xx >= 0 && room != null) {
			ObjActor unit = room.getObjActor(xx, yy);
			AreaCellModel cell_model = room.getCellModel(xx, yy);
			// A unit on the cell takes priority over a device on the same cell.
			if (unit != null && unit.getModel() != null) {
				tip = unit.getModel().getToolTipString();
			} else if (cell_model != null && cell_model.device_model != null) {
				tip = cell_model.device_model.getToolTipString();
			}
		}
		if (tip != null) {
			Global.setTooltip(tip);
			world_tooltip = true;
		} else if (world_tooltip) {
			Global.releaseTooltip();
			world_tooltip = false;
		}
	}

	/** The hot keys, when short cuts are on and no window took the key. */
	boolean keyPressed(int keycode) {
		GFSM gfsm = dungeon.getGfsm();
		if (keycode == Input.Keys.ESCAPE) {
			// Escape is handled even when short cuts are off: in target mode it cancels the aim,
			// otherwise it opens the options.
			if (gfsm != null && gfsm.getState() == GFSM.TARGET) hud.pressCard("Cancel");
			else hud.showOptionWindow();
			return true;
		}
		if (!Global.getOption().use_short_cut) return false;
		for (int i = 0; i < CARD_KEYS.length; i++) {
			if (keycode == CARD_KEYS[i]) {
				hud.pressCard(i + 1);
				return true;
			}
		}
		// F1 and F2 use quick slots 0 and 1.
		switch (keycode) {
		case Input.Keys.TAB:
			hud.pressCard("Cycle_char");
			return true;
		case Input.Keys.F1:
			hud.useQuickSlot(0);
			return true;
		case Input.Keys.F2:
			hud.useQuickSlot(1);
			return true;
		case Input.Keys.F5:
			hud.pressCard("Map");
			return true;
		default:
			return false;
		}
	}

	@Override
	public void show() {
		super.show();
		// The processor set by super.show is replaced to add the key adapter last, so a stage that
		// handles a key keeps it from the hot keys.
		Gdx.input.setInputProcessor(new InputMultiplexer(ui_stage, stage, new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				return keyPressed(keycode);
			}
		}));
	}

	/** Once the options are closed after a change of language, the HUD is built again in it. */
	@Override
	public void render(float delta) {
		// The old screen is hidden by setScreen, which disposes its stages; returning at once
		// keeps them from being used afterwards.
		if (!language.equals(Global.getOption().language) && !hud.isOptionWindowShown()) {
			game.setScreen(new GameScreen(game, dungeon));
			return;
		}
		// The GFSM advances before the room check and the drawing, so this frame draws its new
		// state.
		if (dungeon.getGfsm() != null) dungeon.getGfsm().update(dungeon, delta);
		// On the first frame or after a change of room, the overlay moves into the new room, and
		// the old hovered cell is cleared.
		if (dungeon.getCurrentRoom() != null && target_area.getParent() != dungeon.getCurrentRoom()) {
			dungeon.getCurrentRoom().addActor(target_area);
			hovered(null);
		}
		// While the world tooltip is shown it is refreshed every frame, so it follows a unit that
		// changes or leaves the cell.
		if (world_tooltip) showTooltip();
		super.render(delta);
	}

	/** The aim's drawing leaves the room with the screen. */
	@Override
	public void dispose() {
		// The dungeon is reused by the next GameScreen, which adds its own overlay; removing this
		// one keeps two overlays from drawing in the room.
		target_area.remove();
		super.dispose();
	}

	public void quitDungeon() {
		// The game is saved before the screen switch, which hides and disposes this screen.
		Global.saveToFile();
		game.setScreen(new MenuScreen(game));
	}
}
