/*
 * Builds one equipment or inventory item from a name key and formats it for display. A name
 * starting with "S#" makes a scroll from an ability in Assets.abilities_map. Any other name, with
 * an optional "L#" prefix, is copied from an EquipSeed in Assets.equip_seed_map, and the
 * constructor fails fast if the seed or its ability is missing. After construction the model
 * tracks a stack quantity, turns with its holder through a per-facing rotation table, and toString
 * turns its status into a localized description.
 */
package com.bravedex.game.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.AbilityContainer;
import com.bravedex.game.sprites.Sprites;
import com.bravedex.game.status.EquipStatus;

public class EquipModel extends BasicModel implements Constants{

    private boolean disposable;
    public String name;
    public String short_name;
    public AbilityContainer equip_action;
    public EquipStatus status;
    public int price;
    /**
     * Set by setRotationDirection to the last facing it was given.
     */
    DIR direction_before = DIR.AB;
    /**
     * Indexed by a direction's v value to get the rotation angle for that facing.
     */
    public float[] direction_rotation;
    public ITEM_TYPE item_type = ITEM_TYPE.ITEM;
    public float rotation;
    /**
     * A stack starts at one, and a seed replaces this only when its own quantity is positive.
     */
    private int quantity = 1;
    boolean has_background;
    public boolean two_handed = false;

    public EquipModel(String name, int id){
        super(id);
        // "S#" prefix: scroll made from an ability
        if(name.startsWith("S#")) {
            // substring(2) drops the "S#" prefix, so "S#Fire" looks up the ability key "Fire".
            Ability ability = (Ability) Assets.abilities_map.get(name.substring(2));
            sprites = ability.getIconTextureRegion();
            sprites.setAnchorCenter();
            // The scroll's action wraps the ability it was made from and is made mana free below.
            equip_action = new AbilityContainer(ability, 3);
            this.name = ability.getActionName();
            short_name = ability.getShortName();
            status = null;
            // Scrolls are always disposable, and they are the only items given a background,
            // because the seed path never sets has_background.
            setDisposable(true);
            has_background = true;
            price = ability.base_price;
            // A fresh float array holds zeros, so a scroll has rotation 0 for every facing.
            direction_rotation = new float[4];
            color = Color.WHITE;
            this.item_type = ITEM_TYPE.SCROLL;
            if(equip_action != null)
                equip_action.setManaFree();//mana free
        }
        else {
            String formal_name;
            // "L#" prefix followed by a one-digit number, then the seed name
            if(name.startsWith("L#")){
                // The seed key starts after the one-digit number: "L#2Axe" gives the key "Axe".
                formal_name = name.substring(3);
                Integer.parseInt(name.substring(2, 3));
            }
            else formal_name = name;
            EquipSeed temp_equipSeed = Assets.equip_seed_map.get(formal_name);
            // A missing seed or a missing ability throws here, so a bad item name stops
            // construction instead of leaving a half-built model.
            if(temp_equipSeed == null)
                throw new RuntimeException("equip seed " + formal_name + " doest not exist!");
            if(temp_equipSeed.equip_action != null) {
                if(Assets.abilities_map.get(temp_equipSeed.equip_action) == null)
                    throw new RuntimeException("Ability " + temp_equipSeed.equip_action + " of equip " + formal_name + " doest not exist!");
                // A level of 0 is what an unset int field in the seed holds, so it is treated as
                // level 1.
                if (temp_equipSeed.equip_action_level == 0) {
                    //default level one
                    equip_action = new AbilityContainer(Assets.abilities_map.get(temp_equipSeed.equip_action), 0, 1);
                } else {
                    equip_action = new AbilityContainer(Assets.abilities_map.get(temp_equipSeed.equip_action), 0, temp_equipSeed.equip_action_level);
                }
            }
            if (temp_equipSeed.quantity > 0) quantity = temp_equipSeed.quantity;
            this.name = temp_equipSeed.name;
            this.two_handed = temp_equipSeed.two_handed;
            short_name = temp_equipSeed.short_name;
            // When the seed has no status, status stays null, and toString then leaves out the
            // whole stat block.
            if(temp_equipSeed.status != null) status = temp_equipSeed.status.getStatus();
            setDisposable(temp_equipSeed.disposable);
            sprites = Assets.non_obj_sprites_map.get(temp_equipSeed.sprites_name);
            direction_rotation = temp_equipSeed.direction_rotation;
            // The seed color is read as red, green, blue and alpha from indices 0 to 3.
            if(temp_equipSeed.color != null)
                color = new Color(temp_equipSeed.color[0], temp_equipSeed.color[1], temp_equipSeed.color[2], temp_equipSeed.color[3]);
            else color = Color.WHITE;
            item_type = temp_equipSeed.item_type;
            price = temp_equipSeed.price;
        }
    }
    public void addQuantity(){
        quantity++;
    }
    public void addQuantity(int quantity){
        this.quantity+=quantity;
    }

    /**
     * Removes one item only while the stack is positive and returns false at zero, so the count
     * cannot go below zero this way.
     */
    public boolean subQuantity(){
        if(quantity > 0) {
            quantity--;
            return true;
        }
        return false;
    }

    /**
     * Negative counts are rejected with false and leave the quantity unchanged.
     */
    public boolean setQuantity(int quantity){
        if(quantity >= 0) {
            this.quantity = quantity;
            return true;
        }
        return false;
    }
    public int getQuantity(){
        return quantity;
    }

    /**
     * Clamps at zero instead of failing: with 3 items, subtracting 5 leaves 0 and still returns
     * true. It returns false only when the stack is already empty.
     */
    public boolean subQuantity(int quantity){
        if(this.quantity > 0) {
            this.quantity-=quantity;
            if(this.quantity < 0) this.quantity = 0;
            return true;
        }
        return false;
    }

