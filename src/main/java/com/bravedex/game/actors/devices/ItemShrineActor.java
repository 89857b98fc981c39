/*
 * Shows a shrine holding a magic item; taking the item unleashes monsters and may bring a
 * punishment. While the shrine is unactivated, activateDevice opens the shrine window.
 * activateShrine then applies the punishment and plays a curse effect with a screen shake. After
 * the effect it spawns the monsters, drops the item onto the cell as an ItemActor and sets the
 * game state to SELECT. Until activation the equipment actor is a child of the shrine and bobs;
 * afterwards draw shows only the shrine in its other facing.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.abilities.SubAbilities;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.GFSM;
import com.bravedex.game.actors.dungeon.ItemPool;
import com.bravedex.game.actors.dungeon.ObjPool;
import com.bravedex.game.actors.visualEffects.ProjectileActor;
import com.bravedex.game.extendedActions.ExtendedActions;
import com.bravedex.game.sprites.NonObjSprites;

public class ItemShrineActor extends DeviceActor{
    /**
     * The glow has its own timer, separate from model.elapsed_time.
     */
    NonObjSprites glow = Assets.non_obj_sprites_map.get("glow");
    float elapsed_time;

    public ItemShrineActor(int level, int monster_n, ItemPool magic_item_pool, ObjPool monster_pool, AreaCellActor cell) {
        super(cell);
        model = new ItemShrineModel(level, monster_n, magic_item_pool, monster_pool, cell, id);
        ((ItemShrineModel) model).getEquipModel().getActor().setPosition(getX(), getY(), getZ());
        addActor(((ItemShrineModel) model).getEquipModel().getActor());
        setZ(7);
        // addMoveAction reads the shrine's position after setZ(7), so the child item bobs between
        // Z and Z+5 of the shrine.
        addMoveAction();
    }

    /**
     * Restores a shrine. Only an unactivated shrine rebuilds its equipment child and an ObjActor
     * for each non-null stored monster, with the actors of the monster's equipment.
     */
    public ItemShrineActor(ItemShrineModel model, AreaCellActor cell) {
        super(model, cell);
        if (!model.activated) {
            EquipActor equip_actor = new EquipActor(getModel().equip_model);
            equip_actor.setPosition(getX(), getY(), getZ());
            addActor(equip_actor);
            addMoveAction();
            if (getModel().monsters != null) {
                for (ObjModel obj_model : getModel().monsters) {
                    if (obj_model != null) {
                        // The created actor is not stored here; createMonster reaches monster
                        // actors through getActor on each stored model.
                        new ObjActor(obj_model, null).getModel().getInventory().makeActorsFromModel();
                    }
                }
            }
        }
    }

    private void addMoveAction() {
        SequenceAction seq = new SequenceAction();
        seq.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ() + 5, 0.5f));
        seq.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ(), 0.5f));
        // The bob goes on the equipment actor, not the shrine, so only the item moves.
        getModel().equip_model.getActor().addAction(Actions.forever(seq)
        );
    }

    @Override
    public ItemShrineModel getModel() {
        return (ItemShrineModel)model;
    }

    @Override
    public void activateDevice(DungeonGroup dungeon, AreaCellActor cell) {
        ItemShrineModel model = (ItemShrineModel) this.model;
        if (!model.activated) {
            // Only opens the window; nothing changes until activateShrine is called.
            Global.setItemShrineWindow(getModel());
        }
    }

    public void activateShrine() {
        ItemShrineModel model = (ItemShrineModel) this.model;
        if (!model.activated) {
            // The punishment hits at once, before the effect; the monsters come only when the
            // effect sequence ends.
            if (getModel().punishment != null) {
                SubAbilities.getSubAbility(getModel().punishment).execute(Global.current_dungeon_group, null, null, null);
            }
            ProjectileActor prj = new ProjectileActor("particles/curse.json", null, 1, new Color(0.3f, 0, 0.3f, 1));
            prj.setPosition(getX(), getY(), getZ() + 75);
            Assets.playSound("shrine.wav");
            Global.getCurrentRoom().addActor(prj);
            // Runs on the room: shake, start the curse particle 75 above the shrine, wait 1 s, end
            // it, then spawn monsters and drop the item.
            Global.getCurrentRoom().addAction(Actions.sequence(
                    SubAbilities.screenShakeAction(3),
                    prj.startAction(),
                    Actions.delay(1),
                    prj.deActivateAndEndAction(),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            getModel().createMonster();
                            setItem();
                            Global.dungeon_status.state_machine.setState(GFSM.SELECT);
                        }
                    })
            ));
            // Set at once rather than at the end of the sequence, so a second call during the
            // effect does nothing.
            model.activated = true;
        }
    }

    public void setItem() {
        // The shrine cell stops blocking before the item is placed on it.
        getModel().cell_model.is_blocked = false;
        // The ItemActor reuses the shrine's own EquipActor instead of making a new one.
        ItemActor item_actor = new ItemActor((EquipActor) getModel().equip_model.getActor(), (AreaCellActor) getModel().cell_model.getActor());
        ((AreaCellActor)getModel().cell_model.getActor()).setDevice(item_actor, Global.getCurrentRoom());
        // After 0.3 s the item arcs down to Z 6 over 0.4 s; only then is the shrine removed, with
        // the drop sound.
        item_actor.addAction(Actions.sequence(
                Actions.delay(0.3f),
                ExtendedActions.moveToParabolic(getX(), getY(), 6, 0.4f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove();
                        Assets.playSound("drop.wav");
                    }
                })
        ));
        // Once the item is released, the room no longer counts as a special room.
        Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;
    }

    @Override
    public void draw(Batch batch, float parent_alpha) {
        // The glow animation runs on frame time.
        elapsed_time += Gdx.graphics.getDeltaTime();
        // An activated shrine is drawn facing up-right, an unactivated one down-left.
        if (getModel().activated) {
            model.sprites.draw(batch, 0, 0, Constants.DIR.UR, getX(), getY(), 0, 1, 1, Color.WHITE);
        } else {
            model.sprites.draw(batch, 0, 0, Constants.DIR.DL, getX(), getY(), 0, 1, 1, Color.WHITE);
        }

        // Children, such as the equipment actor, are drawn after the shrine sprite.
        super.draw(batch, parent_alpha);

        if (!getModel().activated) {
            shadow.draw(batch, 0, 0, Constants.DIR.DL, getX() - 16, getY() + 11, 0, 1, 1, shadow_color);

            EquipModel equip_model = getModel().equip_model;
            BasicActor equip_actor = equip_model.getActor();
            // The equipment sprite is drawn 4 left of the child's position; scrolls sit 1 below
            // its height, other items 30 above it.
            if (equip_model.getItemType() == Constants.ITEM_TYPE.SCROLL) {
                equip_model.getSprites().draw(batch, model.elapsed_time, 0, Constants.DIR.DL, equip_actor.getX() - 4, equip_actor.getY() + equip_actor.getZ() - 1, getRotation(), 1,1, equip_model.color);
            } else {
                equip_model.getSprites().draw(batch, model.elapsed_time, 0, Constants.DIR.DL, equip_actor.getX() - 4, equip_actor.getY() + equip_actor.getZ() + 30, getRotation(), 1,1, equip_model.color);
            }

            // Glow is blended against the destination colour, then normal alpha blending is restored
            batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);
            glow.draw(batch, elapsed_time, 1, Constants.DIR.DL, equip_actor.getX() - 14, equip_actor.getY() + 30 + equip_actor.getZ(), 0, 1, 1, Color.WHITE);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

}
