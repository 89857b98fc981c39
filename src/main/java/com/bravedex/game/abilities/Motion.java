/*
 * Groups sub abilities by phase (pre, main, hit and end), each resolved by name from a
 * SubMotionName, plus an optional status change. A null name list leaves its phase empty. Names
 * are resolved through SubAbilities.getSubAbility and appended in list order.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.status.StatusChangeData;

import java.util.ArrayList;

public class Motion {
    public ArrayList<SubAbility> pre_motions = new ArrayList<>();
    public ArrayList<SubAbility> motions = new ArrayList<>();
    public ArrayList<SubAbility> hit_motions = new ArrayList<>();
    public ArrayList<SubAbility> end_motions = new ArrayList<>();
    public StatusChangeData status_change;

    public Motion(SubMotionName names){
        if(names.hit_motions!=null){
            for(String temp_name: names.hit_motions)
                hit_motions.add(SubAbilities.getSubAbility(temp_name));
        }
        status_change = names.status_change;
        if(names.pre_motions!=null){
            for(String temp_name: names.pre_motions)
                pre_motions.add(SubAbilities.getSubAbility(temp_name));
        }
        if(names.motions!=null){
            for(String temp_name: names.motions)
                motions.add(SubAbilities.getSubAbility(temp_name));
        }
        if(names.end_motions!=null){
            for(String temp_name: names.end_motions)
                end_motions.add(SubAbilities.getSubAbility(temp_name));
        }
    }
}