    public void setRotation(float degree){
        if(rotation != degree){
            rotation = degree;
        }
    }

    public float getRotation(){
        return rotation;
    }

    public boolean hasBackground() {
        return has_background;
    }


    public String getName(){
        return name;
    }

    public Color getBodyColor() {
        return color;
    }

    public Sprites getSprites() {
        return sprites;
    }

    public ITEM_TYPE getItemType() {
        return item_type;
    }

    public EquipStatus getStatus(){
        return status;
    }

    /**
     * A held item turns with its holder: it takes the angle of the facing from direction_rotation.
     */
    @Override
    public void setDirection(DIR dir){
        super.setDirection(dir);
        setRotationDirection(dir);
    }

    public void setRotationDirection(DIR direction){
        // The angle comes from the entry at the facing's v index, so the seed's direction_rotation
        // array must cover every index a DIR can take.
        setRotation(direction_rotation[direction.v]);
        direction_before = direction;
    }

    public TextureRegionDrawable getInventoryImage(){
        // Builds a new drawable on each call from the sprite's representative image.
        return new TextureRegionDrawable(sprites.getRepresentativeImage());
    }

    @Override
    public String toString(){
        // To return detail of the equip
        String to_return;
        // A scroll's name is an ability action name, so it is resolved through getAbName; other
        // items use getObjName.
        if(item_type == ITEM_TYPE.SCROLL) {
            to_return = "*" + Assets.getBundle("name") + ":\n " + Assets.getAbName(name) + "\n\n";
        }
        else{
            to_return = "*" + Assets.getBundle("name") + ":\n " + Assets.getObjName(name) + "\n\n";
        }
        to_return += "*" + Assets.getBundle("type") + ":\n " + item_type.toString();

        // The two-handed tag goes on the same line as the type.
        if (two_handed)
            to_return += "  (" + Assets.getBundle("two_handed") + ")\n\n";
        else
            to_return += "\n\n";


        if (status != null) {
            to_return += "*" + Assets.getBundle("status_change") + ":\n";
            // The level number follows the skill name with no separator, so a level-2 skill reads
            // as the name followed by "2".
            if (equip_action != null) to_return += Assets.getBundle("skill") + ":"
                    + Assets.getAbName(equip_action.action.getActionName()) + equip_action.getLevel() + "\n";

            // Damage prints as "min~max", so MIN 3 and MAX 7 give "  -dmg:3~7". Each stat that is
            // zero is left out.
            if (status.MIN_ATTACK != 0) to_return += "  -" + Assets.getBundle("dmg") + ":" + status.MIN_ATTACK;
            if (status.MAX_ATTACK != 0) to_return += "~" + status.MAX_ATTACK + "\n";
            else to_return += "\n";

            if (status.ACCURACY != 0) to_return += "  -" + Assets.getBundle("acc") + " :" + status.ACCURACY + "\n";
            if (status.CRITICAL != 0) to_return += "  -" + Assets.getBundle("crit") + " :" + status.CRITICAL + "\n";
            if (status.STR_MODIFIER != 0) to_return += "  -" + Assets.getBundle("str") + " :" + status.STR_MODIFIER + "\n";
            if (status.DEX_MODIFIER != 0) to_return += "  -" + Assets.getBundle("dex") + " :" + status.DEX_MODIFIER + "\n";
            if (status.INT_MODIFIER != 0) to_return += "  -" + Assets.getBundle("int") + "  :" + status.INT_MODIFIER + "\n";
            if (status.HP_MODIFIER != 0) to_return += "  -" + Assets.getBundle("hp") + " :" + status.HP_MODIFIER + "\n";
            if (status.DODGE_MODIFIER != 0) to_return += "  -" + Assets.getBundle("dodge") + " :" + status.DODGE_MODIFIER + "\n";

            if (status.DEFENSE != 0) to_return += "  -" + Assets.getBundle("defense") + " :" + status.DEFENSE + "\n";
            if (status.BLOCK != 0) to_return += "  -" + Assets.getBundle("blk") + " :" + status.BLOCK + "\n";

            if (status.MAGIC_RESIST != 0)
                to_return += "  -" + Assets.getBundle("magic_resist") + " :" + status.MAGIC_RESIST + "\n";
            if (status.BLIGHT_RESIST != 0)
                to_return += "  -" + Assets.getBundle("blight_resist") + " :" + status.BLIGHT_RESIST + "\n";
            if (status.DEBUFF_RESIST != 0)
                to_return += "  -" + Assets.getBundle("debuff_resist") + " :" + status.DEBUFF_RESIST + "\n";
            if (status.MOVE_RESIST != 0)
                to_return += "  -" + Assets.getBundle("move_resist") + " :" + status.MOVE_RESIST + "\n";
            if (status.RESTRICT_RESIST != 0)
                to_return += "  -" + Assets.getBundle("restrict_resist") + " :" + status.RESTRICT_RESIST + "\n";
        }

        return to_return;
    }

    /**
     * A plain data record copied by the seed path of the constructor. Unset fields keep Java
     * defaults (0, false, null), and the constructor reads those as "not given".
     */
    public static class EquipSeed{
        public String name;
        public String short_name;
        public EquipStatus.EquipStatusSeed status;
        public String sprites_name;
        public String equip_action;
        public ITEM_TYPE item_type;
        public float[] direction_rotation;
        public int quantity;
        public float[] color;
        public boolean two_handed;
        public int price;
        public int equip_action_level;
        public boolean disposable;
    }

    public boolean isDisposable() {
        return disposable;
    }

    public void setDisposable(boolean disposable) {
        this.disposable = disposable;
    }
}
