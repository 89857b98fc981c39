/*
 * Shows an item lying on a dungeon cell and tries to hand it over when a unit reaches that cell.
 * The actor keeps an EquipActor for drawing and pickup, built from the stored model or passed in,
 * and floats 7 above the ground with a delayed bob. In action, a unit of team 0 either puts the
 * item straight into an empty slot of its own gear or into the team inventory, with a possible
 * quick slot and pickup window, while any other team just records it as consumed. Only a completed
 * pickup clears the cell and removes the actor.
 */
package com.bravedex.game.actors.devices;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.actors.EquipActor;
import com.bravedex.game.actors.EquipModel;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.ObjModel;
import com.bravedex.game.actors.dungeon.AreaCellActor;
import com.bravedex.game.actors.dungeon.AreaCellModel;
import com.bravedex.game.actors.tables.Slot;
import com.bravedex.game.extendedActions.ExtendedActions;

public class ItemActor extends DeviceActor{
    /**
     * Left null when the restored model has no equip model; action then does nothing.
     */
    EquipActor equip;

    public ItemActor(ItemModel model, AreaCellActor cell) {
        super(model, cell);
        if (model.equip_model != null) {
            equip = new EquipActor(model.equip_model);
        }
        // Base height that the bob returns to.
        setZ(7);
        addMoveAction();
    }

    public ItemActor(EquipActor equip, AreaCellActor cell) {
        super(cell);
        model = new ItemModel(equip, cell, id);
        setZ(7);
        this.equip = equip;
        addMoveAction();
    }

    /**
     * Waits 1 s, then bobs between Z+5 and Z forever, each half taking 0.5 s; the targets are read
     * when this runs, so setZ must come first.
     */
    private void addMoveAction() {
        SequenceAction seq = new SequenceAction();
        seq.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ() + 5, 0.5f));
        seq.addAction(ExtendedActions.moveTo3D(getX(), getY(), getZ(), 0.5f));
        this.addAction(Actions.sequence(
                Actions.delay(1),
                Actions.forever(seq))
        );
    }

    @Override
    public ItemModel getModel() {
        return (ItemModel)model;
    }

    @Override
    public void draw(Batch batch, float parent_alpha) {
        super.draw(batch, parent_alpha);
        EquipModel equip_model = equip.getModel();
        shadow.draw(batch, 0, 0, Constants.DIR.DL, getX() - 16, getY() - 8, 0, 1, 1, shadow_color);
        // Scrolls get a background image 18 left and 12 down, with the scroll sprite raised 11
        // above where a plain item would be drawn.
        if (equip_model.getItemType() == Constants.ITEM_TYPE.SCROLL) {
            batch.draw(((ItemModel)model).background.region,
                    getX() - 18, getY() - 12 + getZ());
            equip_model.getSprites().draw(batch, model.elapsed_time, 0, Constants.DIR.DL, getX(), getY() + getZ() + 11, getRotation(), 1,1, equip_model.color);
        } else {
            equip_model.getSprites().draw(batch, model.elapsed_time, 0, Constants.DIR.DL, getX(), getY() + getZ(), getRotation(), 1,1, equip_model.color);
        }
    }

    @Override
    public void action(AreaCellModel target_cell_model) {
        AreaCellActor cell = (AreaCellActor) target_cell_model.getActor();
        if (Global.current_dungeon_group.getCurrentRoom().getObjActor(target_cell_model) != null) {
            ObjModel obj_model = Global.current_dungeon_group.getCurrentRoom().getObjActor(target_cell_model).getModel();
            boolean equipped = false;
            if (equip != null) {
                // Team 0 goes through the player team's inventory; any other team keeps the item
                // in item_consumed.
                if (obj_model.getTeam() == 0) {
                    // Direct equipping needs a non-accessory item, a job that can equip, and an
                    // empty matching slot; by short-circuit, setEquipIfEmpty is called only when
                    // the first two hold.
                    if (equip.getModel().item_type != Constants.ITEM_TYPE.ACCESSORY && obj_model.getJob().equippable && obj_model.getInventory().setEquipIfEmpty(equip.getModel())) {
                        equipped = true;
                    } else {
                        // A null slot means the inventory had no room.
                        Slot slot = Global.getPlayerTeam().getInventory().setEquip(equip);
                        if (slot != null) {
                            equipped = true;
                            // Usable and throwable items not yet in a quick slot go into the first
                            // free one; an index below 0 means none is free, and the item stays
                            // only in the bag.
                            if (!slot.isSetQuickSlot() && (equip.getModel().getItemType() == Constants.ITEM_TYPE.ITEM || equip.getModel().getItemType() == Constants.ITEM_TYPE.ITEM_THROW || equip.getModel().getItemType() == Constants.ITEM_TYPE.ITEM_THROW_STRAIGHT)) {
                                int index = Global.getPlayerTeam().getQuickSlot().findEmptyQuickSlotToSet();
                                if (index >= 0) {
                                    Global.getPlayerTeam().getQuickSlot().setSlot(slot, index);
                                }
                            }
                            // Scrolls are named by their ability name, other items by object name.
                            if (slot.getEquipModel().item_type == Constants.ITEM_TYPE.SCROLL){
                                Global.showMessage(Assets.getBundle("scroll") + " : " + Assets.getAbName(slot.getEquipModel().name), ObjActor.NEUTRAL);
                            } else {
                                Global.showMessage(Assets.getBundle("item") + " : " + Assets.getObjName(slot.getEquipModel().name), ObjActor.NEUTRAL);
                            }
                            // Equipment that lands in the bag may be equipped at once from the pickup window.
                            if (slot.getEquipModel().item_type.getEquipPosition() != Constants.EQUIP_SLOT.NONE && Global.getSelectedObj() != null && Global.getHUD() != null) {
                                Global.getHUD().showPickupItemWindow(slot);
                            }

                        } else {
                            Global.showMessage(Assets.getBundle("inventory_is_full"), ObjActor.NEUTRAL);
                        }
                    }
                } else {
                    obj_model.item_consumed.add(equip.getModel());
                    equipped = true;
                }
                // On pickup the item is drawn on top, rises 15 over 0.4 s and removes itself; a
                // failed pickup leaves it on the cell.
                if (equipped) {
                    cell.setDevice(null, Global.getCurrentRoom());
                    model.setBottomOrTop(Constants.BOTTOM_OR_TOP.TOP);
                    addAction(Actions.sequence(
                            ExtendedActions.moveTo3D(getX(), getY(), getZ() + 15, 0.4f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    remove();
                                }
                            })
                    ));
                    Assets.playSound("item.wav");
                }
                // Taking the last scroll of a scroll room makes the room empty; this check also
                // runs when the pickup failed.
                if (equip.getModel().getItemType() == Constants.ITEM_TYPE.SCROLL && Global.getCurrentRoom().getModel().room_type == Constants.ROOM_TYPE.SCROLL && !Global.getCurrentRoom().getModel().doesRoomHaveScroll()) {
                    Global.getCurrentRoom().getModel().room_type = Constants.ROOM_TYPE.EMPTY;
                }
            }
        }
    }
}
