// Stand-in for the Bukkit API (host): Bukkit, static access to the one server.
package org.bukkit;

import java.util.*;
import org.bukkit.boss.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import standin.Srv;

public final class Bukkit {
    private static Srv server;

    /**
     * Replaces any earlier server in this stub, unlike Bukkit, which throws once a server is set.
     */
    public static void setServer(Server s) { server = (Srv) s; }
    public static Server getServer() { return server; }
    public static String getVersion() { return server.getVersion(); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
    public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
    public static PluginManager getPluginManager() { return server; }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static boolean dispatchCommand(CommandSender sender, String line) { return server.dispatchCommand(sender, line); }
    public static boolean addRecipe(Recipe recipe) { return server.addRecipe(recipe); }
    public static Inventory createInventory(InventoryHolder owner, int size) { return server.createInventory(owner, size, "Chest"); }
    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
    public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) { return server.createBossBar(title, color, style, flags); }
}
