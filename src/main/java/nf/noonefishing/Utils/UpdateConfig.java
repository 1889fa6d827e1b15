/*
 * Upgrades an existing config.yml in place by adding settings that newer code reads. update works
 * directly on the file in the data folder: each block probes one marker key and, if it is absent,
 * writes a group of defaults and saves at once, so an interrupted run keeps every group already
 * written. The constructor must run first, because update reaches the plugin only through the
 * static field it sets. Two blocks reshape existing values instead: single-string reward commands
 * become lists, and a panel material of "true" becomes a material name.
 */
package nf.noonefishing.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nf.noonefishing.NooneFishing;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class UpdateConfig {
    private static NooneFishing pl;
    public UpdateConfig(NooneFishing plugin) {
        pl = plugin;
    }
    public static void update() throws IOException {
        // The file on disk is read and written directly, separately from the plugin's loaded
        // config object.
        File file = new File(pl.getDataFolder()+File.separator+"config.yml");
        FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
        // A missing key makes the lookup throw, and the catch block then writes the defaults
        try{
            if (conf.getString("settings.use-custom-check-open-water").equals(null)) {}
        } catch (Exception ignored){
            conf.set("settings.use-custom-check-open-water", false);
            conf.save(file);
        }
        try{
            if (conf.getString("settings.custom-check-open-water.Xradius").equals(null)) {}
        } catch (Exception ignored){
            // Only Xradius is probed; Yradius and Zradius are written with it, and are not added
            // if Xradius already exists.
            conf.set("settings.custom-check-open-water.Xradius", 1);
            conf.set("settings.custom-check-open-water.Yradius", 1);
            conf.set("settings.custom-check-open-water.Zradius", 1);
            conf.save(file);
        }
        try{
            if (conf.getString("settings.baitparticles").equals(null)) {}
        } catch (Exception ignored){
            conf.set("settings.baitparticles", true);
            conf.save(file);
        }
        try{
            // The menu title is the only marker for the whole menu, translation and message group
            // below, so a config with a title skips all of it even if other keys are missing.
            if (conf.getString("listmenu.mainmenu.title").equals(null)) {}
        } catch (Exception ignored){

            conf.set("listmenu.mainmenu.title", "Fishing diary");

            conf.set("listmenu.mainmenu.statistic.material", "CONDUIT");
            conf.set("listmenu.mainmenu.statistic.name", "#a8dbe9&lCatch statistic");
            // Lore lists are copied from the plugin's loaded config rather than from this file; a
            // path it lacks gives an empty list.
            List<String> statstic_lore = pl.getConfig().getStringList("listmenu.mainmenu.statistic.lore");
            conf.set("listmenu.mainmenu.statistic.lore", statstic_lore);

            conf.set("listmenu.mainmenu.playerstatistic.name", "#e4c300&lYour statistic");
            List<String> playerstatstic_lore = pl.getConfig().getStringList("listmenu.mainmenu.playerstatistic.lore");
            conf.set("listmenu.mainmenu.playerstatistic.lore", playerstatstic_lore);

            conf.set("listmenu.mainmenu.catchlist.material", "MAP");
            conf.set("listmenu.mainmenu.catchlist.name", "#bbb5bbCatch list");
            List<String> catchlist_lore = pl.getConfig().getStringList("listmenu.mainmenu.catchlist.lore");
            conf.set("listmenu.mainmenu.catchlist.lore", catchlist_lore);

            conf.set("listmenu.mainmenu.backbtn.name", "&cBack");

            conf.set("listmenu.mainmenu.filter.allmaterial", "NETHER_STAR");
            conf.set("listmenu.mainmenu.filter.allname", "&3All catch");

            conf.set("listmenu.mainmenu.filter.commonmaterial", "GRAY_DYE");
            conf.set("listmenu.mainmenu.filter.commonname", "#bbb5bbCommon catch");

            conf.set("listmenu.mainmenu.filter.uncommonmaterial", "LIGHT_GRAY_DYE");
            conf.set("listmenu.mainmenu.filter.uncommonname", "#6c9394Uncommon catch");

            conf.set("listmenu.mainmenu.filter.rarematerial", "BLUE_DYE");
            conf.set("listmenu.mainmenu.filter.rarename", "#2758a6Rare catch");

            conf.set("listmenu.mainmenu.filter.mythicalmaterial", "PURPLE_DYE");
            conf.set("listmenu.mainmenu.filter.mythicalname", "#8927a6Mythical catch");

            conf.set("listmenu.mainmenu.filter.legendarymaterial", "ORANGE_DYE");
            conf.set("listmenu.mainmenu.filter.legendaryname", "#ec7504Legendary catch");

            conf.set("listmenu.mainmenu.filter.divinematerial", "RED_DYE");
            conf.set("listmenu.mainmenu.filter.divinename", "#ec0404Divine catch");

            List<String> catch_item_lore = pl.getConfig().getStringList("listmenu.catch_item.lore");
            conf.set("listmenu.catch_item.lore", catch_item_lore);

            conf.set("listmenu.catch_item.translations.day", "Day");
            conf.set("listmenu.catch_item.translations.night", "Night");
            conf.set("listmenu.catch_item.translations.timenull", "Always");

            conf.set("listmenu.catch_item.translations.rain", "Rain");
            conf.set("listmenu.catch_item.translations.sun", "Sun");
            conf.set("listmenu.catch_item.translations.weathernull", "Always");

            conf.set("listmenu.catch_item.translations.peaceful", "Peaceful");
            conf.set("listmenu.catch_item.translations.easy", "Easy");
            conf.set("listmenu.catch_item.translations.normal", "Normal");
            conf.set("listmenu.catch_item.translations.hard", "Hard");
            conf.set("listmenu.catch_item.translations.difficultynull", "Always");

            conf.set("listmenu.catch_item.translations.Yposnull", "Everywhere");

            conf.set("msg.check-open-water-msg", "#bbb5bbFishing is prohibited in this place, use the territory of %1r%x%2r%x%3r% water!");
            conf.set("msg.competitionalreadystarted", "#bbb5bbThe competition has already started!");
            conf.set("msg.competitioncommandbadusage", "#bbb5bbYou entered the command incorrectly (Example: /nfcompetition start 0 0 10 0)");

            conf.save(file);
        }
        try{
            if (conf.getString("settings.antiafk").equals(null)) {}
        } catch (Exception ignored){
            conf.set("settings.antiafk", true);
            conf.set("settings.antiafkmsg", "Ay-yay-yay you can't stand afk!");
            conf.set("settings.antiafk-action.type", "summon");
            conf.set("settings.antiafk-action.mob", "PUFFERFISH");

            conf.save(file);
        }
        try{
            if (conf.getString("settings.bait-stack").equals(null)) {}
        } catch (Exception ignored){
            conf.set("settings.bait-stack", true);
            conf.save(file);
        }
        try{
            if (conf.getString("settings.fishselling").equals(null)) {}
        } catch (Exception ignored){
            conf.set("settings.fishselling", true);
            conf.set("msg.sellnotavaible", "#bbb5bbFish sales are disabled!");
            conf.save(file);
        }
        try{
            if (conf.getString("msg.swithctovanila").equals(null)) {}
        } catch (Exception ignored){

            conf.set("msg.swithctovanila", "#bbb5bbYou have changed the drop to vanilla");
            conf.set("msg.swithctocustom", "#bbb5bbYou have changed the drop to custom");

            conf.save(file);
        }
        // A reward command written as a plain string reads as an empty list through getStringList,
        // which triggers this conversion.
        if(conf.getStringList("competition.rewards.firstplace.command").size() == 0 || conf.getStringList("competition.rewards.secondplace.command").size() == 0 || conf.getStringList("competition.rewards.thirdplace.command").size() == 0) {
            List<String> firstplace = new ArrayList<String>();
            List<String> secondplace = new ArrayList<String>();
            List<String> thirdplace = new ArrayList<String>();

            // Each place keeps its value: a string is wrapped into a one-item list and a list is
            // copied as is, so "give %player% diamond" becomes ["give %player% diamond"]. All
            // three places are rewritten whenever any one of them reads as empty.
            if (conf.isString("competition.rewards.firstplace.command")) firstplace.add(conf.getString("competition.rewards.firstplace.command"));
            else firstplace.addAll(conf.getStringList("competition.rewards.firstplace.command"));
            if (conf.isString("competition.rewards.secondplace.command")) secondplace.add(conf.getString("competition.rewards.secondplace.command"));
            else secondplace.addAll(conf.getStringList("competition.rewards.secondplace.command"));
            if (conf.isString("competition.rewards.thirdplace.command")) thirdplace.add(conf.getString("competition.rewards.thirdplace.command"));
            else thirdplace.addAll(conf.getStringList("competition.rewards.thirdplace.command"));

            conf.set("competition.rewards.firstplace.command", firstplace);
            conf.set("competition.rewards.secondplace.command", secondplace);
            conf.set("competition.rewards.thirdplace.command", thirdplace);

            conf.save(file);
        }
        try{
            // Probed with get, so any value at this path counts as present.
            if (conf.get("competition.worldblacklist").equals(null)) {}
        } catch (Exception ignored){
            List<String> worlds = new ArrayList<String>();
            worlds.add("world_nether");
            worlds.add("world_the_end");

            conf.set("competition.worldblacklist", worlds);

            conf.save(file);
        }
        try{
            if (conf.getString("settings.priceformula").equals(null)) {}
        } catch (Exception ignored){
            // The vanilla-drop switch rides on the price formula marker, so it is added only when
            // the formula is missing.
            conf.set("competition.vanilla-drop-on-competition", false);
            // With price 10, weight 20 and raritymod 1.5, this default works out to 10 + 4 * 1.5 =
            // 16.
            conf.set("settings.priceformula", "{price} + {weight}/5 * {raritymod}");
            conf.save(file);
        }
        try{
            // getConfigurationSection gives null when hooks is absent; any existing hooks section,
            // even one without the AureliumSkills formula, skips this block.
            if (conf.getConfigurationSection("hooks").equals(null)) {}
        } catch (Exception ignored){
            conf.set("hooks.AureliumSkills.fishingxpformula", "{weight}/5 * {raritymod}");
            conf.save(file);
        }
        try{
            // The menus section also gates the timed-start settings and place-heads.
            if (conf.getConfigurationSection("menus").equals(null)) {}
        } catch (Exception ignored){
            conf.set("menus.panels.enabled", true);
            conf.set("menus.panels.material", "BLACK_STAINED_GLASS_PANE");
            conf.set("competition.starts_certain_time.enabled", false);
            conf.set("competition.starts_certain_time.time", "21:00");
            conf.set("settings.place-heads", false);
            conf.save(file);
        }
        // A panel material that reads as "true" is replaced with the default glass pane.
        if (conf.getString("menus.panels.material").equals("true")){
            conf.set("menus.panels.material", "BLACK_STAINED_GLASS_PANE");
            conf.save(file);
        }
        try{
            // This block runs after the menus block, so on a config missing both,
            // starts_certain_time.time is first set to "21:00" and then replaced by the three-time
            // list here.
            if (conf.get("competition.boss-bar.enable").equals(null)) {}
        } catch (Exception ignored){
            conf.set("competition.starts-only-certain-time", false);
            conf.set("competition.starts_certain_time.time", Arrays.asList("9:00", "13:00", "21:00"));
            conf.set("competition.boss-bar.enable", false);
            conf.set("competition.boss-bar.color", "BLUE");
            conf.set("competition.boss-bar.text", "&bFishing competition &8|&7 Time left: &3%time%");
            conf.set("settings.sellcommands", new ArrayList<String>());
            conf.set("settings.buycommands", new ArrayList<String>());
            conf.save(file);
        }
    }

}
