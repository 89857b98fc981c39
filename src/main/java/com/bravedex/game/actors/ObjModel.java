/*
 * Models one game unit: its job, level, abilities, equipment, combat status, experience and turn
 * state. Every constructor sets level before calling initialize, because initialize reads level to
 * get the job's base status and equipment; initialize then calls setJob to fill the move ability,
 * the attainable-ability lists and the starting abilities. In combat, inflictDamage updates
 * TotalStatus, plays the hit reaction and checks for fleeing, and checkDeadandExecuteDead sets
 * obj_state to 4 and runs the actor's death handling. setForbiddenActionTypeList must run after
 * turn effects change, because isAvailableAction and isAttackableUnit read the is_forbidden flags
 * it sets. Experience is added either at once, or through temp_exp, which checkLevelUp later folds
 * in.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.Job;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.achievementManagers.AchievementManager;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.tables.PersonalInventory;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.status.Status;
import com.bravedex.game.status.TotalStatus;
import com.bravedex.game.status.TurnEffect;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;

public class ObjModel extends BasicModel implements Constants {

	
	/**
	 * Plain data record. libGDX Json fills it from a character file by matching field names, or it
	 * is built from a live model; the Seed and JSON constructors read it. Fields left null mean
	 * the job's defaults are used.
	 */
	public static class Seed {
		String name;
		String job;
		int level;
		Status base_status;
		java.lang.String[] equipment_name;
		String[] item_name;
		String[] ability_name;
		String[] ability_name_easy_mode;
		String move_ability;
		String sprites_name;
		
		public int getLevel() {
			return level;
		}
		
		/**
		 * Json.fromJson needs this no-argument constructor to create the object before it sets the
		 * fields.
		 */
		public Seed() {
		
		}
		
		/**
		 * Records level, job name, sprite key and the names of the items equipped in slots 0–4 in
		 * a six-entry array, so the last entry stays null. base_status, item names and ability
		 * names stay null, so a model rebuilt from this seed keeps the job's status and abilities
		 * for its level.
		 */
		public Seed(ObjModel obj_model) {
			this.equipment_name = new String[6];
			this.level = obj_model.level;
			if (obj_model.inventory != null) {
				for (int i = 0; i < 5; i++) {
					if (obj_model.inventory.getEquip(i) != null) {
						equipment_name[i] = obj_model.inventory.getEquip(i).getModel().getName();
					}
				}
			}
			this.job = new String(obj_model.getJob().job_name);
			this.sprites_name = obj_model.sprites.getKey();
		}
	}
	
	/**
	 * Sorts abilities by ascending required_level: comparing 3 with 5 returns -2, so the level-3
	 * ability comes first.
	 */
	static class RequiredLevelCompare implements Comparator<Ability> {
		@Override
		public int compare(Ability o1, Ability o2) {
			return o1.required_level - o2.required_level;
		}		
	}
			
	/**
	 * Active per-turn effects. TotalStatus.setStatus and setForbiddenActionTypeList read this
	 * list, and initialize recreates it empty.
	 */
	public LinkedList<TurnEffect> turn_effect_list;
	protected int curr_ani;
	
	private float backup_pos_x;
	private float backup_pos_y;
	private float backup_pos_z;
	
	private int team;

	/** list of active abilities */
	public LinkedList<AbilityContainer> ability_list;
	
	/**
	 * Passive abilities are run once when learned and then kept here. The learning paths in this
	 * class add passive abilities only to this list, never to ability_list.
	 */
	public LinkedList<Ability> passive_action_list;

	/**
	 * Kept apart from ability_list, so learnAbility, the cool-time methods and
	 * setForbiddenActionTypeList each handle it on their own.
	 */
	public AbilityContainer move_ability;
	/** inventory (equipment and items) */
	public PersonalInventory inventory;
	public int index;
	public  Array<EquipModel> item_consumed;
	public Job job;
	public LinkedList<Job.AttainableAbilityInfo> attain_ability_list;
	public LinkedList<Job.AttainableAbilityInfo> attain_passive_ability_list;
	public boolean is_revived = false;
	private int idle_animation = 0;
	public TotalStatus total_status;
	
	private Constants.OBJ_TYPE obj_type;
	/**
	 * 4 means dead; isDead, checkLevelUp and checkDeadandExecuteDead all test for that value.
	 */
	public  int obj_state = 0;
	public boolean dodging = false;
	public int dodge_direction = 1;
	private boolean is_leader;
	private boolean is_summoned;
	private boolean unique_sprite;
	public boolean action_selected = false;
	public boolean selected = false;
	public boolean is_glowing = false;
	NonObjSprites glow;


	public int level = 1;
	public int experience = 0;
	/**
	 * Experience held back by gainTempExperience until checkLevelUp adds it to experience.
	 */
	public int temp_exp;
	/** elemental level. max level of elemental abilities that can be learned */
	public int elemental_level;
	/** holy level. max level of holy abilities that can be learned */
	public int holy_level;
	/** unholy level. max level of unholy abilities that can be learned */
	public int unholy_level;

	/**
	 * Set to 3 by checkAndInitiateFleeing; isFleeing returns true while it is above zero, and
	 * decreaseRunawayCount lowers it by one down to 0.
	 */
	private int runaway_counter;
	public  boolean equippable = false;
	public float speed;
	@VersionFieldSerializer.Since(204300) public int gold;
	private Constants.CONTROLLED controlled = Constants.CONTROLLED.PLAYER;
	@VersionFieldSerializer.Since(204600) public boolean is_deaths_door;
	/**
	 * checkDeadandExecuteDead lets a team-0 unit die only while this is set, and clears both
	 * death's-door flags when the unit dies.
	 */
	@VersionFieldSerializer.Since(204600) public boolean hit_on_deaths_door;
	
	/**
	 * Rebuilt from the turn effects each time setForbiddenActionTypeList runs.
	 */
	private LinkedList<Constants.ABILITY_TYPE> forbidden_action_type_list;
	
	private  AbilityContainer selected_action;
	
	public AreaCellModel backup_model = null;
	
	public ObjModel() {}	

	/**
	 * initialize reads level, so level is set first. setJob replaces ability_list only when the
	 * job lists abilities, which is why the null guard follows. Inven and Open_obj_info are added
	 * after initialize, so they survive that replacement and end up last in the list. inventory
	 * stays null if the job has no equipment set for this level.
	 */
	public ObjModel(int xx, int yy, int team, int level, Job job, CONTROLLED controlled, int id, boolean easy_mode, ObjActor obj_actor) {
		
		super(id);
	
		if (obj_actor != null) obj_actor.model = this;
		this.team = team;
		
		this.level = level;
		this.controlled = controlled;
		this.passive_action_list = new LinkedList<Ability>();

		initialize(job, easy_mode);

		this.setXX(xx);
		this.setYY(yy);
		if (this.ability_list == null) {
			this.ability_list = new LinkedList<AbilityContainer>();
		}
		this.ability_list.add(new AbilityContainer(Assets.abilities_map.get("Inven"),1));
		this.ability_list.add(new AbilityContainer(Assets.abilities_map.get("Open_obj_info"), 1));
		this.total_status.setStatus(this.inventory, this.turn_effect_list);

	}

	/**
	 * The id comes from the actor, or is -1 without one, and easy mode is always off. initialize
	 * may give the unit job equipment, but the inventory built from the seed replaces it. A seed
	 * base_status replaces the job's status. HP is then set to the new maximum, so the unit starts
	 * fully healed.
	 */
	public ObjModel(Seed seed, ObjActor obj_actor) {
		
		super(obj_actor != null ? obj_actor.id : -1);
		if (obj_actor != null) obj_actor.model = this;
		
		this.ability_list = new LinkedList<AbilityContainer>();
		this.passive_action_list = new LinkedList<Ability>();

		this.level = seed.level;
		this.initialize(Assets.jobs_map.get(seed.job), false);
		
		this.ability_list.add(new AbilityContainer(Assets.abilities_map.get("Inven"),1));
		this.ability_list.add(new AbilityContainer(Assets.abilities_map.get("Open_obj_info"),1));
		if (seed.sprites_name != null) {
			this.sprites = Assets.obj_sprites_map.get(seed.sprites_name);
		}
		this.inventory = new PersonalInventory(seed.equipment_name, seed.item_name, this);
		
		if (seed.base_status != null) this.total_status = new TotalStatus(this, seed.base_status, this.inventory);
				
		this.total_status.setStatus(inventory, turn_effect_list);
		this.total_status.current_hp = total_status.total_status.HP;

	}
	
	
	/**
	 * Reads objs_data/chars/<json_name>.json as an internal file into a Seed, then builds the same
	 * way as the Seed constructor, but passes easy_mode on. If the job name is not in jobs_map,
	 * initialize gets a null job and throws.
	 */
	public ObjModel(String json_name, int id, boolean easy_mode, ObjActor obj_actor) {
		
		super(id);
		
		if (obj_actor != null) obj_actor.model = this;
		
		this.ability_list = new LinkedList<AbilityContainer>();
		this.passive_action_list = new LinkedList<Ability>();
		
		Json json = new Json();
				
		Seed seed = json.fromJson(Seed.class, Gdx.files.internal("objs_data/chars/"+json_name+".json"));
		
		this.level = seed.level;
		this.initialize(Assets.jobs_map.get(seed.job), easy_mode);
		this.ability_list.add(new AbilityContainer(Assets.abilities_map.get("Inven"),1));
		this.ability_list.add(new AbilityContainer(Assets.abilities_map.get("Open_obj_info"), 1));
		if (seed.sprites_name != null) {
			this.sprites = Assets.obj_sprites_map.get(seed.sprites_name);
		}
		this.inventory = new PersonalInventory(seed.equipment_name, seed.item_name, this);
		
		if (seed.base_status != null) this.total_status = new TotalStatus(this, seed.base_status, this.inventory);
				
		this.total_status.setStatus(inventory, turn_effect_list);
		this.total_status.current_hp = total_status.total_status.HP;
	
	}
	
	public void setLeader() {
		this.is_leader = true;
	}
	
	public boolean isLeader() {
		return this.is_leader;
	}
	
	public void setUniqueSprite(boolean flag) {
		this.unique_sprite = flag;
	}
	
	public PersonalInventory getInventory() {
		return this.inventory;
	}
	
	/**
	 * Resets the lists that belong to each unit. elapsed_time starts at a random value from 0 to
	 * 10, so units start at different animation phases. inventory is replaced only when the job
	 * has equipment for this level. TotalStatus is built before setJob, which needs the status in
	 * place.
	 */
	public void initialize(Job job, boolean easy_mode) {
		
		this.item_consumed = new Array<EquipModel>();

		this.job = job;
		elapsed_time = (float) (10 * Math.random());
		this.obj_state = 0;
		this.turn_effect_list = new LinkedList<TurnEffect>();
		this.forbidden_action_type_list = new LinkedList<ABILITY_TYPE>();
		
		Status base_status = job.getStatusForLevel(level);
		Job.EquipmentForLevel equipments_set = job.getEquipmentForLevel(level);
		String[] equipment_names = null;
		if (equipments_set != null) {
			equipment_names = equipments_set.chooseEquipmentSet();
		}
		if (equipment_names != null) {
			this.inventory = new PersonalInventory(equipment_names, null, this);
		}
		this.total_status = new TotalStatus(this, base_status, this.inventory);
		setJob(job, true, easy_mode);
	
	}
	
	/**
	 * Always resets sprites, object type, move ability, attainable lists and magic levels from the
	 * job. With initial_job true, it builds ability_list from scratch and adds random extra
	 * abilities. Otherwise it merges the job's abilities into the existing list and swaps only the
	 * head equipment.
	 */
	public void setJob(Job job_to_set, boolean initial_job, boolean easy_mode) {
		
		this.job = job_to_set;
		this.obj_type = job_to_set.obj_type;
		this.sprites = job_to_set.default_sprites;
		
		if (job_to_set.move_ability != null) {
			String name;
			int level;
			// names starting with "L#" carry the ability level in the third character
			if (job_to_set.move_ability.startsWith("L#")) {
				// The prefix, the digit and one more character take indexes 0–3, so "L#2_Slash"
				// gives the name "Slash" at level 2; only one digit is read.
				name = job_to_set.move_ability.substring(4);
				level = Integer.parseInt(job_to_set.move_ability.substring(2, 3));
			} else {
				name = job_to_set.move_ability;
				level = 1;
			}
			// On a job change that keeps the same move ability, the existing container is kept and
			// only raised, never lowered: level 1 held and level 2 offered gives level 2.
			if ( 	(this.move_ability != null) && (this.move_ability.action.getActionName().equals(name))) {
				if (level > this.move_ability.getLevel()) {
					this.move_ability.setBaseLevel(level);
				}
			} else {
				this.move_ability = new AbilityContainer(Assets.abilities_map.get(name), level);
			}
		}
		
		if (job_to_set.attainable_ability != null) {
			this.attain_ability_list = new LinkedList<Job.AttainableAbilityInfo>();
			// Each entry is wrapped in a new AttainableAbilityInfo owned by this model;
			// learnAbilityFromAttainableList decrements n on these objects.
			for (Job.AttainableAbilityInfo info:job_to_set.attainable_ability) {
				this.attain_ability_list.add(new Job.AttainableAbilityInfo(info));
			}
		}
		if (job_to_set.attainable_passive_ability != null) {
			this.attain_passive_ability_list = new LinkedList<Job.AttainableAbilityInfo>();
			for (Job.AttainableAbilityInfo info :job_to_set.attainable_passive_ability) {
				this.attain_passive_ability_list.add(new Job.AttainableAbilityInfo(info));
			}
		}

		if (job_to_set.glow != null) {
			is_glowing = true;
			glow = Assets.non_obj_sprites_map.get("glow");
			
		}
		
		if (initial_job) {
		
			if (job_to_set.ability_name != null) {
				// Replaces the whole list. This is why the constructors add the two utility
				// abilities only after initialize returns.
				this.ability_list = new LinkedList<AbilityContainer>();
				String[] ability_names;
				if (easy_mode && (job_to_set.ability_name_easy != null)) {
					ability_names = job_to_set.ability_name_easy;
				} else {
					ability_names = job_to_set.ability_name;
				}
				if (ability_names != null) {
					for (String ability_name:ability_names) {
						
						String name;
						int level;
						if (ability_name.startsWith("L#")) {
							name = ability_name.substring(4);
							level = Integer.parseInt(ability_name.substring(2, 3));
						} else {
							name = ability_name;
							level = 1;
						}
						BasicAbility ability_to_learn = Assets.abilities_map.get(name);
						// A name missing from abilities_map gives null here and is skipped.
						if (ability_to_learn != null && ability_to_learn instanceof Ability) {
							if (((Ability) ability_to_learn).getAbilityType() == ABILITY_TYPE.PASSIVE) {
								// The passive effect runs only if the model already has an
								// ObjActor; without one, the ability is only recorded.
								if (this.getActor() != null && this.getActor() instanceof ObjActor) {
									((Ability)ability_to_learn).executePassive(Global.current_dungeon_group, (ObjActor)this.getActor(),level);
								}
								if (this.passive_action_list == null) {
									this.passive_action_list = new LinkedList<Ability>();
								}
								this.passive_action_list.add((Ability) ability_to_learn);
							} else {
								this.ability_list.add(new AbilityContainer(ability_to_learn,level));
							}
						}
					}
				}

			}
			
			// abilities gained on the levels above the job's required level
			for (int i = (job.getLevelNeed() + 1); i <= level; i++) {
				// One random active ability per level. For example, with a level need of 2 and
				// level 5, draws are made for levels 3, 4 and 5. A null draw, when there are no
				// candidates, learns nothing.
				Job.AttainableAbilityInfo info = this.getRandomAbilityInfoToLearn(i, false);
				this.learnAbilityFromAttainableList(info);
			}
			
		} else {
			String[] ability_names;
			if (easy_mode && (job_to_set.ability_name_easy != null)) {
				ability_names = job_to_set.ability_name_easy;
			} else {
				ability_names = job_to_set.ability_name;
			}
			if (ability_names != null) {
				for (String ability_name:ability_names) {
					String name;
					int level;
					if (ability_name.startsWith("L#")) {
						name = ability_name.substring(4);
						level = Integer.parseInt(ability_name.substring(2, 3));
					} else {
						name = ability_name;
						level = 1;
					}
					// An ability already in ability_list is only raised to the job's level.
					// Passive abilities are never in ability_list, so they are run and added again
					// whenever the job lists them.
					Boolean contains = false;
					for (AbilityContainer temp_cont:this.ability_list) {
						if (temp_cont.action.getActionName().equals(name)) {
							if (temp_cont.getLevel() < level) {
								temp_cont.setBaseLevel(level);
							}
							contains = true;
							break;
						}
					}
					BasicAbility ability_to_learn = Assets.abilities_map.get(name);
					if (	(!contains) || 
							((ability_to_learn instanceof Ability) && (ability_to_learn.getAbilityType() == Constants.ABILITY_TYPE.PASSIVE))) {
						if (ability_to_learn.getAbilityType() == Constants.ABILITY_TYPE.PASSIVE) {
							((Ability)ability_to_learn).executePassive(Global.current_dungeon_group, (ObjActor)this.getActor(), level);
							if (this.passive_action_list == null) {
								this.passive_action_list = new LinkedList<Ability>();
							}
							this.passive_action_list.add((Ability) ability_to_learn);
						} else {
							this.ability_list.add(new AbilityContainer(ability_to_learn,level));
						}
					}
				}
			}

			// change head equipment
			String head_name = null;
			// Only slot 0 changes, to the first name of a randomly chosen set for this level; the
			// other slots keep their items.
			Job.EquipmentForLevel equipments_set = job_to_set.getEquipmentForLevel(level);
			if (equipments_set != null) {
				head_name = equipments_set.chooseEquipmentSet()[0];
			}
			if (head_name != null) {
				EquipActor head_item = new EquipActor(head_name);
				inventory.setEquip(0, head_item);
			}
			
		}
		
		// These caps limit the magic abilities that isLearnable accepts.
		this.elemental_level = job_to_set.elemental_level;
		this.holy_level = job_to_set.holy_level;
		this.unholy_level = job_to_set.unholy_level;
	}
	
	/**
	 * An OBS_INDEST object takes no damage and returns false. Otherwise TotalStatus applies the
	 * damage, with check_dead and the attacker passed on. With do_motion the actor plays the hit
	 * reaction, and without it only the sound plays if asked. The fleeing check runs after every
	 * hit. The actor must be an ObjActor.
	 */
	public boolean inflictDamage (int amount, ObjModel attacker, boolean check_dead, boolean play_sound, boolean do_motion) {
		
		if (this.obj_type != Constants.OBJ_TYPE.OBS_INDEST) {
			
			this.total_status.inflictDamage(amount, check_dead, attacker);
			
			ObjActor obj = (ObjActor) this.getActor();
			if (attacker != null) {
				ObjActor obj_attacker = (ObjActor) attacker.getActor();
				if (do_motion) {
					obj.actHitAction(obj_attacker, play_sound);
				} else {
					if (play_sound) {
						Assets.playSound("hit.wav");
					}
				}
			} else {
				if (do_motion) {
					obj.actHitAction(null, play_sound);
				} else {
					if (play_sound) {
						Assets.playSound("hit.wav");
					}
				}
			}
			
			checkAndInitiateFleeing();
			return true;
			
		} else {
			
			return false;
			
		}

	}
	
	public boolean checkAndInitiateFleeing() {
		
		// With runaway_ratio 0.25 and HP at 20% of maximum, the counter is set to 3. Each new hit
		// while at or below the ratio sets it back to 3.
		if (this.job.runaway_ratio >= this.total_status.getCurrentHPRatio()) {
			this.runaway_counter = 3;
			return true;
		}

		return false;
	}
	
	public void setSummonedObj() {
		this.is_summoned = true;
	}
	
	public boolean isSummoned() {
		return this.is_summoned;
	}
	
	public boolean isFleeing() {
		if (runaway_counter > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public void decreaseRunawayCount() {
		if (runaway_counter > 0) runaway_counter--;
		return;
	}
	
	public void initializeRunawayCount() {
		this.runaway_counter = 0;
		return;
	}
	
	
	public boolean inflictDamageInRatio (float ratio, ObjModel attacker, boolean check_dead, boolean play_sound, boolean do_motion) {
		
		// A ratio of maximum HP, cut down to an int: 100 HP at 0.15 deals 15. Returns true even
		// when inflictDamage refuses the damage.
		float amount = this.total_status.total_status.HP * ratio;
		inflictDamage((int) amount, attacker, check_dead, play_sound, do_motion);
		return true;
		
	}
	
	public Constants.OBJ_TYPE getObjType() {
		
		return this.obj_type;
		
	}
	
	public Constants.CONTROLLED getControlled() {
		
		return this.controlled;
		
	}
	
	/**
	 * Each extra rank needs one more level: required_level 3 with rank 2 already held gives 5. An
	 * ability not yet held gives just required_level.
	 */
	public int getLearnableLevel(Ability action) {
		
		int current_level = 0;
		for (AbilityContainer temp:ability_list) {
			if (temp.action.equals(action)) {
				current_level = temp.getBaseLevel();
				break;
			}
		}
		return action.required_level + current_level;
	}
	
	/**
	 * Only ELEMENTAL, HOLY and UNHOLY abilities within the matching magic level can return true.
	 * For any other type, and for a magic ability above the cap, the magic-level message is shown
	 * and false is returned. Too low a level shows the level needed instead.
	 */
	public boolean isLearnable(Ability action) {
		
		int learnable_level = getLearnableLevel(action);
		
		if (learnable_level <= level) {
			switch (action.getAbilityType()) {
			case ELEMENTAL:
				if (action.action_level <= this.elemental_level) {return true;}
				break;
			case HOLY:
				if (action.action_level <= this.holy_level) {return true;}
				break;
			case UNHOLY:
				if (action.action_level <= this.unholy_level) {return true;}
				break;
			default:
				break;
			}
			Global.showBigMessage(Assets.getBundle("not_enough_magic_level")+" ( "+Assets.getBundle("need")+" "+action.getAbilityType().name()+ " "+ action.action_level +" )", 2, Constants.BOTTOM_OR_TOP.NORMAL, false);
		
		} else {

			Global.showBigMessage(Assets.getBundle("not_enough_level")+" ( "+Assets.getBundle("required_level")+": "+learnable_level+" )", 2, Constants.BOTTOM_OR_TOP.NORMAL, false);
		}
		
		return false;
		
	}
	
	/**
	 * Active abilities: a held container goes up one rank, or null is returned if it is at
	 * maximum. Then the move ability is checked the same way. Otherwise a new rank-1 container is
	 * appended. A passive ability is run at rank 1 and stored in passive_action_list; the
	 * container returned for it is not kept.
	 */
	public AbilityContainer learnAbility(Ability ability) {
		
		AbilityContainer container_to_return;
		if (ability.getAbilityType() != ABILITY_TYPE.PASSIVE) {
			for (AbilityContainer temp:ability_list) {
				if (temp.action.equals(ability)) {
					if (!temp.isMaxLevel()) {
						temp.setBaseLevel(temp.getBaseLevel()+1);
						attain_ability_list.remove(ability);
					} else {
						attain_ability_list.remove(ability);
						return null;							
					}
					return temp;
				}
			}
			if (this.move_ability != null && this.move_ability.action.equals(ability)) {
				if (!this.move_ability.isMaxLevel()) {
					this.move_ability.setBaseLevel(this.move_ability.getBaseLevel()+1);
					attain_ability_list.remove(ability);
					return this.move_ability;
				} else {
					attain_ability_list.remove(ability);
					return null;							
				}
				
			} else {
				container_to_return = new AbilityContainer(ability, 1);
				attain_ability_list.remove(ability);
				this.ability_list.add(container_to_return);
				return container_to_return;
			}
		} else {
			if (this.attain_passive_ability_list != null) {
				this.attain_passive_ability_list.remove(ability);
			}
			
			ability.executePassive(Global.current_dungeon_group, (ObjActor) this.getActor(), 1);
			
			if (this.passive_action_list == null) {
				this.passive_action_list = new LinkedList<Ability>();
			}
			passive_action_list.add(ability);
			
			container_to_return = new AbilityContainer(ability, 1);
			return container_to_return;
		}
		
	}
	
	public AbilityContainer learnAbilityFromAttainableList(Job.AttainableAbilityInfo info) {
		
		AbilityContainer container_to_return;
		
		if (info != null) {
			// The cast assumes the entry is an Ability. n is decremented before learning, so an
			// info with n of 2 can be drawn twice before getRandomAbilityInfoToLearn skips it.
			Ability ability_to_add = (Ability)Assets.abilities_map.get(info.name);
			info.n -= 1;
			container_to_return = learnAbility(ability_to_add);
		} else {
			container_to_return = null;
		}

		return container_to_return;
	}

	public boolean isDead() {
		// 4 is the dead state set by checkDeadandExecuteDead.
		return (this.obj_state == 4);
	}
	
	public void setAnimation (int ani) {
		// An animation id the sprite set lacks is ignored, and the current animation stays.
		if (((ObjSprites)this.sprites).hasAnimation(ani)) this.curr_ani = ani;
	}
	
	public float getAnimationDuration (int animation, int direction) {
		return this.sprites.getSpritesDuration(animation, direction);
	}
	
	public void setIdleAnimation (int ani) {
		this.idle_animation = ani;
	}
	
	public int getIdleAnimation() {
		return this.idle_animation;
	}
	
	public void setCurrentAnimationToIdleAnimation() {
		this.curr_ani = this.idle_animation;
	}
	
	public int getTeam() {
		return this.team;
	}
	
	public AbilityContainer getSelectedAction() {
		return this.selected_action;
	}
	
	public int getCurrentAnimation() {
		return curr_ani;
	}
	
	public Job getJob() {
		return this.job;
	}
	
	public void draw(Batch batch, float parentAlpha, float x, float y) {
		((ObjSprites)this.sprites).draw(batch, this.elapsed_time, curr_ani, this.curr_dir, x, y, job.color,this.inventory, 0, 0, 0, 0);
	}
	
	/**
	 * Returns true only once for each selection: it clears the model flag and the ability's
	 * selected flag. selected_action must be set while action_selected is true.
	 */
	public boolean isActionSelected() {
		
		boolean temp = false;
		
		if (this.action_selected) {
			this.action_selected = false;
			this.selected_action.action.selected = false;
			temp = true;
		}
		
		return temp;
		
	}

	public void selectAction(AbilityContainer container) {
		// Registers this unit as the attacker in the current dungeon group before storing the
		// action.
		Global.current_dungeon_group.setAttacker(this);	
		this.selected_action = container;
	}
	
	public void selectActor() {
		this.selected = true;
	}
	
	public void deSelectActor() {
		this.selected = false;
		this.end();
		this.action_selected = false;
		this.selected_action  = null;
	}

	
	/**
	 * Straight-line distance from integer grid coordinates: (0,0) to (3,4) gives 5.
	 */
	public float lineDistance (ObjModel b) {
		
		return (float) Math.sqrt((((this.getXX() - b.getXX()) * (this.getXX() - b.getXX()))+((this.getYY() - b.getYY()) * (this.getYY() - b.getYY()))));
	}

	public float lineDistance (AreaCellModel b) {
		return (float) Math.sqrt((((this.getXX() - b.getXX()) * (this.getXX() - b.getXX()))+((this.getYY() - b.getYY()) * (this.getYY() - b.getYY()))));
	}
	
	public LinkedList<AbilityContainer> getActionList() {
		
		return this.ability_list;
		
	}
	
	public AbilityContainer getMoveAbilityContainer() {
		
		return this.move_ability;
	
	}

	
	/**
	 * Scratch list reused by getRandomAbilityInfoToLearn and cleared at the start of each call.
	 */
	ArrayList<Job.AttainableAbilityInfo> candidates = new ArrayList<Job.AttainableAbilityInfo>();
	
	/**
	 * Candidates are active entries with min_level at or below the given level and n above 0, plus
	 * passive entries when contain_passive is set. The index is picked with
	 * Randomizer.nextInt(size), so three candidates give nextInt(3). No candidates gives null.
	 */
	public Job.AttainableAbilityInfo getRandomAbilityInfoToLearn(int level, boolean contain_passive) {
		
		Job.AttainableAbilityInfo ability_info_to_return;
		candidates.clear();

		if (this.attain_ability_list != null && !this.attain_ability_list.isEmpty()) {
			for (Job.AttainableAbilityInfo info:attain_ability_list) {
				if (info.min_level <= level && info.n > 0)
				candidates.add(info);
			}
		}

		if (contain_passive && this.attain_passive_ability_list != null && !this.attain_passive_ability_list.isEmpty()) {
			for (Job.AttainableAbilityInfo info:this.attain_passive_ability_list) {
				if (info.min_level <= level && info.n > 0)
					candidates.add(info);
			}
		}

		if (!candidates.isEmpty()) {
			ability_info_to_return = candidates.get(Randomizer.nextInt(candidates.size()));
		} else {
			ability_info_to_return = null;
		}
		
		return ability_info_to_return;
		
	}
	
	public Job.AttainableAbilityInfo getRandomAbilityInfoToLearn() {

		// Uses the unit's own level and includes passive abilities, unlike the level-up draws in
		// setJob.
		return this.getRandomAbilityInfoToLearn(this.level, true);
		
	}
	
	public LinkedList<TurnEffect> getTurnEffectList() {
		return this.turn_effect_list;
	}
	
	public void setForbiddenActionTypeList() {
		
		// Collects each type restricted by any turn effect once, then sets is_forbidden on every
		// ability container. The move ability is blocked only by the MOVE type.
		this.forbidden_action_type_list.clear();
		
		for (TurnEffect turn_effect:this.turn_effect_list) {
			
			if (turn_effect.turn_effect_data.restricted_ability_type != null) {
				for (Constants.ABILITY_TYPE ability_type:turn_effect.turn_effect_data.restricted_ability_type) {
					if (!forbidden_action_type_list.contains(ability_type)) {
						this.forbidden_action_type_list.add(ability_type);
					}
				}
			}
			
		}
		
		if (this.ability_list != null) {
			for (AbilityContainer action_container:this.ability_list) {
				if (this.forbidden_action_type_list.contains(action_container.action.getAbilityType())) {
					action_container.is_forbidden = true;
				} else {
					action_container.is_forbidden = false;				
				}
			}
		}
		
		if (this.forbidden_action_type_list.contains(Constants.ABILITY_TYPE.MOVE)) {
			if (this.move_ability != null)
			this.move_ability.is_forbidden = true;
		} else {
			if (this.move_ability != null)
			this.move_ability.is_forbidden = false;
		}
	
	}
	
	/**
	 * For an Ability, team 0 also needs enough mana in the team pool, while other teams skip the
	 * mana check. Every team needs cool time at or below 0, no forbidden flag and a passing weapon
	 * check. Actions that are not Ability objects are always available.
	 */
	public boolean isAvailableAction(AbilityContainer container) {
		if (container == null) {
			return false;
		} else if (container.action instanceof Ability) {
			if (	(this.team == 0? ((Ability) container.action).mana_cost <= Global.current_dungeon_group.getTeam(this.team).getMana() : true) &&
				container.current_cool_time <= 0 && 
				!container.is_forbidden &&
				((Ability)container.action).checkWeaponType(this)){
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Like isAvailableAction but without the mana and cool-time checks, so it tells whether the
	 * action could be used later.
	 */
	public boolean isAvailableActionSomeTime(AbilityContainer container) {
		if (container == null) {
			return false;
		} else if (container.action instanceof Ability) {
			if (	(!container.is_forbidden &&
				((Ability)container.action).checkWeaponType(this))){
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}


	
	@Override
	public void setDirection(Constants.DIR dir) {

		super.setDirection(dir);
		
		// Equipment in slots 2 and 3 turns with the unit, except for the AB and BL directions.
		if (dir != Constants.DIR.AB && dir != Constants.DIR.BL && this.inventory !=null) {
			if (	this.inventory.getEquip(2) != null &&
					(!((EquipModel)this.inventory.getEquip(2).model).two_handed || 
					((EquipModel)this.inventory.getEquip(2).model).two_handed)) {
				this.inventory.getEquip(2).model.setDirection(dir);
			}
			if (	this.inventory.getEquip(3) != null &&
					(!((EquipModel)this.inventory.getEquip(3).model).two_handed || 
					((EquipModel)this.inventory.getEquip(3).model).two_handed)) {
				this.inventory.getEquip(3).model.setDirection(dir);
			}
		}
		
		return;
	}
	
	public void gainExperience(int amount) {
		((ObjActor)getActor()).showStatusChange("EXP:"+amount, ObjActor.NEUTRAL);
		// Adds the experience at once and runs the level-up check for the whole player team.
		this.experience += amount;
		Global.checkAndExecuteLevelUpTeam(Global.getPlayerTeam());
	}
	
	public void gainTempExperience(int amount) {
		((ObjActor)getActor()).showStatusChange("EXP:"+amount, ObjActor.NEUTRAL);
		// Buffered only; checkLevelUp adds it to experience later.
		this.temp_exp += amount;
	}
	
	public void gainExperience(float multiplier, ObjModel opponent ,DungeonGroup dungeon, boolean check_level_up) {
		
		float level_mod;
		// Against a higher-level enemy, the bonus is 0.6 per level of difference, capped at 2
		// levels. For example, multiplier 10 and an enemy 3 levels higher give (int)(10 × 2.2) =
		// 22. A lower-level enemy gives no bonus. With no enemy, or one on the same team, the
		// bonus is (level−1) × 0.3, so level 3 gives 16.
		if (opponent != null && (opponent.team != this.team)) {
			level_mod = opponent.level - this.level > 0 ? Math.min(2, (opponent.level - this.level)) * 0.6f : 0;
		} else {
			level_mod = (this.level-1) * 0.3f;
		}
		if (check_level_up) {
			gainExperience ((int) (multiplier * (1 + (level_mod))));
		} else {
			gainTempExperience ((int) (multiplier * (1 + (level_mod))));
		}
	}
	
	public int computeExpToLevelUp(int current_level) {
		// Uses the model's level field: level 1 needs 75 and level 4 needs 75 × 8 = 600.
		return (int) (75 * Math.pow(this.level, 1.5));
	}
	
	public boolean checkLevelUp() {
		// temp_exp is folded in even for a dead unit. The result is true only when the unit is
		// alive and experience has reached the threshold. This method does not change level.
		this.experience += this.temp_exp;
		this.temp_exp = 0;
		return (	this.obj_state != 4 &&
				this.computeExpToLevelUp(this.level) <= this.experience);		
	}
	
	public boolean checkDeadandExecuteDead(DungeonGroup dungeon) {
		// Counts the attacker recorded in the current dungeon group as the killer.
		return checkDeadandExecuteDead(dungeon, Global.current_dungeon_group.getAttacker());
	}
	

	/**
	 * Returns true only on the call that kills the unit. obj_state 4 blocks repeat calls, so the
	 * death handling and achievements run once.
	 */
	public boolean checkDeadandExecuteDead(DungeonGroup dungeon, ObjModel attacker) {

		boolean dead = false;
				
		// player units only die after being hit on death's door
		if  (  this.total_status.current_hp <= 0 && this.obj_state != 4 && ((this.getTeam() != 0) || this.hit_on_deaths_door)) {
			this.is_deaths_door = false;
			this.hit_on_deaths_door = false;
			// HP is set to 0 and the state to dead before actDead, so the death handling sees a
			// finished death.
			this.total_status.current_hp = 0;
			this.obj_state = 4;
			
			if (this.job != null) {
				// Three job names set an achievement, and easy mode picks the easy variant.
				switch (this.getJob().job_name) {
				case "putrid_god":
					if (Global.current_dungeon_model.easy_mode) {
						Global.achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_DEFEAT_NOG_EASY);
					} else {
						Global.achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_DEFEAT_NOG);
					}
					break;
				case "lich_king":
					if (Global.current_dungeon_model.easy_mode) {
						Global.achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_DEFEAT_RAELEUS_EASY);
					} else {
						Global.achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_DEFEAT_RAELEUS);
					}
					break;
				case "masked_archer":
					if (Global.current_dungeon_model.easy_mode) {
						Global.achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_DEFEAT_MASKED_EASY);
					} else {
						Global.achievement_manager.setAchievement(AchievementManager.ACHIEVEMENT.ACH_DEFEAT_MASKED);
					}
					break;
				default:
					break;
					}
			}
			
			((ObjActor)getActor()).actDead(dungeon, attacker);
			dead = true;
		}
		return dead;
	}

	/**
	 * Affects ability_list only; the move ability and equipment actions are left unchanged.
	 */
	public void addCoolTimes() {
		
		for (AbilityContainer temp_action:this.ability_list) {
			temp_action.addCoolTime();
		}

	}

	public void subCoolTimes() {
		
		for (AbilityContainer temp_action:this.ability_list) {
			temp_action.subCoolTime();
		}
		
		if (this.getInventory() != null) {
			// Slots 1 to 3 are checked for an equipment action. getEquippingSlot must return a
			// slot for each index.
			for (int i = 1; i < 4; i ++) {
				EquipActor temp_equip =  this.getInventory().getEquippingSlot(i).getEquip();
				if (temp_equip != null && temp_equip.getModel().equip_action != null) {
					temp_equip.getModel().equip_action.subCoolTime();
				}
			}
		}
		
		if (this.move_ability != null) {
			this.move_ability.subCoolTime();
		}

	}


	/**
	 * Resets ability_list and the move ability, but not equipment actions, which only subCoolTimes
	 * touches.
	 */
	public void resetCoolTimes() {
		
		for (AbilityContainer temp_action:this.ability_list) {
			temp_action.resetCoolTime();
		}
		
		if (this.move_ability != null) {
			this.move_ability.resetCoolTime();
		}

	}
	
	public void resetDeathsDoor() {
		is_deaths_door = false;
		this.hit_on_deaths_door = false;

	}
	
	@Override
	public String toString() {
		String to_return = "";
		// The magic levels shown are read from the job. Experience is shown as current/threshold,
		// for example 120/600.
		to_return +=	"* "+Assets.getBundle("level")+ ": " +this.level+ "\n\n"+
						"* "+Assets.getBundle("magic_level")+":"+
						"\n     -"+Assets.getBundle("elemental")+": "+ this.job.elemental_level +
						"\n     -"+Assets.getBundle("holy")+": "+ this.job.holy_level +
						"\n     -"+Assets.getBundle("unholy")+": "+ this.job.unholy_level +"\n\n"+
						"* "+ Assets.getBundle("exp") +": " + this.experience + "/" + computeExpToLevelUp(this.level)+ "\n"+
						((this.total_status != null) ? this.total_status.toString() : "\n");
		return to_return;
	}
	
	public String getSimpleInfoString() {
		String to_return = "";
		to_return +=	Assets.getObjName(job.job_name)+"\n\n"+	
						Assets.getBundle("hp")+": "+this.total_status.current_hp + "\n" +
						Assets.getBundle("level")+ ": " +this.level+ "\n"+
						Assets.getBundle("exp") +": " + this.experience + "/(" + computeExpToLevelUp(this.level)+ ")";
		return to_return;
	}

	@Override
	public String getToolTipString() {
		
		String to_return ="*";
		to_return+=Assets.getObjName(job.job_name)+"\n\n";
		// CHAR shows its type, its AI type from the bundle and its move ability with rank; other
		// types show only the enum name.
		switch (obj_type) {
		case CHAR:
			to_return+= ("*"+Assets.getBundle("type")+": "+"\n" +
			"   "+(this.job.char_type.toString()+" "+Assets.getBundle(job.ai_type)) + "\n");
			if (this.move_ability != null) to_return+= ("*"+Assets.getBundle("move")+": "+"\n" + "   "+Assets.getAbName(move_ability.action.getActionName())+" "+ move_ability.getLevel() +"\n ");
			break;
		default:
			to_return+= (obj_type.toString()+ "\n ");
		break;
		}
		

		to_return += "#"+ Assets.getObjDesc(job.job_name);
			
		return to_return;
	}



	public int getOneDistance(ObjModel other) {
		
		// Grid-step (Manhattan) distance: (1,2) to (4,0) gives 3 + 2 = 5.
		return	Math.abs(other.getXX() - this.getXX())  + Math.abs(other.getYY() - this.getYY());
		
	}
	
	public int getOneDistance(AreaCellModel cell) {
		
		return	Math.abs(cell.getXX() - this.getXX())  + Math.abs(cell.getYY() - this.getYY());
		
	}
	
	public boolean isMeleeUnit() {
		// Compares the job's AI type string; a job with no AI type would throw here.
		return this.job.ai_type.equals("melee");
	}
	
	public boolean isRangedUnit() {
		return this.job.ai_type.equals("ranged");
	}
	
	public boolean isAssistUnit() {
		return this.job.ai_type.equals("assist");
	}

	/**
	 * True if any ability with a melee or ranged AI type could be used at some point; mana and
	 * cool time are ignored.
	 */
	public boolean isAttackableUnit() {
		for (AbilityContainer ability:this.ability_list) {
			if (ability != null && ability.action instanceof Ability) {
				if (ability.action != null) {
					if (	(
							((Ability)ability.action).ai_type.equals("melee") || 
							((Ability)ability.action).ai_type.equals("ranged")
							) &&
							this.isAvailableActionSomeTime(ability)) {
						return true;
					}
				}
			}
		}
		return false;
		
	}
}
