/*
 * Holds a shrine's hidden trade: one magic item from an item pool at the shrine level, monster
 * models drawn one level higher, and either a punishment sub-ability name or extra monsters. The
 * constructor builds all of these at once and keeps the shrine cell so the actor can drop the item
 * there later. createMonster places the stored monsters on empty cells of the current room, away
 * from doors, and adds them to its enemy list.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.dungeon.ItemPool;
import com.bravedex.game.actors.dungeon.ObjListElt;
import com.bravedex.game.actors.dungeon.ObjPool;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.utils.NonRepeatRandomizer;
import com.bravedex.game.utils.Randomizer;

import java.util.ArrayList;

public class ItemShrineModel extends DeviceModel {
    EquipModel equip_model;
    String punishment;
    boolean activated = false;
    ArrayList<ObjModel> monsters = new ArrayList<ObjModel>();
    Slot slot;
    AreaCellModel cell_model;

    public ItemShrineModel(int level, int monster_n, ItemPool magic_item_pool, ObjPool monster_pool, AreaCellActor cell, int id) {
        super(cell.getModel(), id);
        makeItemAndMonsters(false, level, monster_n, magic_item_pool, monster_pool);
        this.curr_dir = Constants.DIR.DL;
        this.slot = new Slot(equip_model);
        this.harzardeous = false;
        this.sprites = Assets.non_obj_sprites_map.get("item_shrine");
        cell_model = cell.getModel();
        this.passable = false;
    }

    private void makeItemAndMonsters(boolean easy_mode, int level, int monster_n, ItemPool magic_item_pool, ObjPool monster_pool) {
        EquipActor equip_actor = new EquipActor(magic_item_pool.getItem(level));
        equip_model = equip_actor.getModel();

        // Monster level is the shrine level plus one, capped at 8: level 3 gives 4, and level 9
        // gives 8.
        int monster_level = level + 1;
        if (monster_level > 8) {
            monster_level = 8;
        }

        // Either more monsters or an extra punishment
        switch (Randomizer.nextInt(4)) {
            case 0:
                // The compound assignment truncates, so 3 monsters stay 3 (3.75) and 4 become 5.
                monster_n *= 1.25;
                break;
            case 1:
                punishment = "damaging_whole_party";
                break;
            case 2:
                punishment = "blight_all";
                break;
            default:
                punishment = "mute_all";
                break;
        }

        for (int i = 0; i < monster_n; i++) {
            ObjListElt elt = monster_pool.getObj(monster_level);
            // Each monster takes the level and job of its pool entry and is AI-controlled.
            ObjActor monster = new ObjActor(-1, -1, 1, elt.level, Assets.jobs_map.get(elt.job), Constants.CONTROLLED.AI, easy_mode);
            monsters.add(monster.getModel());
        }
    }

    public EquipModel getEquipModel() {
        return equip_model;
    }

    @Override
    public String getToolTipString() {
        return equip_model.toString();
    }

    public void createMonster() {
        int[] room_size = Global.getCurrentRoom().getModel().getRoomSize();
        // x runs from 1 to width-1: a 10x8 room gives x 1..9 and y 1..7 before the door trimming.
        int x_min = 1;
        int x_max = room_size[0] - 1;
        int y_min = 1;
        int y_max = room_size[1] - 1;
        // Keep monsters away from the cells in front of doors
        boolean[] has_door = Global.getCurrentRoom().getModel().has_door;
        // Each door takes two rows or columns off its side: index 0 lowers y_max, 1 lowers x_max,
        // 2 raises y_min, 3 raises x_min.
        if (has_door[0]) {
            y_max -= 2;
        }
        if (has_door[1]) {
            x_max -= 2;
        }
        if (has_door[2]) {
            y_min += 2;
        }
        if (has_door[3]) {
            x_min += 2;
        }
        NonRepeatRandomizer randomizer = new NonRepeatRandomizer(x_min, x_max, y_min, y_max);

        for (int i = 0; i < monsters.size(); i++) {
            ObjActor monster = (ObjActor) monsters.get(i).getActor();
            try_loop:
            {
                // Tries at most once per cell in the area, e.g. 9x7 gives 63 tries; if no empty
                // cell is found, that monster is never placed.
                for (int tries = 0; tries < (y_max - y_min + 1) * (x_max - x_min + 1); tries++) {
                    randomizer.next();
                    int monster_x = randomizer.getX();
                    int monster_y = randomizer.getY();
                    if (Global.getCurrentRoom().isCellEmpty(monster_x, monster_y)) {
                        Global.getCurrentRoom().setObj(monster_x, monster_y, monster);
                        Global.getCurrentRoom().getEnemyList().add(monsters.get(i));
                        monster.addAction(Actions.sequence(
                                monster.setAnimationAction(5),
                                monster.animationAction(6, 1, 0),
                                monster.setAnimationAction(0),
                                monster.deActivateAndEndAction())
                        );
                        // Leaves the labelled block, ending the tries for this monster only.
                        break try_loop;
                    }
                }
            }
        }
    }
}
