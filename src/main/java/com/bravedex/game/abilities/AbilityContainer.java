/*
 * Wraps one ability with the state its owner keeps for it: a level split into base and equipment
 * parts, a cooldown counter, forbidden and mana-free flags, and a tint color used when its button
 * is drawn. execute runs the ability at the summed level. addCoolTime starts the cooldown from the
 * ability's cool_time and greys the tint. subCoolTime counts it down by one per call and restores
 * a white tint once it reaches zero.
 */
package com.bravedex.game.abilities;

import com.badlogic.gdx.graphics.Color;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;

public class AbilityContainer {
    public Color color = new Color();
    public BasicAbility action;
    public int current_cool_time;
    private int base_level, equip_level;
    private boolean mana_free;
    public boolean is_forbidden;

    public AbilityContainer(){}

    public AbilityContainer(BasicAbility action, int base_level){
        this.action = action;
        this.base_level = base_level;
        this.equip_level = 0;
    }

    public AbilityContainer(BasicAbility action, int base_level, int equip_level){
        this.action = action;
        this.base_level = base_level;
        this.equip_level = equip_level;
    }

    public boolean isForbidden(){
        // Blocked while explicitly forbidden or while cooldown turns remain; e.g. after
        // addCoolTime with a cool_time of 2, this stays true until subCoolTime has been called
        // twice.
        return is_forbidden || current_cool_time>0;
    }

    public int getMaxRange(){
        // Only Ability subclasses have a targeting range; a null action or any other BasicAbility
        // gives 0. The range is asked for at the total level, so equipment levels can extend it.
        if(action!=null && action instanceof Ability){
            return ((Ability)action).getTargetingRange(getLevel());
        }
        return 0;
    }

    public void setManaFree(){
        mana_free = true;
    }

    public boolean isManaFree(){
        return mana_free;
    }

    public void setForbidden(){

    }

    public boolean isMaxLevel(){
        if(action!=null && action instanceof Ability) {
            // Compares against base_level only, so equipment levels never count toward reaching
            // the maximum.
            return (((Ability) action).max_level) <= base_level;
        }
        return false;
    }

    public void setBaseLevel(int level){
        base_level = level;
    }

    public int getLevel(){
        // Total effective level; e.g. base 3 with equipment 2 gives 5, which execute and
        // getMaxRange use.
        return base_level+ equip_level;
    }

    public int getBaseLevel(){
        return base_level;
    }

    public int getEquipLevel(){
        return equip_level;
    }

    public void setEquipLevel(int level){
        equip_level = level;
    }

    public boolean execute(DungeonGroup room, ObjActor to_act){
        // action must be non-null here; the ability's boolean result is passed back unchanged.
        return action.execute(room, to_act, getLevel());
    }

    public void addCoolTime(){
        // Replaces any remaining cooldown instead of adding to it; a cool_time of 0 leaves the
        // tint as it was.
        current_cool_time = action.cool_time;
        if(current_cool_time>0) {
            setColor(0.3f, 0.3f, 0.3f, 1f);
        }
    }

    public void subCoolTime(){
        // Stops at zero, so extra calls never go negative; the white tint is also reapplied on
        // every call made while already at zero.
        if(current_cool_time>0){
            current_cool_time--;
        }
        if(current_cool_time==0 && action!=null) {
            setColor(1f, 1f, 1f, 1f);
        }
    }

    public void resetCoolTime(){
        current_cool_time = 0;
        setColor(1f, 1f, 1f, 1f);
    }

    public void setColor(Color color){
        // Copies the components into the existing Color instance, so the object returned by
        // getColor stays the same.
        this.color.set(color);
    }

    public void setColor(float r, float g, float b, float a){
        this.color.set(r, g, b, a);
    }

    public Color getColor(){
        return color;
    }
}
