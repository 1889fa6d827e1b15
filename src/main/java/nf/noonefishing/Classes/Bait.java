/*
 * A mutable record for one purchasable bait: its type tag, chance bonus, use count, price,
 * material name, display name, lore and model data. BuyCMD reads these fields to build shop
 * buttons and the tagged bait items it sells.
 */
package nf.noonefishing.Classes;

import java.util.ArrayList;
import java.util.List;

public final class Bait {
    public String type = " ";
    public int chanceadd;
    public int count;
    public double price;
    /**
     * Held as a name; BuyCMD turns it into a Material with Material.getMaterial.
     */
    public String material = " ";
    public String name = " ";
    /**
     * The constructor keeps the caller's list itself, and BuyCMD.createGuiItem rewrites its
     * entries in place.
     */
    public List<String> lore = new ArrayList<>();
    /**
     * The constructor never sets this, so it stays 0 unless assigned directly. BuyCMD applies it
     * only when it is above 0.
     */
    public int CustomModelData;

    public Bait(String type, int chanceadd, int count, double price, String material, String name, List<String> lore){
        this.type = type;
        this.chanceadd = chanceadd;
        this.count = count;
        this.price = price;
        this.material = material;
        this.name = name;
        this.lore = lore;
    }
    public String getType() {
        return this.type;
    }
    public int getChanceadd() {
        return this.chanceadd;
    }
    public int getCount() {
        return this.count;
    }
    public double getPrice() {
        return this.price;
    }
    public String getMaterial() {
        return material;
    }
    public String getName() {
        return name;
    }
    public List<String> getLore() {
        return lore;
    }
}
