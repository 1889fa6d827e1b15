/*
 * Builds a craftable compass that points a player toward a nearby biome where a chosen fish can be
 * caught. registraterecipe reads items.yml, tags the compass with a persistent-data key and
 * registers a shaped recipe under that same key. onUse recognises the item by that key, gathers
 * the distinct biome names of blocks around the player, and opens a paged menu of the fish in
 * NooneFishing.droplist that match those biomes. Clicking a fish moves the compass lodestone to a
 * matching block and closes the menu. createGuiItem renders each fish icon by filling the lore
 * placeholders from the fish and the plugin config.
 */
package nf.noonefishing.Items;

import de.themoep.inventorygui.DynamicGuiElement;
import de.themoep.inventorygui.GuiElementGroup;
import de.themoep.inventorygui.GuiPageElement;
import de.themoep.inventorygui.InventoryGui;
import de.themoep.inventorygui.StaticGuiElement;

import dev.dbassett.skullcreator.SkullCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import nf.noonefishing.Classes.Fish;
import nf.noonefishing.Commands.listCMD;
import nf.noonefishing.Listeners.FishingEvent;
import nf.noonefishing.NooneFishing;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class Fishfinder implements Listener {

    /**
     * Set only by the constructor, yet read by the static createGuiItem and by onUse, so an
     * instance must be constructed before either runs.
     */
    private static NooneFishing pl;
    public Fishfinder(NooneFishing plugin){
        pl = plugin;
    }

    /**
     * Resolved and loaded once, when the class initialises, so a plugin named NoOneFishing must
     * already be registered by then; later edits to the file are not seen by this class.
     */
    static File items = new File(Bukkit.getPluginManager().getPlugin("NoOneFishing").getDataFolder()+File.separator+"items.yml");
    static YamlConfiguration itemfile = YamlConfiguration.loadConfiguration(items);

    public static void registraterecipe(){
        // getBoolean defaults to false, so a missing flag also skips registration.
        if(itemfile.getBoolean("FishFinder.crafting")) {
            ItemStack ffitem = new ItemStack(Material.COMPASS);
            ItemMeta im = ffitem.getItemMeta();
            im.setDisplayName(NooneFishing.hex(itemfile.getString("FishFinder.item.name")));
            im.setCustomModelData(itemfile.getInt("FishFinder.item.CustomModelData"));
            // Each lore line is colour-converted in place before it is stored on the item.
            List<String> lore = itemfile.getStringList("FishFinder.item.lore");
            for (int i = 0; i < lore.size(); i++) {
                lore.set(i, NooneFishing.hex(lore.get(i)));
            }
            im.setLore(lore);

            // The same key serves as the recipe key and as the marker in the item's persistent
            // data; onUse rebuilds it to recognise crafted compasses, and only the key's presence
            // matters, not the stored 1.
            NamespacedKey key = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "FishFinder");
            im.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 1);
            ffitem.setItemMeta(im);
            ShapedRecipe recipe = new ShapedRecipe(key, ffitem);
            List<String> shape = itemfile.getStringList("FishFinder.recipe");
            // The recipe list needs at least three entries; each is a row of ingredient symbols.
            recipe.shape(shape.get(0), shape.get(1), shape.get(2));
            ConfigurationSection sec = itemfile.getConfigurationSection("FishFinder.ingredients");
            // The first character of each key is the recipe symbol, and its material name is
            // upper-cased, so key "i" with material "iron_ingot" maps 'i' to IRON_INGOT.
            for (String k : sec.getKeys(false)) {
                recipe.setIngredient(k.charAt(0), Material.getMaterial(itemfile.getString("FishFinder.ingredients." + k + ".material").toUpperCase(Locale.ROOT)));
            }
            // Any exception from registration is discarded, so the method returns quietly when the
            // recipe cannot be added.
            try {
                Bukkit.addRecipe(recipe);
            } catch (Exception ignored) {
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onUse(PlayerInteractEvent e){
        NamespacedKey key = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "FishFinder");
        if(e.getItem() == null) return;
        if(!e.getItem().hasItemMeta()) return;
        // Only right-clicks on air or on a block get past this; left clicks and physical actions
        // return.
        if(!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) if(!e.getAction().equals(Action.RIGHT_CLICK_AIR)) return;
        // The key check is what separates this item from an ordinary compass.
        if(!e.getItem().getItemMeta().getPersistentDataContainer().has(key,PersistentDataType.INTEGER)) return;
        List<String> biomes =new ArrayList<>();
        // The configured radius is passed for the first and third extents and 1 for the second;
        // biomes ends up holding each biome name once, in the order first seen.
        List<Block> blocks = FishingEvent.getBlocks(e.getPlayer().getLocation().getBlock(),itemfile.getInt("FishFinder.findradius"),1,itemfile.getInt("FishFinder.findradius"));
        blocks.forEach(x->{
              if(!biomes.contains(x.getBiome().name())) biomes.add(x.getBiome().name());
        });


        // Each 's' slot holds one fish, 27 per page, and the bottom row holds only the previous
        // and next page buttons.
        String[] guiSetup = {
                "sssssssss",
                "sssssssss",
                "sssssssss",
                "<       >"
        };

        InventoryGui gui = new InventoryGui(pl, null, itemfile.getString("FishFinder.fishfindmenu.title") , guiSetup);

        // Add buttons/elements to your GUI
        GuiElementGroup group = new GuiElementGroup('s');

        // A fish is listed when any of its biome entries, upper-cased, is "ALL" or equals a nearby
        // biome name; an entry "ocean" matches when "OCEAN" is nearby.
        for(Fish fish:NooneFishing.droplist.stream().filter(x->x.biome.stream().anyMatch(y->{
            if(y.toUpperCase(Locale.ROOT).equals("ALL")) return true;
            return biomes.contains(y.toUpperCase(Locale.ROOT));})).collect(Collectors.toList())){
         group.addElement(new DynamicGuiElement('s', (viewer)->{
            return new StaticGuiElement('s',createGuiItem(fish),click->{
                // The return inside the lambda ends only the callback for the current block, so
                // the loop continues and later matches overwrite the lodestone; the compass ends
                // on the last matching block. This comparison uses the fish's biome entries
                // exactly as written, with no upper-casing.
                blocks.forEach(x->{
                    if(fish.biome.contains(x.getBiome().name())){
                        ItemStack compass = e.getItem();
                        CompassMeta compassMeta = (CompassMeta) compass.getItemMeta();
                        compassMeta.setLodestone(x.getLocation());
                        // Untracked, so the compass points at the location even though no
                        // lodestone block stands there.
                        compassMeta.setLodestoneTracked(false);
                        compass.setItemMeta(compassMeta);
                        // The edited item is written back to whichever hand triggered the event.
                        if(e.getHand().name().equals("HAND")) e.getPlayer().getInventory().setItemInMainHand(compass);
                        else if(e.getHand().name().equals("OFF_HAND")) e.getPlayer().getInventory().setItemInOffHand(compass);
                        return;
                    }
                    // Fish that accept every biome point at the player's own position.
                    if(fish.biome.contains("ALL")){
                        ItemStack compass = e.getItem();
                        CompassMeta compassMeta = (CompassMeta) compass.getItemMeta();
                        compassMeta.setLodestone(e.getPlayer().getLocation());
                        compassMeta.setLodestoneTracked(false);
                        compass.setItemMeta(compassMeta);
                        if(e.getHand().name().equals("HAND")) e.getPlayer().getInventory().setItemInMainHand(compass);
                        else if(e.getHand().name().equals("OFF_HAND")) e.getPlayer().getInventory().setItemInOffHand(compass);
                        return;
                    }
                });
                // The message and closing happen after the loop whether or not any block matched.
                e.getPlayer().sendMessage(pl.gc("prefix")+NooneFishing.hex(itemfile.getString("FishFinder.findbiomemessage")));
                gui.close();
                return true;
            });
        }));}

        gui.addElement(group);
        gui.addElement(new GuiPageElement('>', new ItemStack(Material.ARROW), GuiPageElement.PageAction.NEXT, pl.gc("listmenu.nextpagebtn.name")));
        gui.addElement(new GuiPageElement('<', new ItemStack(Material.ARROW), GuiPageElement.PageAction.PREVIOUS, pl.gc("listmenu.prevpagebtn.name")));
        if (pl.getConfig().getBoolean("menus.panels.enabled")) {
            gui.setFiller(listCMD.createGuiItem(Material.getMaterial(pl.getConfig().getString("menus.panels.material")), " ", new ArrayList<>(),e.getPlayer()));
        }

        gui.show(e.getPlayer());
        // Cancelling stops the default handling of the right-click once the menu is shown.
        e.setCancelled(true);
    }

    public static ItemStack createGuiItem(Fish fish){
        ItemStack item;
        // A custom head is built from the base64 texture only when the material is PLAYER_HEAD and
        // a texture is set; any other case looks up the material by its upper-cased name.
        if (fish.texture!=null&&fish.material.toUpperCase(Locale.ROOT).equals("PLAYER_HEAD")) {
            item = SkullCreator.itemFromBase64(fish.texture);
        }
        else item = new ItemStack(Material.getMaterial(fish.getMaterial().toUpperCase(Locale.ROOT)));
        ItemMeta meta = item.getItemMeta();
        // Custom model data is applied only when it is positive.
        if (fish.CustomModelData > 0) {
            meta.setCustomModelData(fish.CustomModelData);
        }
        meta.setDisplayName(itemfile.getString("FishFinder.fishfindmenu.findedfishitem.name").replace("%name%",pl.hexcolor(fish.itemname)));
        List<String> lore = itemfile.getStringList("FishFinder.fishfindmenu.findedfishitem.lore");
        // Works on a copy, so fish.biome is left unchanged; "DEEP_OCEAN" becomes "deep ocean",
        // which is passed to listCMD.firstUpperCase and given a coloured bullet prefix.
        List<String> biomelore = new ArrayList<>(fish.biome);
        for (int i = 0; i < biomelore.size(); i++) {
            biomelore.set(i,pl.hexcolor("   &f\u2011 #bbb5bb"+ listCMD.firstUpperCase(biomelore.get(i).toLowerCase(Locale.ROOT).replace("_"," "))));
        }

        // The last lore line that contains %biomes% is replaced by one line per biome; if no line
        // contains it, the biomes are not shown.
        int BiomeStringID = -1;
        for (int i = 0; i < lore.size(); i++) {
            if (lore.get(i).contains("%biomes%")) BiomeStringID = i;
        }
        if (BiomeStringID >= 0) {
            lore.remove(BiomeStringID);
            lore.addAll(BiomeStringID, biomelore);
        }

        // Rarity is matched case-insensitively to its configured label; an unknown rarity leaves
        // the label empty.
        String rarity = "";
        if (fish.rarity.toLowerCase(Locale.ROOT).equals("common")) {
            rarity = pl.gc("rarity.common");
        } else if (fish.rarity.toLowerCase(Locale.ROOT).equals("uncommon")) {
            rarity = pl.gc("rarity.uncommon");
        } else if (fish.rarity.toLowerCase(Locale.ROOT).equals("rare")) {
            rarity = pl.gc("rarity.rare");
        } else if (fish.rarity.toLowerCase(Locale.ROOT).equals("mythical")) {
            rarity = pl.gc("rarity.mythical");
        } else if (fish.rarity.toLowerCase(Locale.ROOT).equals("legendary")) {
            rarity = pl.gc("rarity.legendary");
        } else if (fish.rarity.toLowerCase(Locale.ROOT).equals("divine")) {
            rarity = pl.gc("rarity.divine");
        }

        // Lore is set on the item only when the template has lines.
        if(!lore.isEmpty()) {
            for (int i = 0; i < lore.size(); i++) {
                lore.set(i, pl.hexcolor(lore.get(i).replace("%minweight%", String.valueOf(fish.minweight)).replace("%maxweight%", String.valueOf(fish.maxweight)).replace("%rarity%", rarity)));
                // An empty time uses the timenull text; otherwise "Day" is lower-cased to "day"
                // and replaced by its configured translation.
                if (!fish.getTime().equals(""))
                    lore.set(i, lore.get(i).replace("%time%", fish.getTime().toLowerCase().replace("day", pl.gc("listmenu.catch_item.translations.day")).replace("night", pl.gc("listmenu.catch_item.translations.night"))));
                else
                    lore.set(i, lore.get(i).replace("%time%", pl.gc("listmenu.catch_item.translations.timenull")));
                if (!fish.getWeather().equals(""))
                    lore.set(i, lore.get(i).replace("%weather%", fish.getWeather().toLowerCase().replace("rain", pl.gc("listmenu.catch_item.translations.rain")).replace("sun", pl.gc("listmenu.catch_item.translations.sun"))));
                else
                    lore.set(i, lore.get(i).replace("%weather%", pl.gc("listmenu.catch_item.translations.weathernull")));
                if (!fish.getDifficulty().equals(""))
                    lore.set(i, lore.get(i).replace("%difficulty%", fish.getDifficulty().toLowerCase().replace("peaceful", pl.gc("listmenu.catch_item.translations.peaceful")).replace("easy", pl.gc("listmenu.catch_item.translations.easy")).replace("normal", pl.gc("listmenu.catch_item.translations.normal")).replace("hard", pl.gc("listmenu.catch_item.translations.hard"))));
                else
                    lore.set(i, lore.get(i).replace("%difficulty%", pl.gc("listmenu.catch_item.translations.difficultynull")));
                // When both Y bounds are 0, every lore line holding %minY% or %maxY% is cut at its
                // first '%' and given the Yposnull text, so "&7Depth: %minY%" becomes the coloured
                // "&7Depth: " plus that text. Any later placeholder on such a line is dropped as
                // well. This runs on every pass of the outer loop, including over lines not yet
                // processed.
                if (fish.getMaxY() == 0 && fish.getMinY() == 0) {
                    for (String s : lore) {
                        if (s.contains("%minY%") || s.contains("%maxY%")) {
                            int index = s.indexOf('%');
                            lore.set(lore.indexOf(s), pl.hexcolor(s.substring(0, index)) + pl.gc("listmenu.catch_item.translations.Yposnull"));
                        }
                    }
                }
                else {
                    // Otherwise both bounds are substituted as numbers into the current line.
                    lore.set(i,lore.get(i).replace("%minY%",String.valueOf(fish.getMinY())).replace("%maxY%",String.valueOf(fish.getMaxY())));
                }

            }
            meta.setLore(lore);
        }
        // Hides the attribute, dye and potion-effect parts of the tooltip so only the name and
        // lore show.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.addItemFlags(ItemFlag.HIDE_DYE);
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        item.setItemMeta(meta);
        return item;
    }

}
