/*
 * Holds a two-outcome shrine: one positive and one negative ability drawn from static pools that
 * every model shares, plus the chance of taking the positive one. The pools are built lazily on
 * the first construction and reused by later models; shuffleShrine reorders them, or builds them
 * if missing. Each pool entry carries a weight, and the constructor turns the two chosen weights
 * into odd_positive, which the actor rolls against.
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

public class JanusShrineModel extends DeviceModel {

    /**
     * One pool entry: a resolved sub ability with its name, its weight and its side. An unknown
     * name or a weight of zero or less throws a RuntimeException, so a bad entry shows up when the
     * pools are first built.
     */
    public static class JanusShrineAbility{

        public SubAbility ability;
        public String ability_name;
        public int multiplier;
        public boolean is_positive;

        public JanusShrineAbility(String abl, int num, boolean positive){
            SubAbility sub_abl = SubAbilities.getSubAbility(abl);
            if(sub_abl == null)
                throw new RuntimeException("Shrine sub ability " + abl + " does not exist!");
            // A positive weight keeps the sum used for odd_positive above zero.
            if(num <= 0)
                throw new RuntimeException("Shrine multiplier must positive");

            ability = sub_abl;
            ability_name = abl;
            multiplier = num;
            is_positive = positive;
        }
    }

    /**
     * Static pools shared by all models; null until initializeShrine first runs.
     */
    static ArrayList<JanusShrineAbility> negative_shrine_effect_list;
    static ArrayList<JanusShrineAbility> positive_shrine_effect_list;
    boolean activated;
    /**
     * Rune index, fixed at 3 here, so every shrine of this kind shows the same letter.
     */
    public int n;

    public JanusShrineAbility positive_shrine_ability;
    public JanusShrineAbility negative_shrine_ability;

    public float odd_positive;


    public JanusShrineModel(AreaCellActor cell, int id) {
        super(cell.getModel(),id); 
        passable = false;
        this.curr_dir = Constants.DIR.DL;
        curr_dir = Constants.DIR.DL;

        n = 3;
        sprites = Assets.non_obj_sprites_map.get("shrine");

        // Only the positive pool is checked because initializeShrine always builds both together.
        if(positive_shrine_effect_list == null) initializeShrine();

        positive_shrine_ability = positive_shrine_effect_list.get(Randomizer.nextInt(positive_shrine_effect_list.size()));
        negative_shrine_ability = negative_shrine_effect_list.get(Randomizer.nextInt(negative_shrine_effect_list.size()));

        // The positive chance is its weight over the sum of both weights. For full_hp (5) against
        // lose_exp (1) it is 5 / 6, about 0.83. The float casts prevent integer division, which
        // would give 0.
        odd_positive = (float) positive_shrine_ability.multiplier / (float)(positive_shrine_ability.multiplier + negative_shrine_ability.multiplier);

        name = "shrine";
        description = Assets.getBundle("desc_shrine");
    }


    /**
     * Rebuilds both pools from scratch and shuffles them; calling it again discards the earlier
     * lists.
     */
    public static void initializeShrine(){

        positive_shrine_effect_list = new ArrayList<>();
        negative_shrine_effect_list = new ArrayList<>();

        negative_shrine_effect_list.add(new JanusShrineAbility("damaging_whole_party"   , 3, false));
        negative_shrine_effect_list.add(new JanusShrineAbility("damaging_prayer", 4   , false));
        negative_shrine_effect_list.add(new JanusShrineAbility("half_gold", 2   , false));
        negative_shrine_effect_list.add(new JanusShrineAbility("lose_exp", 1   , false));
        negative_shrine_effect_list.add(new JanusShrineAbility("blight_all", 3   , false));
        negative_shrine_effect_list.add(new JanusShrineAbility("mute_all", 3   , false));

		positive_shrine_effect_list.add(new JanusShrineAbility("learn_ability"   , 1, true));
		positive_shrine_effect_list.add(new JanusShrineAbility("show_map", 5   , true));
		positive_shrine_effect_list.add(new JanusShrineAbility("double_gold", 2   , true));
        positive_shrine_effect_list.add(new JanusShrineAbility("full_hp", 5   , true));
        positive_shrine_effect_list.add(new JanusShrineAbility("summon_company", 2   , true));
        positive_shrine_effect_list.add(new JanusShrineAbility("gain_exp", 1   , true));
        positive_shrine_effect_list.add(new JanusShrineAbility("protect_all", 3   , true));
        positive_shrine_effect_list.add(new JanusShrineAbility("protect_magic_all", 3   , true));




		Collections.shuffle(positive_shrine_effect_list);
        Collections.shuffle(negative_shrine_effect_list);
	}

	/**
	 * Builds the pools if either one is missing, otherwise only reorders them in place.
	 */
	public static void shuffleShrine(){

		if(positive_shrine_effect_list == null || negative_shrine_effect_list == null)
			initializeShrine();
		else{
            Collections.shuffle(positive_shrine_effect_list);
            Collections.shuffle(negative_shrine_effect_list);
        }
	}
}
