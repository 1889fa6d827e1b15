/*
 * Handles the fishing list command by building two chest menus for the calling player: a small
 * main menu with statistics and a list menu that pages through the configured fish. The main
 * menu's catch-list button opens the list menu, and the list menu's back button returns to the
 * main menu. Both menus capture each other in click lambdas, so both are fully built before the
 * main menu is shown. Fish icons come from the static createGuiItem overloads, which read config
 * text through the plugin held in the static field pl.
 */
package nf.noonefishing.Commands;

import de.themoep.inventorygui.DynamicGuiElement;
import de.themoep.inventorygui.GuiElementGroup;
import de.themoep.inventorygui.GuiPageElement;
import de.themoep.inventorygui.GuiStateElement;
import de.themoep.inventorygui.InventoryGui;
import de.themoep.inventorygui.StaticGuiElement;

import dev.dbassett.skullcreator.SkullCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import nf.noonefishing.Classes.Fish;
import nf.noonefishing.NooneFishing;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class listCMD implements CommandExecutor {
    /**
     * Set by the constructor and shared by the static helpers below, so a listCMD must be
     * constructed before any createGuiItem call, or pl is still null.
     */
    private static NooneFishing pl;

    public listCMD(NooneFishing plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players get no menu, yet the method still returns true.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Main menu layout: 'c' opens the catch list, 's' shows plugin statistics, 'a' shows
            // the player's head and stats, and '#' is the optional panel border.
            String[] guiS =
                    {
                            "#########",
                            "###csa###",
                            "#########"
                    };
            // List menu layout: 27 's' slots per page for fish, '<' and '>' for paging, 'f' for
            // the rarity filter and 'b' for back.
            String[] guiSetup =
                    {
                            "sssssssss",
                            "sssssssss",
                            "sssssssss",
                            "<##f#b##>"
                    };
            String[] editSetup =
                    {
                            "mtnlwpCbi",
                            "rgshUDTWY",
                            "cF       ",
                            "####e####"
                    };
            InventoryGui gui = new InventoryGui(pl, null, pl.gc("listmenu.title"), guiSetup);
            InventoryGui maingui = new InventoryGui(pl, null, pl.gc("listmenu.mainmenu.title"), guiS);


            //#region toolbar circle
            if(pl.getConfig().getBoolean("menus.panels.enabled"))
                gui.addElement(new StaticGuiElement('#', createGuiItem(Material.getMaterial(pl.getConfig().getString("menus.panels.material")), " ",  new ArrayList<>(), player)));
            //#endregion
            GuiElementGroup group = new GuiElementGroup('s');

            // Initial contents match the "all" filter state: every fish in droplist, minus those
            // hidden from the diary.
            for (Fish fish: NooneFishing.droplist) {
                if(fish.getFishDiaryHide()) continue;
                // The icon is built inside a DynamicGuiElement, so createGuiItem(fish) runs when
                // the menu is drawn rather than once here.
                group.addElement(new DynamicGuiElement('s', viewer ->
                {
                    return new StaticGuiElement('s', createGuiItem(fish), click -> {
                        return true;
                    });
                }));
            }

            // Material names from config are upper-cased, so "stone" and "STONE" resolve alike.
            gui.addElement(new StaticGuiElement('b',
                    createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.backbtn.material").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.backbtn.name"), new ArrayList<>(), player), click -> {
                gui.close();
                maingui.show(player);
                return true;
            }));

            // The filter button holds seven states: all plus six rarities. Each state's handler
            // clears the shared group, refills it with the fish whose rarity equals its name
            // ignoring case, and redraws the menu. A fish whose rarity matches none of the six
            // names appears only under "all".
            GuiStateElement element = new GuiStateElement('f',
                    //#region filters
                    new GuiStateElement.State(
                            change -> {
                                group.clearElements();
                                for (Fish fish: NooneFishing.droplist) {
                                    if(fish.getFishDiaryHide()) continue;
                                    group.addElement(new DynamicGuiElement('s', viewer ->
                                    {
                                        return new StaticGuiElement('s', createGuiItem(fish), click -> {
                                            return true;
                                        });
                                    }));
                                }
                                // Redraw is needed because the group was rebuilt after the menu
                                // was already built.
                                gui.draw(player, true);
                            },
                            "all", createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.filter.allmaterial").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.filter.allname"), new ArrayList<String>(), player)
                    ),
                    new GuiStateElement.State(
                            change -> {
                                group.clearElements();
                                // The filter runs before the hide check, so a fish must both be
                                // common and not hidden to appear.
                                for (Fish fish: NooneFishing.droplist.stream().filter(x -> x.rarity.equalsIgnoreCase("common")).collect(Collectors.toList())) {
                                    if(fish.getFishDiaryHide()) continue;
                                    group.addElement(new DynamicGuiElement('s', viewer ->
                                    {
                                        return new StaticGuiElement('s', createGuiItem(fish), click -> {
                                            return true;
                                        });
                                    }));
                                }
                                gui.draw(player, true);
                            },
                            "common", createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.filter.commonmaterial").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.filter.commonname"), new ArrayList<String>(), player)
                    ),
                    new GuiStateElement.State(
                            change -> {
                                group.clearElements();
                                for (Fish fish: NooneFishing.droplist.stream().filter(x -> x.rarity.equalsIgnoreCase("uncommon")).collect(Collectors.toList())) {
                                    if(fish.getFishDiaryHide()) continue;
                                    group.addElement(new DynamicGuiElement('s', viewer ->
                                    {
                                        return new StaticGuiElement('s', createGuiItem(fish), click -> {
                                            return true;
                                        });
                                    }));
                                }
                                gui.draw(player, true);
                            },
                            "uncommon", createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.filter.uncommonmaterial").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.filter.uncommonname"), new ArrayList<String>(), player)
                    ),
                    new GuiStateElement.State(
                            change -> {
                                group.clearElements();
                                for (Fish fish: NooneFishing.droplist.stream().filter(x -> x.rarity.equalsIgnoreCase("rare")).collect(Collectors.toList())) {
                                    if(fish.getFishDiaryHide()) continue;
                                    group.addElement(new DynamicGuiElement('s', viewer ->
                                    {
                                        return new StaticGuiElement('s', createGuiItem(fish), click -> {
                                            return true;
                                        });
                                    }));
                                }
                                gui.draw(player, true);
                            },
                            "rare", createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.filter.rarematerial").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.filter.rarename"), new ArrayList<String>(), player)
                    ),
                    new GuiStateElement.State(
                            change -> {
                                group.clearElements();
                                for (Fish fish: NooneFishing.droplist.stream().filter(x -> x.rarity.equalsIgnoreCase("mythical")).collect(Collectors.toList())) {
                                    if(fish.getFishDiaryHide()) continue;
                                    group.addElement(new DynamicGuiElement('s', viewer ->
                                    {
                                        return new StaticGuiElement('s', createGuiItem(fish), click -> {
                                            return true;
                                        });
                                    }));
                                }
                                gui.draw(player, true);
                            },
                            "mythical", createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.filter.mythicalmaterial").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.filter.mythicalname"), new ArrayList<String>(), player)
                    ),
                    new GuiStateElement.State(
                            change -> {
                                group.clearElements();
                                for (Fish fish: NooneFishing.droplist.stream().filter(x -> x.rarity.equalsIgnoreCase("legendary")).collect(Collectors.toList())) {
                                    if(fish.getFishDiaryHide()) continue;
                                    group.addElement(new DynamicGuiElement('s', viewer ->
                                    {
                                        return new StaticGuiElement('s', createGuiItem(fish), click -> {
                                            return true;
                                        });
                                    }));
                                }
                                gui.draw(player, true);
                            },
                            "legendary", createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.filter.legendarymaterial").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.filter.legendaryname"), new ArrayList<String>(), player)
                    ),
                    new GuiStateElement.State(
                            change -> {
                                group.clearElements();
                                for (Fish fish: NooneFishing.droplist.stream().filter(x -> x.rarity.equalsIgnoreCase("divine")).collect(Collectors.toList())) {
                                    if(fish.getFishDiaryHide()) continue;
                                    group.addElement(new DynamicGuiElement('s', viewer ->
                                    {
                                        return new StaticGuiElement('s', createGuiItem(fish), click -> {
                                            return true;
                                        });
                                    }));
                                }
                                gui.draw(player, true);
                            },
                            "divine", createGuiItem(Material.getMaterial(pl.gc("listmenu.mainmenu.filter.divinematerial").toUpperCase(Locale.ROOT)), pl.gc("listmenu.mainmenu.filter.divinename"), new ArrayList<String>(), player)
                    )
                    //#endregion
            );
            gui.addElement(element);

            // Both page buttons take their names from config; they move through the pages of 's'
            // slots filled by group.
            gui.addElement(new GuiPageElement('>', new ItemStack(Material.ARROW), GuiPageElement.PageAction.NEXT, pl.gc("listmenu.nextpagebtn.name")));
            gui.addElement(new GuiPageElement('<', new ItemStack(Material.ARROW), GuiPageElement.PageAction.PREVIOUS, pl.gc("listmenu.prevpagebtn.name")));

            gui.addElement(group);

            // With panels enabled, empty slots are also filled with the panel item, not only the
            // '#' slots.
            if(pl.getConfig().getBoolean("menus.panels.enabled"))
                gui.setFiller(createGuiItem(Material.getMaterial(pl.getConfig().getString("menus.panels.material")), " ",  new ArrayList<>(), player));
            //#region main menu

            maingui.addElement(new StaticGuiElement('s',
                    //#region information from the plugin
                    createGuiItem(Material.getMaterial(pl.getConfig().getString("listmenu.mainmenu.statistic.material")), pl.placeholder(pl.hexcolor(pl.gc("listmenu.mainmenu.statistic.name")), player), pl.getConfig().getStringList("listmenu.mainmenu.statistic.lore"), player)
            ));
            //#endregion
            maingui.addElement(new StaticGuiElement('a',
                    //#region player info
                    createGuiItem(SkullCreator.itemFromUuid(player.getUniqueId()), pl.placeholder(pl.hexcolor(pl.gc("listmenu.mainmenu.playerstatistic.name")), player), pl.getConfig().getStringList("listmenu.mainmenu.playerstatistic.lore"), player)
            ));
            //#endregion
            maingui.addElement(new StaticGuiElement('c',
                    //#region button to catch list menu
                    createGuiItem(Material.getMaterial(pl.getConfig().getString("listmenu.mainmenu.catchlist.material")), pl.placeholder(pl.hexcolor(pl.gc("listmenu.mainmenu.catchlist.name")), player), pl.getConfig().getStringList("listmenu.mainmenu.catchlist.lore"), player),
                    1,
                    click -> {
                        // Closing first means only one of the two menus is open at a time.
                        maingui.close();
                        gui.show(player);
                        return true;
                    }
            ));
            //#endregion
            if(pl.getConfig().getBoolean("menus.panels.enabled"))
                maingui.addElement(new StaticGuiElement('#', createGuiItem(Material.getMaterial(pl.getConfig().getString("menus.panels.material")), " ",  new ArrayList<>(), player)));

            maingui.show(player);
            //#endregion
        }
        return true;
    }
    //#region functions

    public static ItemStack createGuiItem(Fish fish) {
        ItemStack item;
        // A player-head fish with a texture gets a skull built from the Base64 texture. Any other
        // fish gets the material named by getMaterial, upper-cased.
        if (fish.getTexture() != null && fish.getMaterial().toUpperCase(Locale.ROOT).equals("PLAYER_HEAD"))
            item = SkullCreator.itemFromBase64(fish.getTexture());
        else item = new ItemStack(Material.getMaterial(fish.getMaterial().toUpperCase(Locale.ROOT)));
        ItemMeta meta = item.getItemMeta();
        // Zero or negative leaves custom model data unset, so the item keeps its default model.
        if (fish.CustomModelData > 0)
            meta.setCustomModelData(fish.CustomModelData);
        // The listmenu.catch_item.name template supplies the name, with %name% swapped for the
        // fish's colored item name.
        meta.setDisplayName(pl.gc("listmenu.catch_item.name").replace("%name%", pl.hexcolor(fish.itemname)));
        List<String> lore = pl.getConfig().getStringList("listmenu.catch_item.lore");
        // One lore line per biome, e.g. DEEP_OCEAN becomes "deep ocean", then "Deep ocean" after
        // firstUpperCase, prefixed with the indent and color codes.
        List<String> biomelore = new ArrayList<>(fish.biome);
        for(int i = 0; i < biomelore.size(); i++){
            biomelore.set(i, pl.hexcolor("   &f‑ #bbb5bb" + firstUpperCase(biomelore.get(i).toLowerCase(Locale.ROOT).replace("_", " "))));
        }
        // index of the lore line holding %biomes%, -1 if there is none
        int BiomeStringID = -1;
        // The loop keeps overwriting, so if several lines hold %biomes%, the last one is the line
        // replaced.
        for(int i = 0; i < lore.size(); i++){
            if(lore.get(i).contains("%biomes%")) BiomeStringID = i;
        }
        if(BiomeStringID != -1)
        {
            // The placeholder line is removed and the biome lines are inserted at its position, so
            // lines after it shift down by the biome count. An empty biome list just deletes the
            // line.
            lore.remove(BiomeStringID);
            lore.addAll(BiomeStringID, biomelore);
        }
        String rarity = "";
        // Rarity is matched ignoring case. An unknown rarity leaves this empty, so %rarity%
        // disappears from the lore.
        if(fish.rarity.toLowerCase(Locale.ROOT).equals("common")) rarity = pl.gc("rarity.common");
        else if(fish.rarity.toLowerCase(Locale.ROOT).equals("uncommon")) rarity = pl.gc("rarity.uncommon");
        else if(fish.rarity.toLowerCase(Locale.ROOT).equals("rare")) rarity = pl.gc("rarity.rare");
        else if(fish.rarity.toLowerCase(Locale.ROOT).equals("mythical")) rarity = pl.gc("rarity.mythical");
        else if(fish.rarity.toLowerCase(Locale.ROOT).equals("legendary")) rarity = pl.gc("rarity.legendary");
        else if(fish.rarity.toLowerCase(Locale.ROOT).equals("divine")) rarity = pl.gc("rarity.divine");

        if(!lore.isEmpty()){
            // Each lore line gets every placeholder substitution in turn. Lines without a
            // placeholder pass through unchanged apart from coloring.
            for(int i = 0; i < lore.size(); i++) {
                lore.set(i, pl.hexcolor(lore.get(i).replace("%minweight%", String.valueOf(fish.minweight)).replace("%maxweight%", String.valueOf(fish.maxweight)).replace("%rarity%", rarity)));
                // The time is lower-cased before "day" and "night" are replaced by their
                // translations. An empty time shows the timenull text instead.
                if(!fish.getTime().equals("")) lore.set(i, lore.get(i).replace("%time%", fish.getTime().toLowerCase().replace("day", pl.gc("listmenu.catch_item.translations.day")).replace("night", pl.gc("listmenu.catch_item.translations.night"))));
                else lore.set(i, lore.get(i).replace("%time%", pl.gc("listmenu.catch_item.translations.timenull")));
                // Weather works the same way: "rain" and "sun" are translated, and an empty value
                // shows weathernull.
                if(!fish.getWeather().equals("")) lore.set(i, lore.get(i).replace("%weather%", fish.getWeather().toLowerCase().replace("rain", pl.gc("listmenu.catch_item.translations.rain")).replace("sun", pl.gc("listmenu.catch_item.translations.sun"))));
                else lore.set(i, lore.get(i).replace("%weather%", pl.gc("listmenu.catch_item.translations.weathernull")));
                // Difficulty names are translated one after another on the lower-cased value. An
                // empty value shows difficultynull.
                if(!fish.getDifficulty().equals("")) lore.set(i, lore.get(i).replace("%difficulty%", fish.getDifficulty().toLowerCase().replace("peaceful", pl.gc("listmenu.catch_item.translations.peaceful")).replace("easy", pl.gc("listmenu.catch_item.translations.easy")).replace("normal", pl.gc("listmenu.catch_item.translations.normal")).replace("hard", pl.gc("listmenu.catch_item.translations.hard"))));
                else lore.set(i, lore.get(i).replace("%difficulty%", pl.gc("listmenu.catch_item.translations.difficultynull")));
                // The Y range is shown if either bound is nonzero. When both are 0, every line
                // holding %minY% or %maxY% is cut at its first '%' and gets the Yposnull text
                // appended, e.g. "&7Depth: %minY% - %maxY%" becomes "&7Depth: " plus that text.
                if (fish.getMaxY() != 0 || fish.getMinY() != 0) lore.set(i, lore.get(i).replace("%minY%", String.valueOf(fish.getMinY())).replace("%maxY%", String.valueOf(fish.getMaxY())));
                else for (String s : lore) { if(s.contains("%minY%") || s.contains("%maxY%")) { int index = s.indexOf('%'); lore.set(lore.indexOf(s), (pl.hexcolor(s.substring(0, index)) + pl.gc("listmenu.catch_item.translations.Yposnull"))); } }
            }
            // Lore is only set when the template had lines, so an empty template leaves the item
            // without lore.
            meta.setLore(lore);
        }
        // These flags hide attribute, dye and potion tooltip lines, so only the configured lore
        // shows.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.addItemFlags(ItemFlag.HIDE_DYE);
        meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds a single item of the given material. The name is set as given, with no color
     * processing, unlike the ItemStack overloads.
     */
    public static ItemStack createGuiItem(Material material, String name, List<String> lore, Player player){
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        if(!lore.isEmpty()){
            // Each lore line is colored, then has placeholders filled for the player. The caller's
            // list is overwritten in place, so callers pass fresh or config-loaded lists.
            for(int i = 0; i < lore.size(); i++) lore.set(i, pl.placeholder(pl.hexcolor(lore.get(i)), player));

            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Dresses an existing stack, such as the player skull, by mutating its meta and returning the
     * same stack. The name goes through NooneFishing.hex, and the lore gets the same coloring and
     * placeholder pass as above.
     */
    public static ItemStack createGuiItem(ItemStack item, String name, List<String> lore, Player player){
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(NooneFishing.hex(name));
        if(!lore.isEmpty()) {
            for (int i = 0; i < lore.size(); i++)
                lore.set(i, pl.placeholder(pl.hexcolor(lore.get(i)), player));
            meta.setLore(lore);
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * For a player-head fish with a texture, the passed stack is replaced by a textured skull.
     * Otherwise the given stack is used. The single lore string becomes the only lore line after
     * coloring.
     */
    public static ItemStack createGuiItem(ItemStack item, String name, String lore, Fish f){
        if (f.getMaterial().toUpperCase(Locale.ROOT).equals("PLAYER_HEAD") && f.getTexture() != null)
            item = SkullCreator.itemFromBase64(f.getTexture());
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(NooneFishing.hex(name));
        lore = pl.hexcolor(lore);
        meta.setLore(Collections.singletonList(lore));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Null or empty input gives "". Otherwise only the first character is upper-cased, e.g. "deep
     * ocean" becomes "Deep ocean".
     */
    public static String firstUpperCase(String word) {
        if (word == null || word.isEmpty()) return "";
        return word.substring(0, 1).toUpperCase() + word.substring(1);
    }
    //#endregion
}
