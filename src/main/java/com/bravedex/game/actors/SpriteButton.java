/*
 * A scene2d actor that draws a Sprites object centered on its position and responds to touches by
 * calling act(). The constructor centers the sprite's anchor and takes the actor's position and
 * size from the sprite. The input listener is built in the constructor but is only attached when
 * addListener() is called. hit() tests against the width and height this class keeps itself.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.bravedex.game.sprites.Sprites;

import org.jetbrains.annotations.NotNull;

public class SpriteButton extends BasicActor {

    /**
     * These hold the hit size that setBounds sets. Actor's own width and height are never updated
     * here.
     */
    float width = 0;
    float height = 0;

    InputListener listener;

    public SpriteButton(@NotNull Sprites sprites){
        super(false);
        this.model = new BasicModel();
        model.sprites = sprites;
        if(sprites != null){
            model.sprites.setAnchorCenter();
            setBounds(sprites.getMiddleX(), sprites.getMiddleY(), sprites.getWidth(), sprites.getHeight());
        }
        listener = new InputListener(){
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                act();
                // Returning false leaves the event unhandled, so this listener does not get the
                // touchUp or drag events that follow.
                return false;
            }
        };
    }

    public void addListener(){
        addListener(listener);
    }

    /**
     * Does nothing here, so a touch has no effect unless act() is overridden.
     */
    public void act(){}

    @Override
    public void draw(Batch batch, float parent_alpha) {
        if(model.sprites != null){
            model.sprites.draw(batch, model.elapsed_time, 0, model.curr_dir,
                    getX(), getY(), getRotation(), getScaleX(), getScaleY(), getColor());
        }
    }

    // Hit area is centered on the actor's position
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && getTouchable() != Touchable.enabled) return null;
        // The test is in local coordinates and centered on the origin: with width 32, x must be
        // strictly between -16 and 16.
        if(Math.abs(x) < width * 0.5f && Math.abs(y) < height * 0.5f) return this;
        else return null;
    }

    /**
     * Does not call Actor.setBounds. Position goes through setX and setY, and size goes only into
     * this class's fields.
     */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        if(getX() != x || getY() != y){
            setX(x);
            setY(y);
        }
        if(this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Without sprites only the position changes, so the earlier hit size is kept.
     */
    public void setBounds(float x, float y) {
        if(model.sprites != null){
            setBounds(x, y, model.sprites.getWidth(), model.sprites.getHeight());
        }
        else {
            this.setPosition(x, y);
        }
    }
}
