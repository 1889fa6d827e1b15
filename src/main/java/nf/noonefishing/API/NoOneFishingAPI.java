/*
 * Static helpers for other code working with this plugin's fishing items. They check whether an
 * item carries the plugin's fish tag, report the competition flag held in
 * NooneFishing.CompetitionStarted, and give an item to a player or drop it at their feet. They
 * also overwrite persistent-data values on an item and score a caught fish for a competition. The
 * scoring reads point values from config through the static plugin reference resolved when the
 * class loads, while the other lookups resolve the plugin by name on each call.
 */
package nf.noonefishing.API;

import nf.noonefishing.NooneFishing;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class NoOneFishingAPI implements Listener {

    /**
     * Resolved once, by name through the plugin manager, when the class is first initialized.
     * getCompetitionPoint reads its config through this reference.
     */
    static Plugin pl = Bukkit.getPluginManager().getPlugin("NoOneFishing");

    //API
    public static boolean checkCustomCatch(ItemStack item){
        NamespacedKey nbtname = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-name");
        // Only the presence of a STRING value under nf-fish-name is tested; the value itself is
        // never read.
        if(item.getItemMeta().getPersistentDataContainer().has(nbtname, PersistentDataType.STRING))return true;
        return false;
    }
    public static boolean checkCompetiton(){
        return NooneFishing.CompetitionStarted;
    }
    public static void giveCopyOfCaught(ItemStack item, Player player){
        // An item is dropped at the player's location whenever hasAvaliableSlot is false, which
        // happens with up to five free slots, not only with none.
        if(hasAvaliableSlot(player)){
            player.getInventory().addItem(item);
        }else{
            player.getWorld().dropItem(player.getLocation(), item);
        }
    }
    /**
     * getItemMeta hands back a copy, so the edited meta must be written back with setItemMeta. Any
     * existing value under the key is overwritten, and the same ItemStack instance is returned.
     * The three methods below follow the same steps for other value types.
     */
    public static ItemStack replaceStringNBT(ItemStack item, NamespacedKey key, PersistentDataType type, String value){
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(key, type, value);
        item.setItemMeta(meta);
        return item;
    }
    public static ItemStack replaceIntNBT(ItemStack item, NamespacedKey key, PersistentDataType type, Integer value){
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(key, type, value);
        item.setItemMeta(meta);
        return item;
    }
    public static ItemStack replaceDoubleNBT(ItemStack item, NamespacedKey key, PersistentDataType type, Double value){
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(key, type, value);
        item.setItemMeta(meta);
        return item;
    }
    public static ItemStack replaceFloatNBT(ItemStack item, NamespacedKey key, PersistentDataType type, Float value){
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(key, type, value);
        item.setItemMeta(meta);
        return item;
    }
    public static int getCompetitionPoint(ItemStack item){
        // The rarity is read as a string and selects one of the typepoints entries in config
        // below.
        String type = item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-rarity"), PersistentDataType.STRING);
        int ccp = 0;
        // ccp stays 0 when the item has no nf-fish-ccp integer tag.
        if(item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-ccp"), PersistentDataType.INTEGER)){
            ccp = item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-ccp"), PersistentDataType.INTEGER);
        }
        int p = 0;
        //Fish Counter
        if(type.equals("common")){
            p = pl.getConfig().getInt("competition.typepoints.common");
        }else if(type.equals("uncommon")){
            p = pl.getConfig().getInt("competition.typepoints.uncommon");
        }else if(type.equals("rare")){
            p = pl.getConfig().getInt("competition.typepoints.rare");
        }else if(type.equals("mythical")){
            p = pl.getConfig().getInt("competition.typepoints.mythical");
        }else if(type.equals("legendary")){
            p = pl.getConfig().getInt("competition.typepoints.legendary");
        }else if(type.equals("divine")){
            p = pl.getConfig().getInt("competition.typepoints.divine");
        }
        // A present, non-negative nf-fish-ccp value replaces the rarity points. For example, with
        // rare configured as 5, a ccp of 12 scores 12, a ccp of 0 scores 0, and a ccp of -1 keeps
        // 5.
        if(ccp >= 0 && item.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-ccp"), PersistentDataType.INTEGER))p = ccp;
        return p;
    }
    public static boolean hasAvaliableSlot(Player player){
        Inventory inv = player.getInventory();
        int c = 0;
        // Each null entry in the inventory contents counts as an empty slot.
        for(ItemStack item : inv.getContents()){
            if(item == null)c++;
        }
        // At least six empty slots are needed: five empty slots returns false.
        if(c > 5)return true;
        return false;
    }
}
