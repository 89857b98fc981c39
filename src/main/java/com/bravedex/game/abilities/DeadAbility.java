/*
 * Ability that acts on an object, built from a Seed. The constructor resolves the icon and an
 * optional sub ability by name and throws a RuntimeException if either lookup fails. execute runs
 * the sub ability on the object's cell. Then, if the seed carried a turn effect, execute applies
 * that effect once and attaches it to the object. getInfo builds the localized text shown for it.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.Assets;
import com.bravedex.game.Global;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.sprites.TextureRegionSprites;
import com.bravedex.game.status.StatusChangeData;
import com.bravedex.game.status.TurnEffect;

public class DeadAbility {
    String name;
    String description;
    public TextureRegionSprites icon_sprites;
    SubAbility sub_ability;
    StatusChangeData status_change;

    public DeadAbility(Seed seed){
        name = seed.name;
        description = seed.description;
        TextureRegionSprites icon = Assets.texture_region_sprites_map.get(seed.icon_name);
        // A missing icon aborts construction instead of leaving a null sprite.
        if(icon==null) throw new RuntimeException("Icon of abiliity " + name + " does not exist.");
        icon_sprites = icon;
        if(seed.sub_ability_name != null) {
            sub_ability = SubAbilities.getSubAbility(seed.sub_ability_name);
            if (sub_ability == null)
                throw new RuntimeException("Dead ability " + name + " has wrong sub ability name:" + seed.sub_ability_name);
        }
        status_change = seed.status_change;
    }

    public void execute(ObjActor obj){
        // A null object makes execute do nothing.
        if(obj!=null) {
            if(sub_ability!=null){
                sub_ability.execute(Global.current_dungeon_group, obj, null, Global.getCurrentRoom().getCellActor(obj));
            }
            if(status_change != null && status_change.turn_effect!=null) {
                TurnEffect turn_effect = new TurnEffect(status_change, 1, obj.getModel());
                // The effect runs once immediately, before it is stored on the object.
                turn_effect.executeEffectAbility(obj);
                obj.addTurnEffect(turn_effect);
            }
        }
    }

    public String getInfo(){
        String to_return = "";
        to_return += "*" + Assets.getBundle("dead_ability") + "\n\n";
        to_return += Assets.getBundle("name") + ":" + Assets.getAbName(name) + "\n  ";
        if(description!=null)
            to_return += Assets.getAbDesc(name);
        return to_return;
    }

    public static class Seed{
        public String name, description, icon_name,sub_ability_name;
        public StatusChangeData status_change;
    }
}
