/*
 * Scores catches in a fishing competition and clears a player's score when they leave. While
 * NooneFishing.CompetitionStarted is set, each caught fish must pass a world blacklist and, if
 * enabled, a WorldGuard region check. Its points are then worked out from the rarity tag, the
 * competition.typepoints config values and optional per-fish overrides. Database writes for adding
 * the player, adding points and resetting points all run as asynchronous tasks, away from the
 * event thread.
 */
package nf.noonefishing.Listeners;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.sql.SQLException;

import nf.noonefishing.DataBase.DataBase;
import nf.noonefishing.NooneFishing;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class CompetitionEvent implements Listener {
    /**
     * Static plugin reference used only to schedule the asynchronous database tasks.
     */
    private static NooneFishing pl;

    public CompetitionEvent(NooneFishing plugin) {
        pl = plugin;
    }
    @EventHandler
    public void CompetitionLeave(PlayerQuitEvent e) throws SQLException {
        new BukkitRunnable(){
            @Override
            public void run() {
                try {
                    // Leaving the server drops the player's competition points through
                    // DataBase.cresetPoint.
                    DataBase.cresetPoint(e.getPlayer());
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }.runTaskAsynchronously(pl);
    }

    @EventHandler
    public void CompetitionCatch(PlayerFishEvent e) throws SQLException {
        if (NooneFishing.CompetitionStarted) {
            if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
                // Catches in a world named in competition.worldblacklist score nothing; an empty
                // list skips this check.
                if (!pl.getConfig().getStringList("competition.worldblacklist").isEmpty()) {
                    if (pl.getConfig().getStringList("competition.worldblacklist").contains(e.getPlayer().getWorld().getName())) {
                        return;
                    }
                }
                Player player = e.getPlayer();
                // With the hook on, a catch scores only when one of the regions at the player's
                // position has an ID listed in competition.WorldGuardHook.regions; the loop stops
                // at the first match.
                if (pl.getConfig().getBoolean("competition.WorldGuardHook.enable")) {
                    RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
                    Location l = player.getLocation();
                    com.sk89q.worldedit.util.Location loc = BukkitAdapter.adapt(l);
                    RegionQuery query = container.createQuery();
                    ApplicableRegionSet set = query.getApplicableRegions(loc);
                    boolean checkregion = false;
                    for (ProtectedRegion region : set) {
                        if (pl.getConfig().getStringList("competition.WorldGuardHook.regions").contains(region.getId())) {
                            checkregion = true;
                            break;
                        }
                    }
                    // Outside of every region only the global region applies
                    if (set.size() == 0) {
                        if (pl.getConfig().getStringList("competition.WorldGuardHook.regions").contains("__global__")) {
                            checkregion = true;
                        }
                    }
                    if (!checkregion) {
                        return;
                    }
                }
                // In the CAUGHT_FISH state the caught entity is cast straight to a dropped Item to
                // read its stack.
                Item item = (Item) e.getCaught();
                ItemStack itemStack = item.getItemStack();
                // Only items tagged with nf-fish-rarity score; other catches add nothing.
                boolean check = itemStack.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-rarity"), PersistentDataType.STRING);
                if (check) {
                    String type = itemStack.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-rarity"), PersistentDataType.STRING);
                    int ccp = 0;
                    if (itemStack.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-ccp"),PersistentDataType.INTEGER)) ccp = itemStack.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-ccp"),PersistentDataType.INTEGER);
                    // Points follow this order of priority: nf-fish-nrp if present, else
                    // nf-fish-ccp if present and not negative, else the typepoints value for the
                    // rarity, and 0 for an unknown rarity. For a rare fish with typepoints.rare 10
                    // and ccp 25 the score is 25. With ccp -1 it stays 10, and adding nrp 40 makes
                    // it 40.
                    int p = 0;
                    if (type.equals("common")) p = pl.getConfig().getInt("competition.typepoints.common");
                    else if (type.equals("uncommon")) p = pl.getConfig().getInt("competition.typepoints.uncommon");
                    else if (type.equals("rare")) p = pl.getConfig().getInt("competition.typepoints.rare");
                    else if (type.equals("mythical")) p = pl.getConfig().getInt("competition.typepoints.mythical");
                    else if (type.equals("legendary")) p = pl.getConfig().getInt("competition.typepoints.legendary");
                    else if (type.equals("divine")) p = pl.getConfig().getInt("competition.typepoints.divine");

                    if (ccp >= 0 && itemStack.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-ccp"), PersistentDataType.INTEGER)) p = ccp;
                    if (itemStack.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-nrp"), PersistentDataType.INTEGER))
                        p = itemStack.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-nrp"), PersistentDataType.INTEGER);
                    // Copied into an effectively final local so the anonymous task can capture it.
                    int finalP = p;
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            try {
                                // A player with no competition row is added first and then
                                // credited; both branches add finalP through cupdatePoint.
                                if (!DataBase.cdbhasPlayer(player)) {
                                    DataBase.cdbadd(player);
                                    DataBase.cupdatePoint(player, finalP);
                                } else {
                                    DataBase.cupdatePoint(player, finalP);
                                }
                            } catch (SQLException throwables) {
                                throwables.printStackTrace();
                            }
                        }
                    }.runTaskAsynchronously(pl);
                }
            }
        }
    }
}
