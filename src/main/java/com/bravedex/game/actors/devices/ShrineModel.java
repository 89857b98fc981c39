/*
 * Holds a single-outcome shrine that takes one ability from a static pool shared by every shrine.
 * The pool is built and shuffled lazily on the first construction, and shuffleShrine reorders it,
 * or builds it if missing. The chosen index n doubles as the rune letter the actor shows.
 */
package com.bravedex.game.actors.devices;

import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.abilities.SubAbility;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;
import java.util.Collections;

public class ShrineModel extends DeviceModel {

    /**
     * Pool entry pairing a resolved sub ability with whether it helps; an unknown name throws a
     * RuntimeException when the pool is built.
     */
    public static class ShrineAbility{

        public SubAbility ability;
        public boolean is_positive;

        public ShrineAbility(String abl, boolean positive){
            SubAbility sub_abl = SubAbilities.getSubAbility(abl);
            if(sub_abl == null)
                throw new RuntimeException("Shrine sub ability " + abl + " does not exist!");

            ability = sub_abl;
            is_positive = positive;
        }
    }

    /**
     * Holds ten entries once built, so n falls in 0 to 9 and the rune shows 'A' to 'J'.
     */
    static ArrayList<ShrineAbility> shrine_effect_list;
    boolean activated;
    public int n;

    ShrineAbility shrine_ability;

    public ShrineModel(AreaCellActor cell, int id) {
        super(cell.getModel(),id); 
        passable = false;
        this.curr_dir = Constants.DIR.DL;

        curr_dir = Constants.DIR.DL;
        sprites = Assets.non_obj_sprites_map.get("shrine");
        if(shrine_effect_list == null) initializeShrine();
 
        // Because the pool is shuffled, the same n can name a different ability after
        // shuffleShrine; the model keeps its own reference in shrine_ability.
        n = Randomizer.nextInt(shrine_effect_list.size());
        shrine_ability = shrine_effect_list.get(n);

        name = "shrine";
        description = Assets.getBundle("desc_shrine");
    }


    /**
     * Rebuilds the pool from scratch, dropping any earlier list and its order.
     */
    public static void initializeShrine(){

        shrine_effect_list = new ArrayList<ShrineAbility>();

        shrine_effect_list.add(new ShrineAbility("damaging_whole_party", false));
		shrine_effect_list.add(new ShrineAbility("damaging_prayer", false));
		shrine_effect_list.add(new ShrineAbility("learn_ability", true));
		shrine_effect_list.add(new ShrineAbility("show_map", true));
		shrine_effect_list.add(new ShrineAbility("double_gold", true));
		shrine_effect_list.add(new ShrineAbility("half_gold", false));
        shrine_effect_list.add(new ShrineAbility("full_hp", true));
        shrine_effect_list.add(new ShrineAbility("summon_company", true));
        shrine_effect_list.add(new ShrineAbility("gain_exp", true));
        shrine_effect_list.add(new ShrineAbility("lose_exp", false));

		Collections.shuffle(shrine_effect_list);
	}

	public static void shuffleShrine(){

		if(shrine_effect_list == null)
			initializeShrine();
		else
			Collections.shuffle(shrine_effect_list);
	}
}
