/*
 * Handles three jobs: putting bait on fishing rods when a bait stack on the cursor is clicked onto
 * a rod, returning items left in a sell GUI when it closes, and telling players with nf.reload
 * about a newer version when they join. Bait data lives in the nf-bait-type, nf-bait-count and
 * nf-bait-chance persistent keys. Both apply methods read these from the bait, add a lore line to
 * the rod and copy the result onto the rod through BuyCMD.setNBT. The sell GUI is recognised by an
 * nf-sell-gui marker on the player, which closeInv clears.
 */
package nf.noonefishing.Listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nf.noonefishing.Commands.BuyCMD;
import nf.noonefishing.NooneFishing;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class CloseInventory implements Listener {
    private NooneFishing pl;

    public CloseInventory(NooneFishing plugin) {
        pl = plugin;
    }

    /**
     * Baits a rod that has no bait. The rod's count is the bait's per-item count times the stack
     * amount, so a bait with count 5 dropped as a stack of 3 gives 15. The bait must carry all
     * three keys, since a missing count or chance unboxes null and throws.
     */
    public ItemStack applyBait(ItemStack bait, ItemStack fish_rod, int amount) {
        final NamespacedKey nbttype = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-type");
        final NamespacedKey nbtcount = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-count");
        final NamespacedKey nbtchance = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-chance");
        ItemMeta baitMeta = bait.getItemMeta();
        PersistentDataContainer container = baitMeta.getPersistentDataContainer();
        String type = container.get(nbttype, PersistentDataType.STRING);
        int count = container.get(nbtcount, PersistentDataType.INTEGER) * amount;
        int chance = container.get(nbtchance, PersistentDataType.INTEGER);
        ItemMeta rodMeta = fish_rod.getItemMeta();
        List<String> lore = new ArrayList<String>();
        // Existing rod lore is kept and the bait line is appended to it; a rod without lore starts
        // from an empty list.
        try {
            if (rodMeta.hasLore()) {
                lore = rodMeta.getLore();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // %word% comes from the baitmenu.loreaddition message, %name% from the bait's display name
        // and %count% from the computed total.
        lore.add(pl.hexcolor("%name%#bbb5bb, %word%: &b%count%").replace("%word%", pl.gc("baitmenu.loreaddition")).replace("%name%", bait.getItemMeta().getDisplayName()).replace("%count%", String.valueOf(count)));
        rodMeta.setLore(lore);
        fish_rod.setItemMeta(rodMeta);
        BuyCMD.setNBT(fish_rod, type, count, chance);
        return fish_rod;
    }

    /**
     * Adds more of the same bait to a rod that is already baited. The new count is the bait count
     * times the amount plus the rod's current nf-bait-count, so a rod at 15 given 2 baits of count
     * 5 ends at 25. Type and chance come from the new bait, and the old bait lore line is replaced
     * by a fresh one.
     */
    public ItemStack applyBaitElseAlreadyBaited(ItemStack bait, ItemStack fish_rod, int amount) {
        final NamespacedKey nbttype = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-type");
        final NamespacedKey nbtcount = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-count");
        final NamespacedKey nbtchance = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-chance");
        ItemMeta baitMeta = bait.getItemMeta();
        PersistentDataContainer container = baitMeta.getPersistentDataContainer();
        ItemMeta rodMeta = fish_rod.getItemMeta();
        int prevcount = rodMeta.getPersistentDataContainer().get(nbtcount, PersistentDataType.INTEGER);
        String type = container.get(nbttype, PersistentDataType.STRING);
        int count = container.get(nbtcount, PersistentDataType.INTEGER) * amount + prevcount;
        int chance = container.get(nbtchance, PersistentDataType.INTEGER);
        List<String> lore = new ArrayList<String>();
        int bindex = -1;
        try {
            // A rod with no lore makes this line throw, and the catch below then leaves lore as
            // the new empty list.
            if (!rodMeta.getLore().equals(null)) {
                lore = rodMeta.getLore();
                // Matching ignores case, and the loop keeps the last matching index, so only one
                // bait line is removed.
                for (int i = 0; i < lore.size(); i++) {
                    if (lore.get(i).toLowerCase(Locale.ROOT).contains(pl.gc("baitmenu.loreaddition").toLowerCase(Locale.ROOT))) {
                        bindex = i;
                    }
                }
                if (bindex != -1) lore.remove(bindex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lore.add(pl.hexcolor("%name%#bbb5bb, %word%: &b%count%").replace("%word%", pl.gc("baitmenu.loreaddition")).replace("%name%", bait.getItemMeta().getDisplayName()).replace("%count%", String.valueOf(count)));
        rodMeta.setLore(lore);
        fish_rod.setItemMeta(rodMeta);
        BuyCMD.setNBT(fish_rod, type, count, chance);
        return fish_rod;
    }

    @EventHandler
    public void interact(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        // Clicks in creative mode are left to the game and never bait a rod.
        if (player.getGameMode() == GameMode.CREATIVE) return;
        if (e.getCurrentItem() == null) return;
        if (e.getCursor() == null || e.getCurrentItem() == null) return;
        ItemStack cursor = e.getCursor();
        ItemStack item = e.getCurrentItem();
        // ----------------- Bait system ------------------

        if (cursor.hasItemMeta() && cursor.getType() != Material.FISHING_ROD && item.getType() == Material.FISHING_ROD && cursor.getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-type"), PersistentDataType.STRING)) {

            // Reached only when the cursor holds a tagged non-rod bait and the clicked slot holds
            // a fishing rod. sameBait becomes true only when the rod already carries the same bait
            // type string.
            boolean rodBaited = e.getCurrentItem().getItemMeta().getPersistentDataContainer().has(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-type"), PersistentDataType.STRING);
            boolean sameBait = false;
            if (rodBaited)
                sameBait = e.getCurrentItem().getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-type"), PersistentDataType.STRING).equals(cursor.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-bait-type"), PersistentDataType.STRING));

            // A rod with no bait gets fresh bait. A rod with the same type stacks only when
            // settings.bait-stack is true. A rod baited with a different type matches neither
            // branch, and the click goes ahead unchanged.
            if (!rodBaited && !sameBait) {
                ItemStack rod = applyBait(cursor, item, cursor.getAmount());
                if (rod == null) return;
                // Cancelling keeps the rod in its slot instead of swapping it with the cursor, and
                // clearing the cursor uses up the whole bait stack that was counted.
                e.setCancelled(true);
                e.getWhoClicked().setItemOnCursor(null);
            } else if (sameBait) {
                if (!pl.getConfig().getBoolean("settings.bait-stack")) return;

                ItemStack rod = applyBaitElseAlreadyBaited(cursor, item, cursor.getAmount());
                if (rod == null) return;
                e.setCancelled(true);
                e.getWhoClicked().setItemOnCursor(null);
            }
        }
    }

    @EventHandler
    public void closeInv(InventoryCloseEvent e) {
        if (e.getInventory() == null) {
            return;
        }
        // Only closes of the sell GUI, marked on the player, return items.
        if (!e.getPlayer().getPersistentDataContainer().has(new NamespacedKey(pl, "nf-sell-gui"), PersistentDataType.STRING)) {
            return;
        }
        ItemStack[] content = e.getInventory().getContents();
        // Scans the first 36 slots. Each non-air item goes into the player's inventory while any
        // storage slot is empty; otherwise it is dropped at the player's location.
        for (int i = 0; i < 36; i++) {
            if (content[i] != null && content[i].getType() != Material.AIR && hasAvaliableSlot((Player) e.getPlayer())) {
                e.getPlayer().getInventory().addItem(content[i]);

            } else if (content[i] != null && content[i].getType() != Material.AIR) {
                Location loc = e.getPlayer().getLocation();
                e.getPlayer().getWorld().dropItemNaturally(loc, content[i]);
            }
        }
        // Removing the marker stops later inventory closes from returning items again.
        e.getPlayer().getPersistentDataContainer().remove(new NamespacedKey(pl, "nf-sell-gui"));
    }

    /**
     * True when at least one storage slot is null; partly filled stacks do not count as space.
     */
    public static boolean hasAvaliableSlot(Player player) {
        Inventory inv = player.getInventory();
        int c = 0;
        for (ItemStack item : inv.getStorageContents()) {
            if (item == null) {
                c++;
            }
        }
        if (c > 0) {
            return true;
        }
        return false;
    }

    @EventHandler
    public void AdminJoin(PlayerJoinEvent e) {
        // Only players holding nf.reload see the notice, which shows the version from
        // NooneFishing.versionstr.
        if (NooneFishing.newUpdate) {
            if (e.getPlayer().hasPermission("nf.reload")) {
                e.getPlayer().sendMessage(pl.gc("prefix") + pl.hexcolor("#d2d2d1A new update has been found! New version: #79d7de" + NooneFishing.versionstr));
            }
        }
    }
}
