/*
 * Bootstraps the fishing plugin. When it is enabled it creates the default YAML files and moves
 * settings out of an old single-file config into separate bait, drop and main files. It then
 * ensures the database tables exist and schedules automatic competitions. Last, it registers
 * listeners and commands, loads baits and fish into static lists that other classes read, and
 * checks for updates. When it is disabled it clears competition points, closes database
 * connections, removes the finder recipe and the competition boss bar. Static fields (instance,
 * economy, lists, update flags) are the shared state, so onEnable must finish before other classes
 * use them.
 */
package nf.noonefishing;

import de.slikey.effectlib.EffectManager;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import nf.noonefishing.Classes.Bait;
import nf.noonefishing.Classes.Commands;
import nf.noonefishing.Classes.Fish;
import nf.noonefishing.Commands.BuyCMD;
import nf.noonefishing.Commands.FishingSwitchCMD;
import nf.noonefishing.Commands.SellCMD;
import nf.noonefishing.Commands.competitionCMD;
import nf.noonefishing.Commands.helpCMD;
import nf.noonefishing.Commands.listCMD;
import nf.noonefishing.Commands.reloadCMD;
import nf.noonefishing.DataBase.DataBase;
import nf.noonefishing.Items.Fishfinder;
import nf.noonefishing.Listeners.AntiAFKEvents;
import nf.noonefishing.Listeners.CloseInventory;
import nf.noonefishing.Listeners.CompetitionEvent;
import nf.noonefishing.Listeners.FishingEvent;
import nf.noonefishing.Listeners.InteractiveEvent;
import nf.noonefishing.Utils.Metrics;
import nf.noonefishing.Utils.Placeholders;
import nf.noonefishing.Utils.UpdateChecker;
import nf.noonefishing.Utils.UpdateConfig;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class NooneFishing extends JavaPlugin {
    /**
     * Matches a '#' followed by exactly six hex digits, such as #1A2b3C, which hex() turns into a
     * Bungee RGB colour.
     */
    private final static Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9]){6}");
    /**
     * Filled once per onEnable from drops.yml and baits.yml. This class only appends to these
     * static lists and nothing here clears them.
     */
    public static List<Fish> droplist = new ArrayList<>();
    public static List<Bait> baitlist = new ArrayList<>();
    Logger log = Logger.getLogger("Minecraft");
    /**
     * Set by setupEconomy. It stays null when Vault is missing or no Economy service is
     * registered, so callers of getEconomy must expect null.
     */
    private static Economy econ = null;
    public static String comptime = "";
    public static boolean CompetitionStarted = false;
    /**
     * Both are written only by the update-checker callback in onEnable: newUpdate becomes true and
     * versionstr holds the remote version when it differs from the plugin's own.
     */
    public static boolean newUpdate = false;
    public static String versionstr = "";
    public static EffectManager effectManager;
    /**
     * Assigned at the start of onEnable, so getInstance returns null before the plugin is enabled.
     */
    public static NooneFishing instance;
    /**
     * The order of steps matters. Files are created and migrated before they are read, the
     * databases exist before listeners can touch them, and baits and drops are loaded before msg()
     * reports the fish count.
     */
    @Override
    public void onEnable() {
        setupEconomy();
        instance = this;
        effectManager = new EffectManager(this);
        // Every data file lives directly in the plugin's data folder. Each existence check below
        // writes the bundled default only when the file is absent, so user edits are never
        // overwritten.
        File config = new File(getDataFolder() + File.separator + "config.yml");
        File drops = new File(getDataFolder() + File.separator + "drops.yml");
        File baits = new File(getDataFolder() + File.separator + "baits.yml");
        File items = new File(getDataFolder() + File.separator + "items.yml");
        if (!config.exists()) {
            getConfig().options().copyDefaults(true);
            saveDefaultConfig();
        }
        if (!items.exists()) {
            saveResource("items.yml", false);
        }
        if (!drops.exists()) {
            saveResource("drops.yml", false);
        }
        if (!baits.exists()){
            saveResource("baits.yml", false);
        }
        File oldconfig = new File(getDataFolder() + File.separator + "oldconfig.yml");
        // An old-layout config still holds a "drops" section. equals(null) is false for any
        // non-null section, so the rename runs when that section exists and no oldconfig.yml is
        // present yet; a missing section throws, the catch ignores it, and nothing is renamed. The
        // old file is then kept as oldconfig.yml and a fresh default config.yml is written.
        try {if (!YamlConfiguration.loadConfiguration(config).getConfigurationSection("drops").equals(null) && !oldconfig.exists()) {
            config.renameTo(oldconfig);
            saveDefaultConfig();
        }}catch (Exception ignored){}
        // Migration copies each old section into its new home: baits into baits.yml, drops into
        // drops.yml, and prefix, settings, competition, menus, messages, rarity and chance into
        // the new config.yml.
        if (oldconfig.exists()){
            YamlConfiguration oldbaits = YamlConfiguration.loadConfiguration(baits);
            oldbaits.set("baits", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("baits"));
            YamlConfiguration olddrops = YamlConfiguration.loadConfiguration(drops);
            olddrops.set("drops", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("drops"));

            YamlConfiguration oldcfg = YamlConfiguration.loadConfiguration(config);
            oldcfg.set("prefix", YamlConfiguration.loadConfiguration(oldconfig).get("prefix"));
            oldcfg.set("settings", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("settings"));
            oldcfg.set("competition", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("competition"));
            oldcfg.set("sellmenu", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("sellmenu"));
            oldcfg.set("listmenu", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("listmenu"));
            oldcfg.set("baitmenu", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("baitmenu"));
            oldcfg.set("msg", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("msg"));
            oldcfg.set("rarity", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("rarity"));
            oldcfg.set("raritymod", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("raritymod"));
            oldcfg.set("chance", YamlConfiguration.loadConfiguration(oldconfig).getConfigurationSection("chance"));
            // oldconfig.yml is deleted only after all three saves succeed. If any save throws, the
            // old file stays, and the same migration runs again on the next enable.
            try {
                oldbaits.save(baits);
                olddrops.save(drops);
                oldcfg.save(config);
                oldconfig.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        new UpdateConfig(this);
        try {
            UpdateConfig.update();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Fishfinder.registraterecipe();
        new Placeholders(this).register();
        try {
            // Each store is created only if its existence check fails. An SQLException is printed,
            // and enabling continues without the rest of the databases.
            if(!DataBase.dbExists()) DataBase.createDatabase();
            if(!DataBase.cdbExists()) DataBase.createCompetitionDatabase();
            if(!DataBase.wldbExists()) DataBase.createWhiteListDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (getConfig().getBoolean("competition.enable")){
            if (!getConfig().getBoolean("competition.starts-only-certain-time")) {
                // The duration is converted to whole seconds. For example, d=0, h=1, m=30, s=0
                // gives 3600+1800 = 5400 seconds.
                int duration = getConfig().getInt("competition.duration.d")*60*60*24;
                duration = duration+ getConfig().getInt("competition.duration.h")*60*60;
                duration = duration+ getConfig().getInt("competition.duration.m")*60;
                duration = duration+ getConfig().getInt("competition.duration.s");
                // The repeat period is the competition duration plus the gap, so a new competition
                // is not scheduled while one would still be running. With duration 5400 s and
                // starts_every h=2 the period is 5400+7200 = 12600 s, or 252000 ticks after the
                // ×20 below.
                int startevery = duration + getConfig().getInt("competition.starts_every.d") * 60 * 60 * 24;
                startevery = startevery + getConfig().getInt("competition.starts_every.h") * 60 * 60;
                startevery = startevery + getConfig().getInt("competition.starts_every.m") * 60;
                startevery = startevery + getConfig().getInt("competition.starts_every.s");
                // The initial delay is 0, so the first attempt happens on the first tick after
                // enabling. The period is fixed at enable time, but the duration values are read
                // again from the live config on each run.
                Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                    @Override
                    public void run() {
                        if (Bukkit.getServer().getOnlinePlayers().size() >= getConfig().getInt("competition.min-players")) {
                            int d = getConfig().getInt("competition.duration.d");
                            int h = getConfig().getInt("competition.duration.h");
                            int m = getConfig().getInt("competition.duration.m");
                            int s = getConfig().getInt("competition.duration.s");
                            // Starts the competition by running the plugin's own command as the
                            // console, passing the duration as four space-separated numbers, for
                            // example "nfcompetition start 0 1 30 0".
                            Bukkit.getScheduler().callSyncMethod(NooneFishing.this, () -> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "nfcompetition start " + d + " " + h + " " + m + " " + s));
                        }
                    }
                }, 0L, startevery * 20);
            }
            // Independent of the interval mode above. One repeating task is created per configured
            // time string, and each one checks every 1200 ticks, which is one minute at 20 ticks
            // per second.
            if (getConfig().getBoolean("competition.starts_certain_time.enabled")) {
                List<String> times = getConfig().getStringList("competition.starts_certain_time.time");
                for (String time : times) {
                    Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                        @Override
                        public void run() {
                            Date date = new Date(System.currentTimeMillis());
                            Format formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            // The current wall-clock time in the server's default locale is
                            // formatted as HH:mm, for example 09:05. It must equal the configured
                            // string, ignoring case, so entries need two-digit hours and minutes.
                            // Because the check runs about once a minute, a matching minute
                            // normally triggers once.
                            if (formatter.format(date).equalsIgnoreCase(time)) {
                                if (Bukkit.getServer().getOnlinePlayers().size() >= getConfig().getInt("competition.min-players")) {
                                    int d = getConfig().getInt("competition.duration.d");
                                    int h = getConfig().getInt("competition.duration.h");
                                    int m = getConfig().getInt("competition.duration.m");
                                    int s = getConfig().getInt("competition.duration.s");
                                    Bukkit.getScheduler().callSyncMethod(NooneFishing.this, () -> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), "nfcompetition start " + d + " " + h + " " + m + " " + s));
                                }
                            }
                        }
                    }, 0L, 1200L);
                }
            }
        }
        // Every listener gets this plugin instance. Both tab-completed commands (nfsell and
        // nfcompetition) share new instances of the same Commands class.
        getServer().getPluginManager().registerEvents(new FishingEvent(this), this);
        getServer().getPluginManager().registerEvents(new CloseInventory(this), this);
        getServer().getPluginManager().registerEvents(new CompetitionEvent(this), this);
        getServer().getPluginManager().registerEvents(new AntiAFKEvents(this), this);
        getServer().getPluginManager().registerEvents(new InteractiveEvent(this), this);
        getServer().getPluginManager().registerEvents(new Fishfinder(this), this);
        getServer().getPluginCommand("nfsell").setExecutor(new SellCMD(this));
        getCommand("nfsell").setTabCompleter(new Commands());
        getServer().getPluginCommand("nfbuy").setExecutor(new BuyCMD(this));
        getServer().getPluginCommand("nfreload").setExecutor(new reloadCMD(this));
        getServer().getPluginCommand("nfhelp").setExecutor(new helpCMD(this));
        getServer().getPluginCommand("nfdiary").setExecutor(new listCMD(this));
        getServer().getPluginCommand("nfcompetition").setExecutor(new competitionCMD(this));
        getServer().getPluginCommand("nfswitch").setExecutor(new FishingSwitchCMD(this));
        getCommand("nfcompetition").setTabCompleter(new Commands());

        // baits.yml must contain a "baits" section. Otherwise secb is null, getKeys throws, and
        // the rest of onEnable, including drop loading, does not run.
        YamlConfiguration bts = YamlConfiguration.loadConfiguration(baits);
        ConfigurationSection secb = bts.getConfigurationSection("baits");
        for (String key : secb.getKeys(false)) {
            Bait bait = new Bait(bts.getString("baits."+key+".type"),
                    bts.getInt("baits."+key+".chance-add"),
                    bts.getInt("baits."+key+".count"),
                    bts.getDouble("baits."+key+".price"),
                    bts.getString("baits."+key+".material"),
                    bts.getString("baits."+key+".name"),
                    bts.getStringList("baits."+key+".lore"));
            try {
                // Bukkit's getInt returns 0 for an absent key, so a bait without CustomModelData
                // gets 0, and -1 is set only if reading throws.
                bait.CustomModelData = bts.getInt("baits."+key+".CustomModelData");
            }catch (Exception ignored){
                bait.CustomModelData = -1;
            }
            baitlist.add(bait);
        }
        YamlConfiguration drs = YamlConfiguration.loadConfiguration(drops);
        ConfigurationSection sec = drs.getConfigurationSection("drops");
        // Each key under "drops" becomes one Fish. Optional features are read in separate try
        // blocks, so a failure in one of them is printed and the remaining settings are still
        // applied.
        for (String key : sec.getKeys(false)) {
            Fish fish = new Fish(drs.getString("drops." + key + ".name"),
                    drs.getStringList("drops." + key + ".lore"),
                    drs.getDouble("drops." + key + ".minimal-weight"),
                    drs.getDouble("drops." + key + ".maximum-weight"),
                    drs.getStringList("drops." + key + ".biome"),
                    drs.getString("drops." + key + ".material"),
                    drs.getString("drops." + key + ".rarity"),
                    drs.getBoolean("drops." + key + ".glow"),
                    drs.getBoolean("drops." + key + ".shiny"),
                    drs.getBoolean("drops." + key + ".hideenchants"),
                    drs.getStringList("drops." + key + ".enchants"));
            // After the constructor has taken the "name" value, the name field is overwritten with
            // the section key.
            fish.name = key;
            try {
                fish.setTexture(drs.getString("drops." + key + ".texture"));
            }catch (Exception ignored){
            }
            try {
                // The per-fish competition point value is applied only when
                // CustomCompetitionPoint.enabled is true. Otherwise the Fish keeps its default
                // point handling.
                boolean enable = drs.getBoolean("drops." + key + ".CustomCompetitionPoint.enabled");
                if (enable){
                    fish.setCCP(drs.getInt("drops." + key + ".CustomCompetitionPoint.point"));
                    fish.setCustomCompetitionPoint(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                boolean enable = drs.getBoolean("drops." + key + ".FishDiaryHide");
                if (enable){
                    fish.setFishDiaryHide(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                boolean interactive = !drs.getStringList("drops."+key+".interactivecmd").isEmpty();
                if (interactive){
                    fish.setCommands(drs.getStringList("drops."+key+".interactivecmd"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                boolean regions = !drs.getStringList("drops."+key+".regions").isEmpty();
                if (regions){
                    fish.setRegions(drs.getStringList("drops."+key+".regions"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                boolean useXP = drs.getBoolean("drops." + key + ".UseCustomXP.enable");
                if (useXP) {
                    fish.setAddCustomExp(useXP);
                    int minXP = drs.getInt("drops." + key + ".UseCustomXP.minXP");
                    int maxXP = drs.getInt("drops." + key + ".UseCustomXP.maxXP");
                    // Clamps the XP range into non-negative values with max ≥ min. For example,
                    // min=-2, max=10 gives max=0, min=0. min=4, max=0 gives max=0, then max=4.
                    // min=5, max=3 gives max=5.
                    if(maxXP <= 0 || minXP < 0){
                        maxXP = 0;
                        minXP = Math.max(minXP, 0);
                    }
                    if (maxXP <= minXP){
                        maxXP = minXP;
                    }
                    fish.setMaxXP(maxXP);
                    fish.setMinXP(minXP);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                fish.setPrice(drs.getDouble("drops." + key + ".price"));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // As with baits, an absent key reads as 0, and -1 is only set when getInt throws.
                fish.CustomModelData = drs.getInt("drops." + key + ".CustomModelData");
            }catch (Exception ignored){
                fish.CustomModelData = -1;
            }
            try {
                boolean enable = drs.getBoolean("drops." + key + ".checkWeather.enabled");
                if (enable){
                    fish.setWeather(drs.getString("drops." + key + ".checkWeather.weather"));
                    fish.setCheckWeather(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                boolean enable = drs.getBoolean("drops." + key + ".checkTime.enabled");
                if (enable){
                    fish.setTime(drs.getString("drops." + key + ".checkTime.time"));
                    fish.setCheckTime(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // The Y bounds are stored as configured and are not checked against each other
                // here.
                boolean enable = drs.getBoolean("drops." + key + ".checkYpos.enabled");
                if (enable){
                    fish.setMinY(drs.getInt("drops." + key + ".checkYpos.minY"));
                    fish.setMaxY(drs.getInt("drops." + key + ".checkYpos.maxY"));
                    fish.setCheckYPos(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                boolean enable = drs.getBoolean("drops." + key + ".checkDifficulty.enabled");
                if (enable){
                    fish.setDifficulty(drs.getString("drops." + key + ".checkDifficulty.difficulty"));
                    fish.setCheckDifficulty(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                boolean interactive = !drs.getStringList("drops."+key+".interactivecmd").isEmpty();
                if (interactive){
                    fish.setCommands(drs.getStringList("drops."+key+".interactivecmd"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The fish is added even if some optional settings above failed.
            droplist.add(fish);
        }
        // Runs after both lists are loaded so that the fish count is accurate. Note that it calls
        // setupEconomy again.
        msg();
        new UpdateChecker(this, 93692).getVersion(version -> {
            // Any remote version string that differs from the local one, ignoring case, counts as
            // an update, including an older version.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                log.info("There is not a new update available.");
            } else {
                log.info("There is a new update available. New version: "+version);
                newUpdate = true;
                versionstr = version;
            }
        });
        int pluginId = 11855;
        new Metrics(this, pluginId);
    }
    /**
     * Competition points are cleared before the connections close, because clearing needs an open
     * connection. An SQLException skips the remaining database steps, but the effect, AFK and
     * recipe cleanup still runs.
     */
    @Override
    public void onDisable() {
        try {
            DataBase.cdclearpoint();
            DataBase.closeConnections();
            DataBase.ccloseConnections();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        effectManager.dispose();
        AntiAFKEvents.PlayerActions.clear();
        // The recipe is looked up under the plugin registered as "NoOneFishing" with key
        // "FishFinder", which has to match the key the recipe was registered with.
        NamespacedKey key = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "FishFinder");
        Bukkit.getServer().removeRecipe(key);
        // The bar exists only after a competition command has created it, so it may still be null
        // here.
        if (competitionCMD.bar != null) {
            competitionCMD.bar.removeAll();
        }
    }
    public String placeholder(String text, Player player) {
        return PlaceholderAPI.setPlaceholders(player, text);
    }
    /**
     * Splits seconds into hours, minutes and seconds with configured unit suffixes, leaving out
     * zero parts. For example, 3725 gives 1, 2 and 5, written as "1"+h "2"+m "5"+s. Hours are not
     * wrapped into days, so 90000 gives 25 hours. An input of 0 returns an empty string.
     */
    public String timeToString(long secs) {
        long hour = secs / 3600;
        long min = (secs / 60) % 60;
        long sec = secs % 60;
        String out = "";
        if (hour != 0){
            out += hour + getConfig().getString("settings.timeformat.h");
        }
        if (min != 0){
            out += min + getConfig().getString("settings.timeformat.m");
        }
        if (sec != 0){
            out += sec + getConfig().getString("settings.timeformat.s");
        }
        return out;
    }
    /**
     * The Vault line shows "+" or "-" from a fresh setupEconomy call, which also refreshes econ.
     */
    private void msg(){
        log.info("");
        log.info("§3░█▄─░█ █▀▀█ ░█▀▀▀█ █▀▀▄ █▀▀ ░█▀▀▀ ─▀─ █▀▀ █──█ ─▀─ █▀▀▄ █▀▀▀ ");
        log.info("§3░█░█░█ █──█ ░█──░█ █──█ █▀▀ ░█▀▀▀ ▀█▀ ▀▀█ █▀▀█ ▀█▀ █──█ █─▀█ ");
        log.info("§3░█──▀█ ▀▀▀▀ ░█▄▄▄█ ▀──▀ ▀▀▀ ░█─── ▀▀▀ ▀▀▀ ▀──▀ ▀▀▀ ▀──▀ ▀▀▀▀");
        log.info("§7Version: §3"+this.getDescription().getVersion());
        log.info("§7Developer: §3"+this.getDescription().getAuthors().toString().replace("[", "").replace("]", ""));
        log.info("§7Fish count: §3"+droplist.size());
        log.info("§7Vault hooked: §3"+String.valueOf(setupEconomy()).replace("true", "+").replace("false", "-"));
        log.info("");
    }
    public String hexcolor(String string){
        return hex(string);
    }
    /**
     * The configured prefix is placed in front of the message at path. Both values must exist,
     * because a null from getString makes replace throw.
     */
    public String gcprefix(String path) {
        return gc("prefix")+hex(getConfig().getString(path).replace("&", "§"));
    }
    /**
     * '&' codes become '§' before hex(), so the final '&' translation inside hex() finds none from
     * this path.
     */
    public String gc(String path) {
        return hex(getConfig().getString(path).replace("&", "§"));
    }
    /**
     * The version regex matches 1.0 to 1.15 only. "MC: 1.8.8" matches, because a word boundary
     * follows the 8, so hex codes are left as they are. "MC: 1.16.5" does not match, so hex codes
     * are converted. Ampersand codes are translated in both cases.
     */
    public static String hex(String msg) {
        // Hex colours from 1.16 on
        if (!Bukkit.getVersion().matches(".*\\(MC: 1\\.([0-9]|1[0-5])\\b.*")) {
            Matcher match = HEX_PATTERN.matcher(msg);
            // replace changes every copy of the found colour at once and makes the string shorter,
            // so a new matcher is built over the updated text before the next search.
            while (match.find()) {
                String color = msg.substring(match.start(), match.end());
                msg = msg.replace(color, ChatColor.of(color) + "");
                match = HEX_PATTERN.matcher(msg);
            }
        }
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
    /**
     * Returns false when Vault is not loaded or no Economy provider is registered. Otherwise it
     * stores the provider in econ and reports whether it is non-null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    public static Economy getEconomy() {
        return econ;
    }
    /**
     * Returns the live static list, not a copy, so changes made by callers affect every other
     * reader.
     */
    public static List<Bait> getBaits(){
        return baitlist;
    }
    public static NooneFishing getInstance(){
        return instance;
    }
}
