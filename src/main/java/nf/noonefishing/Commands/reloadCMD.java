/*
 * Reloads the plugin's main config, then rebuilds the shared static bait and fish lists from
 * baits.yml and drops.yml in the plugin data folder, and finally re-registers the fishfinder
 * recipe. Only player senders holding nf.reload get past the checks; any other sender gets true
 * back with nothing done. Both lists are cleared only after both top-level sections are found, so
 * a missing file or section keeps the old entries. Each optional fish setting is read in its own
 * try block, so one failing read does not stop the rest of that fish or the loop.
 */
package nf.noonefishing.Commands;

import java.io.File;

import nf.noonefishing.Classes.Bait;
import nf.noonefishing.Classes.Fish;
import nf.noonefishing.Items.Fishfinder;
import nf.noonefishing.NooneFishing;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class reloadCMD implements CommandExecutor {
    /**
     * Plugin instance used for config reloading, prefixed messages and the data folder path.
     */
    private NooneFishing pl;
    public reloadCMD(NooneFishing plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders fall through to return true, so the command does
        // nothing for them and no usage text is shown.
        if (sender instanceof Player) {
            if (sender.hasPermission("nf.reload")) {
                pl.reloadConfig();
                // The reload message is sent before the YAML files are parsed, so it appears even
                // when the early return below keeps the old lists.
                sender.sendMessage(pl.gcprefix("msg.reload"));
            } else {
                sender.sendMessage(pl.gcprefix("msg.dhperm"));
                return true;
            }
            File drops = new File(pl.getDataFolder() + File.separator + "drops.yml");
            File baits = new File(pl.getDataFolder() + File.separator + "baits.yml");
            File items = new File(pl.getDataFolder() + File.separator + "items.yml");

            YamlConfiguration bts = YamlConfiguration.loadConfiguration(baits);
            ConfigurationSection secb = bts.getConfigurationSection("baits");
            YamlConfiguration drs = YamlConfiguration.loadConfiguration(drops);
            ConfigurationSection sec = drs.getConfigurationSection("drops");
            // Without both sections the baits and fish loaded before stay
            if (secb == null || sec == null) return true;
            // Clearing both lists here, after the null check, means a reload replaces entries
            // instead of appending duplicates to the previous load.
            NooneFishing.baitlist.clear();
            NooneFishing.droplist.clear();
            // Only the direct children of the baits section are walked; each child key becomes one
            // bait, with its fields read from fixed subkeys under that key.
            for (String key : secb.getKeys(false)) {
                Bait bait = new Bait(bts.getString("baits." + key + ".type"), bts.getInt("baits." + key + ".chance-add"), bts.getInt("baits." + key + ".count"), bts.getDouble("baits." + key + ".price"), bts.getString("baits." + key + ".material"), bts.getString("baits." + key + ".name"), bts.getStringList("baits." + key + ".lore"));
                try {
                    bait.CustomModelData = bts.getInt("baits." + key + ".CustomModelData");
                } catch (Exception e) {
                    // -1 is assigned only when the read throws; otherwise the getInt result is
                    // kept as it is.
                    bait.CustomModelData = -1;
                }
                NooneFishing.baitlist.add(bait);
            }

            for (String key : sec.getKeys(false)) {
                // Constructor values come straight from subkeys of the drop; absent paths give the
                // YAML getters' defaults, such as null strings and false booleans.
                Fish fish = new Fish(drs.getString("drops." + key + ".name"), drs.getStringList("drops." + key + ".lore"),
                        drs.getDouble("drops." + key + ".minimal-weight"), drs.getDouble("drops." + key + ".maximum-weight"),
                        drs.getStringList("drops." + key + ".biome"), drs.getString("drops." + key + ".material"), drs.getString("drops." + key + ".rarity"),
                        drs.getBoolean("drops." + key + ".glow"), drs.getBoolean("drops." + key + ".shiny"), drs.getBoolean("drops." + key + ".hideenchants"), drs.getStringList("drops." + key + ".enchants"));
                try {
                    // Any failure setting the texture is swallowed, leaving the fish with whatever
                    // texture the constructor set.
                    fish.setTexture(drs.getString("drops." + key + ".texture"));
                } catch (Exception e) {
                }
                // Кастомные очки для соревнований
                try {
                    // Points are stored and the custom-point flag set only when enabled is true;
                    // otherwise the fish keeps its default scoring.
                    if (drs.getBoolean("drops." + key + ".CustomCompetitionPoint.enabled")) {
                        fish.setCCP(drs.getInt("drops." + key + ".CustomCompetitionPoint.point"));
                        fish.setCustomCompetitionPoint(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Скрытие рыбки в энциклопедии
                try {
                    if (drs.getBoolean("drops." + key + ".FishDiaryHide")) {
                        fish.setFishDiaryHide(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The command list is set only when non-empty, so a drop without
                    // interactivecmd keeps its default commands.
                    if (!drs.getStringList("drops." + key + ".interactivecmd").isEmpty()) {
                        fish.setCommands(drs.getStringList("drops." + key + ".interactivecmd"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (!drs.getStringList("drops." + key + ".regions").isEmpty()) {
                        fish.setRegions(drs.getStringList("drops." + key + ".regions"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Собственное добавление опыта
                try {
                    // The XP range is clamped so neither bound is negative and max is never below
                    // min.
                    boolean useXP = drs.getBoolean("drops." + key + ".UseCustomXP.enable");
                    if (useXP) {
                        fish.setAddCustomExp(useXP);
                        int minXP = drs.getInt("drops." + key + ".UseCustomXP.minXP");
                        int maxXP = drs.getInt("drops." + key + ".UseCustomXP.maxXP");
                        // Example: min 5, max -3 gives max 0 here, then 5 below, for a range of 5
                        // to 5; min -2, max 10 gives 0 to 0; min 3, max 10 stays unchanged.
                        if (maxXP <= 0 || minXP < 0) {
                            maxXP = 0;
                            minXP = Math.max(minXP, 0);
                        }
                        if (maxXP <= minXP) {
                            maxXP = minXP;
                        }
                        fish.setMaxXP(maxXP);
                        fish.setMinXP(minXP);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Цена продажи рыбы
                try {
                    // A missing price path gives getDouble's default of 0.0 rather than an
                    // exception.
                    fish.setPrice(drs.getDouble("drops." + key + ".price"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    fish.CustomModelData = drs.getInt("drops." + key + ".CustomModelData");
                } catch (Exception e) {
                    fish.CustomModelData = -1;
                }

                try {
                    // Weather, time, Y position and difficulty each follow the same pattern: the
                    // value is stored first and the check flag turned on only when its enabled key
                    // is true.
                    if (drs.getBoolean("drops." + key + ".checkWeather.enabled")) {
                        fish.setWeather(drs.getString("drops." + key + ".checkWeather.weather"));
                        fish.setCheckWeather(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (drs.getBoolean("drops." + key + ".checkTime.enabled")) {
                        fish.setTime(drs.getString("drops." + key + ".checkTime.time"));
                        fish.setCheckTime(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (drs.getBoolean("drops." + key + ".checkYpos.enabled")) {
                        // Both Y bounds are stored as read, with no reordering.
                        fish.setMinY(drs.getInt("drops." + key + ".checkYpos.minY"));
                        fish.setMaxY(drs.getInt("drops." + key + ".checkYpos.maxY"));
                        fish.setCheckYPos(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (drs.getBoolean("drops." + key + ".checkDifficulty.enabled")) {
                        fish.setDifficulty(drs.getString("drops." + key + ".checkDifficulty.difficulty"));
                        fish.setCheckDifficulty(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!drs.getStringList("drops." + key + ".interactivecmd").isEmpty()) {
                        fish.setCommands(drs.getStringList("drops." + key + ".interactivecmd"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fish joins the shared list only after every optional setting has been
                // applied to it.
                NooneFishing.droplist.add(fish);
            }
            // The recipe is re-registered only when both sections existed and the lists were
            // rebuilt.
            Fishfinder.registraterecipe();
        }
        return true;
    }
}
