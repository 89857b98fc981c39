/*
 * Draws and manages one cell of a room, placed on screen through the room map's coordinate
 * conversion and backed by an AreaCellModel. One constructor wraps an existing model and the other
 * builds a fresh model from map coordinates. makeDeviceFromModel and setDevice attach the cell's
 * device actor and keep the model's device_model in step with it. draw overlays a wall or door
 * sprite according to the floor type, and execute hands activation to the device.
 */
package com.bravedex.game.actors.dungeon;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bravedex.game.Constants;
import com.bravedex.game.actors.BasicActor;
import com.bravedex.game.actors.devices.AbilityMasterActor;
import com.bravedex.game.actors.devices.AbilityMasterModel;
import com.bravedex.game.actors.devices.AngelActor;
import com.bravedex.game.actors.devices.AngelModel;
import com.bravedex.game.actors.devices.BossTeleportActor;
import com.bravedex.game.actors.devices.BossTeleportModel;
import com.bravedex.game.actors.devices.ChestActor;
import com.bravedex.game.actors.devices.ChestModel;
import com.bravedex.game.actors.devices.DeviceActor;
import com.bravedex.game.actors.devices.DeviceModel;
import com.bravedex.game.actors.devices.DoorActor;
import com.bravedex.game.actors.devices.DoorModel;
import com.bravedex.game.actors.devices.FlameTrapButtonActor;
import com.bravedex.game.actors.devices.FlameTrapButtonModel;
import com.bravedex.game.actors.devices.GoldActor;
import com.bravedex.game.actors.devices.GoldModel;
import com.bravedex.game.actors.devices.ItemActor;
import com.bravedex.game.actors.devices.ItemModel;
import com.bravedex.game.actors.devices.ItemShrineActor;
import com.bravedex.game.actors.devices.ItemShrineModel;
import com.bravedex.game.actors.devices.JanusShrineActor;
import com.bravedex.game.actors.devices.JanusShrineModel;
import com.bravedex.game.actors.devices.MercShopActor;
import com.bravedex.game.actors.devices.MercShopModel;
import com.bravedex.game.actors.devices.ShopActor;
import com.bravedex.game.actors.devices.ShopModel;
import com.bravedex.game.actors.devices.ShrineActor;
import com.bravedex.game.actors.devices.ShrineModel;
import com.bravedex.game.actors.devices.SpikeTrapActor;
import com.bravedex.game.actors.devices.SpikeTrapModel;

public class AreaCellActor extends BasicActor {

    /**
     * The device actor standing on this cell, or null when there is none.
     */
    private DeviceActor device;

    /**
     * Wraps an existing model and overwrites its id with the id this actor received from
     * super(true). Unlike the coordinate constructor, it always adds the cell to the room,
     * whatever its floor type.
     */
    public AreaCellActor(AreaCellModel model, RoomGroup room) {
        super(true);
        model.id = id;
        this.model = model;
        setPosition(room.map.toScreenX(model.xx, model.yy), room.map.toScreenY(model.xx, model.yy));
        room.addActor(this);
    }

    /**
     * Builds the actor class that matches the model's device_model and does nothing when there is
     * none. A model type missing from the chain throws. The first instanceof branch that matches
     * wins, and such a test also matches subclasses, so reordering the chain can change which
     * actor a model gets.
     */
    public void makeDeviceFromModel(RoomGroup room) {

        AreaCellModel cell_model = getModel();
        if (cell_model.device_model != null) {
            DeviceModel model = cell_model.device_model;
            if (model instanceof AngelModel) {
                device = new AngelActor((AngelModel) model, this);
            } else if (model instanceof ChestModel) {
                device = new ChestActor((ChestModel) model, this);
            } else if (model instanceof DoorModel) {
                device = new DoorActor((DoorModel) model, this);
            } else if (model instanceof GoldModel) {
                device = new GoldActor((GoldModel) model, this);
            } else if (model instanceof ItemModel) {
                device = new ItemActor((ItemModel) model, this);
            } else if (model instanceof MercShopModel) {
                device = new MercShopActor((MercShopModel) model, this);
            } else if (model instanceof ShopModel) {
                device = new ShopActor((ShopModel) model, this);
            } else if (model instanceof ShrineModel) {
                device = new ShrineActor((ShrineModel) model, this);
            } else if (model instanceof JanusShrineModel) {
                device = new JanusShrineActor((JanusShrineModel) model, this);
            } else if (model instanceof ItemShrineModel) {
                device = new ItemShrineActor((ItemShrineModel) model, this);
            } else if (model instanceof SpikeTrapModel) {
                device = new SpikeTrapActor((SpikeTrapModel) model, this);
            } else if (model instanceof FlameTrapButtonModel) {
                device = new FlameTrapButtonActor((FlameTrapButtonModel) model, this);
            } else if (model instanceof AbilityMasterModel) {
                device = new AbilityMasterActor((AbilityMasterModel) model, this);
            } else if (model instanceof BossTeleportModel) {
                device = new BossTeleportActor((BossTeleportModel) model, this);
            } else {
                throw new RuntimeException("Something wrong in loading deviceActor!");
            }

            // Gives the device model the id of its freshly built actor, so the two stay paired.
            cell_model.device_model.id = getDevice().id;
            room.addActor(device);
        }
    }

