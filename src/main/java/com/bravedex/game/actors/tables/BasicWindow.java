/*
 * Base class for the game's popups. Subclasses fill table and place name_label and close_button,
 * then show and hide the window through showTable and hideTable. Showing brings the window to the
 * front and gives it the keyboard; hiding hands the keyboard to the topmost window still visible
 * and then calls closed(). act keeps the window sized to its content and centred every frame.
 */
package com.bravedex.game.actors.tables;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bravedex.game.Assets;

/**
 * A popup of the UI stage: a content table with a title and a close button, kept in the middle of
 * the stage. While shown it takes the keyboard; Escape closes it and other keys go to
 * hotKeyListener. Clicks on the window stay on the UI; a modal window also takes the clicks that
 * fall beside it.
 */
public class BasicWindow extends Table {
	public static final int HOT_KEYS_IN_A_ROW = 6;

	public Table table;
	public Label name_label;
	public TextButton close_button;
	boolean modal;

	public BasicWindow(Skin skin, boolean modal, boolean movable) {
		super(skin);
		this.modal = modal;
		setBackground(Assets.getBackground());
		table = new Table(skin);
		name_label = new Label("", skin);
		close_button = new TextButton(Assets.getBundle("close"), skin);
		close_button.addListener(new HidingClickListener(this));
		add(table).pad(10);
		// Needed so the listener below receives touches on the window's own background.
		setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
		addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.ESCAPE) {
					hideTable();
				} else {
					hotKeyListener(keycode);
				}
				// Every key is reported as handled, so it goes no further once the window has
				// focus.
				return true;
			}

			/**
			 * A click on the window gives it back the keyboard a popup list may have taken; not when
			 * the click itself hid the window.
			 */
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Stage stage = getStage();
				// Focus is taken only when it is not already inside this window, so a focused
				// field within it keeps focus. A hidden window is skipped, so a click that closed
				// it does not pull focus back.
				if (stage != null && isVisible() && (stage.getKeyboardFocus() == null || !stage.getKeyboardFocus().isDescendantOf(BasicWindow.this))) {
					stage.setKeyboardFocus(BasicWindow.this);
				}
				return true;
			}
		});
	}

	/**
	 * Puts the window on top of the stage, in its middle, with the keyboard.
	 */
	public void showTable() {
		setVisible(true);
		// Packed so its size fits its content. Without a stage the window is only made visible.
		pack();
		if (getStage() != null) {
			toFront();
			getStage().setKeyboardFocus(this);
		}
	}

	/**
	 * Hides the window; the keyboard goes to the top window still shown, if any.
	 */
	public void hideTable() {
		// Hidden first, so topWindow below skips this window.
		setVisible(false);
		if (getStage() != null && getStage().getKeyboardFocus() == this) {
			// Focus moves only when this window held it; with no other visible window, focus
			// becomes null.
			getStage().setKeyboardFocus(topWindow(getParent()));
		}
		closed();
	}

	/** The last shown BasicWindow among the group's children, or null. */
	static BasicWindow topWindow(Group group) {
		if (group != null) {
			// Walks back from the last child, which is drawn on top. showTable's toFront makes the
			// most recently shown window the last child.
			for (int i = group.getChildren().size - 1; i >= 0; i--) {
				Actor child = group.getChildren().get(i);
				if (child instanceof BasicWindow && child.isVisible()) {
					return (BasicWindow) child;
				}
			}
		}
		return null;
	}

	/** Called whenever the window is closed. */
	protected void closed() {
	}

	/** Called for a key pressed while the window has the keyboard. */
	protected void hotKeyListener(int key_code) {
	}

	/** The pane scrolls with the mouse wheel while the pointer is over it. */
	public void addEnterScrollFocusListener(final ScrollPane pane) {
		pane.addListener(new InputListener() {
			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor from_actor) {
				// Only entering is handled, so the pane keeps scroll focus after the pointer
				// leaves, until another actor takes it.
				if (pane.getStage() != null) pane.getStage().setScrollFocus(pane);
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (getStage() != null) {
			// Recomputed every frame, so changed text or buttons resize the window. The int cast
			// keeps it on whole pixels: a window 301 wide on a stage 1280 wide sits at x 489.
			setSize(getPrefWidth(), getPrefHeight());
			setPosition((int) ((getStage().getWidth() - getWidth()) / 2), (int) ((getStage().getHeight() - getHeight()) / 2));
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		// super.hit is null outside the window and its children; a visible modal window then
		// claims the point itself.
		if (hit == null && modal && isVisible()) {
			return this;
		}
		return hit;
	}

	/**
	 * Closes the given window (or hides any other actor) when clicked.
	 */
	public static class HidingClickListener extends ClickListener {
		Actor to_hide;

		public HidingClickListener(Actor to_hide) {
			this.to_hide = to_hide;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Assets.playButtonClickSound();
			if (to_hide instanceof BasicWindow) {
				((BasicWindow) to_hide).hideTable();
			} else {
				to_hide.setVisible(false);
			}
		}
	}
}
