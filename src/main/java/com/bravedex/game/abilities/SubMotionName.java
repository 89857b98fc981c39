/*
 * Holds the named sub-ability steps of one ability, grouped into four phase lists (pre, main, hit,
 * end) plus a status change. It also checks that every listed name resolves through
 * SubAbilities.getSubAbility.
 */
package com.bravedex.game.abilities;

import com.bravedex.game.status.StatusChangeData;

import java.util.ArrayList;

public class SubMotionName {
    public ArrayList<String> pre_motions;
    public ArrayList<String> motions;
    public ArrayList<String> hit_motions;
    public ArrayList<String> end_motions;
    public StatusChangeData status_change;

    /**
     * Checks the lists in the order pre, main, hit, end. A null list is skipped and an empty one
     * passes. The first name for which getSubAbility returns null throws a RuntimeException naming
     * the ability, the list and the bad name, so names after it go unchecked.
     */
    public void checkSubMotionNamesAreProper(String ability_name){
        if (pre_motions != null) {
            for (String motion_name : pre_motions)
                if (SubAbilities.getSubAbility(motion_name) == null) {
                    throw new RuntimeException("Ability " + ability_name + " has wrong pre_motion name:" + motion_name);
                }
        }
        if (motions != null) {
            for (String motion_name : motions)
                if (SubAbilities.getSubAbility(motion_name) == null) {
                    throw new RuntimeException("Ability " + ability_name + " has wrong motion name:" + motion_name);
                }
        }
        if (hit_motions != null) {
            for (String motion_name : hit_motions)
                if (SubAbilities.getSubAbility(motion_name) == null) {
                    throw new RuntimeException("Ability " + ability_name + " has wrong hit_motion name:" + motion_name);
                }
        }
        if (end_motions != null) {
            for (String motion_name : end_motions)
                if (SubAbilities.getSubAbility(motion_name) == null) {
                    throw new RuntimeException("Ability " + ability_name + " has wrong end_motion name:" + motion_name);
                }
        }

    }
}