    /**
     * Creates the model from the map coordinates, using the id assigned by super(true). Only cells
     * whose floor type is not FLOOR are added to the room as children here.
     */
    public AreaCellActor(int x, int y, Floor floor, RoomGroup room) {
        super(true);
        setPosition(room.map.toScreenX(x, y), room.map.toScreenY(x, y));
        this.model = new AreaCellModel(x, y, floor, room, id);
        if (floor.floor_type != Floor.FloorType.FLOOR) {
            room.addActor(this);
        }
    }

    @Override
    public AreaCellModel getModel() {
        return (AreaCellModel) this.model;
    }

    public DeviceActor getDevice() {
        return device;
    }

    /**
     * Stores the device and mirrors its model into the cell model's device_model before adding the
     * device to the room. Passing null clears both references.
     */
    public void setDevice(DeviceActor device, RoomGroup room) {
        this.device = device;
        if (this.device != null) {
            ((AreaCellModel) model).device_model = this.device.getModel();
            room.addActor(device);
        } else {
            getModel().device_model = null;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The base actor is drawn first. WALL and DOOR cells then get their sprite drawn on top,
        // and every other floor type adds nothing.
        switch (getModel().floor.floor_type) {
            case WALL:
                drawWall(getX(), getY(), z, batch, parentAlpha);
                break;
            case DOOR:
                drawDoor(getX(), getY(), z, batch, parentAlpha);
                break;
            default:
                break;
        }
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // Each x change recomputes offset_modifier_x from the model's direction: 1 for DL or UL,
        // -1 otherwise. drawGlow multiplies floor.particle_offset_x by it, so an offset of 8 moves
        // the glow +8 when facing DL and -8 when facing DR.
        if (model.getDirection() == Constants.DIR.DL || model.getDirection() == Constants.DIR.UL) {
            ((AreaCellModel) model).offset_modifier_x = 1;
        } else {
            ((AreaCellModel) model).offset_modifier_x = -1;
        }
    }

    /**
     * Passes this cell to the device's activateDevice call. A cell without a device ignores the
     * call.
     */
    public void execute(DungeonGroup dungeon) {
        if (device != null) {
            device.activateDevice(dungeon, this);
        }
    }

    /**
     * Selects the animation by wall_index and its direction set by wall_direction.v, then samples
     * a looping key frame at elapsed_time. The frame is drawn 32 to the left of x and 16 below y +
     * z. The tint is then reset to opaque white, so the 0.4 alpha of a transparent wall does not
     * carry over to later batch draws.
     */
    public void drawWall(float x, float y, float z, Batch batch, float parentAlpha) {
        AreaCellModel model = (AreaCellModel) this.model;
        if (model.transparent) {
            batch.setColor(1.0f, 1.0f, 1.0f, 0.4f);
        }
        batch.draw((TextureRegion) model.floor.wall_animation.get(model.wall_index)[model.wall_direction.v].getKeyFrame(model.elapsed_time, true), x - 32, y + z - 16);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Requires a device whose model is a DoorModel; otherwise the cast fails. A closed door is
     * drawn like a wall and an open one draws nothing. A locked door adds the lock overlay in
     * either case.
     */
    public void drawDoor(float x, float y, float z, Batch batch, float parentAlpha) {
        if (!((DoorModel) getDevice().getModel()).isOpened()) {
            AreaCellModel model = (AreaCellModel) this.model;
            if (model.transparent) {
                batch.setColor(1.0f, 1.0f, 1.0f, 0.4f);
            }
            batch.draw((TextureRegion) model.floor.wall_animation.get(model.wall_index)[model.wall_direction.v].getKeyFrame(model.elapsed_time, true), x - 32, y + z - 16);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        if (getModel().is_locked_door) {
            drawLockDoor(getX(), getY(), z, batch, parentAlpha);
        }
    }

    /**
     * Takes the animation at slot Floor.DOOR_TYPE.LOCK.v instead of wall_index. It calls
     * getKeyFrame without the looping flag, so the animation's own play mode decides what happens
     * after the last frame.
     */
    public void drawLockDoor(float x, float y, float z, Batch batch, float parentAlpha) {
        AreaCellModel model = (AreaCellModel) this.model;
        if (model.transparent) {
            batch.setColor(1.0f, 1.0f, 1.0f, 0.4f);
        }
        batch.draw((TextureRegion) model.floor.wall_animation.get(Floor.DOOR_TYPE.LOCK.v)[model.wall_direction.v].getKeyFrame(model.elapsed_time), x - 32, y + z - 16);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Draws the glow only when the model has one. Its x is shifted by the floor's
     * particle_offset_x mirrored through offset_modifier_x, and its y is raised by
     * particle_offset_y plus z.
     */
    public void drawGlow(float x, float y, float z, Batch batch, float parentAlpha) {
        AreaCellModel model = (AreaCellModel) this.model;
        if (model.glow != null) {
            model.glow.draw(batch, model.elapsed_time, 1, Constants.DIR.DL, x + model.offset_modifier_x * model.floor.particle_offset_x, y + model.floor.particle_offset_y + z, 0, 1.0f, 1.0f, Color.WHITE);
        }
    }

    /**
     * Same drawing as the other overload, but it uses the actor's own position and getZ() instead
     * of passed-in coordinates.
     */
    public void drawGlow(Batch batch, float parentAlpha) {
        AreaCellModel model = this.getModel();
        if (getModel().glow != null) {
            model.glow.draw(batch, model.elapsed_time, 1, Constants.DIR.DL, getX() + model.offset_modifier_x * model.floor.particle_offset_x, getY() + model.floor.particle_offset_y + getZ(), 0, 1.0f, 1.0f, Color.WHITE);
        }
    }


}
