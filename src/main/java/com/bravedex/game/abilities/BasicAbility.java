/*
 * Base for every ability: holds the name, type, icon, card background, AP, mana cost and cool time
 * that containers and buttons read, plus a selected flag and a count of active actors. execute
 * does nothing here and returns false; subclasses override it and receive the room, the acting
 * object and the total level. The icon image and the icon actor are created on first request and
 * reused afterward.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.sprites.TextureRegionSprites;

public class BasicAbility implements Constants {
    protected String ability_name;
    protected ABILITY_TYPE ability_type;
    protected String short_name;
    protected TextureRegionSprites icon_sprites;
    protected int ap = 0;
    public int mana_cost = 0;
    public int cool_time;
    protected boolean sub_ability_running = false;
    /**
     * Kept at zero or above; initialize and resetActorCount set it back to zero.
     */
    private int actor_count = 0;
    public boolean selected = false;
    protected TextureRegionSprites background = Assets.texture_region_sprites_map.get("card");
    protected Image img;
    IconActor icon_actor;

    public void initialize(){
        resetActorCount();
        sub_ability_running = false;
    }

    public void setBackground(TextureRegionSprites back){
        // A null argument keeps the current background, which starts as the "card" sprite.
        if(back!=null){
            this.background = back;
        }
    }

    public int getAP(){
        return ap;
    }

    public boolean isSelected(){
        return selected;
    }

    public TextureRegionSprites getIconTextureRegion(){
        return icon_sprites;
    }

    public boolean execute(DungeonGroup room, ObjActor to_act, int level){
        return false;
    }

    public ABILITY_TYPE getAbilityType(){
        return ability_type;
    }

    public void addActorCount(){
        actor_count++;
    }

    public void subtractActorCount(){
        actor_count--;
        // Clamped, so a subtract after the count is already zero leaves it at 0.
        if(actor_count<0){
            actor_count = 0;
        }
    }

    public Image getImage(){
        // Built once from the icon region and cached; icon_sprites must be set before the first
        // call.
        if(img==null){
            this.img = new Image(icon_sprites.region);
        }
        return this.img;
    }

    public void resetActorCount(){
        actor_count = 0;
    }

    public int getActiveActorCount(){
        return actor_count;
    }

    public String getActionName(){
        return ability_name;
    }

    public Actor getIconActor(){
        if(icon_actor==null) {
            icon_actor = new IconActor(this);
        }
        return icon_actor;
    }
}
