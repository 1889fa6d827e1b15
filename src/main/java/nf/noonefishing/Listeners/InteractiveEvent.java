/*
 * Turns custom fish items into usable items. When a player interacts using the main hand and holds
 * an item tagged nf-fish-name, the matching Fish is looked up in NooneFishing.droplist. Each of
 * its commands then runs from the console with %player% replaced, and one item is removed from the
 * hand. Placing any such tagged item is cancelled unless settings.place-heads is true.
 */
package nf.noonefishing.Listeners;

import nf.noonefishing.Classes.Fish;
import nf.noonefishing.NooneFishing;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class InteractiveEvent implements Listener {
    private NooneFishing pl;

    public InteractiveEvent(NooneFishing plugin) {
        pl = plugin;
    }

    @EventHandler
    public void interactiveEvent(PlayerInteractEvent e) {
        // The handling runs as a task on the main server thread, scheduled for a later tick,
        // rather than inside the event itself.
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    if (e.getItem() == null) return;
                    if (e.getItem().getItemMeta() == null) return;
                    // Off-hand events are skipped, so only the main-hand event of a click can run
                    // the commands.
                    if (e.getHand().equals(EquipmentSlot.OFF_HAND)) return;
                    NamespacedKey nbtname = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-name");
                    if (e.getItem().getItemMeta().getPersistentDataContainer().has(nbtname, PersistentDataType.STRING)) {
                        String itemname = e.getItem().getItemMeta().getPersistentDataContainer().get(nbtname, PersistentDataType.STRING);
                        Fish fish = null;
                        // The first droplist entry whose item name equals the tag is used; if
                        // nothing matches, the handler ends.
                        for (int i = 0; i < NooneFishing.droplist.size(); i++) {
                            if (NooneFishing.droplist.get(i).getItemname().equals(itemname)) {
                                fish = NooneFishing.droplist.get(i);
                                break;
                            }
                        }
                        if (fish == null) return;
                        if (!fish.getCommands().isEmpty()) {
                            for (int i = 0; i < fish.getCommands().size(); i++) {
                                int finalI = i;
                                Fish finalFish = fish;
                                // Each command is submitted through callSyncMethod, with %player%
                                // replaced by the interacting player's name.
                                Bukkit.getScheduler().callSyncMethod(pl, () -> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), finalFish.commands.get(finalI).replace("%player%", e.getPlayer().getName())));
                            }
                            // Only fish that have commands are used up: the main-hand stack loses
                            // one item and is written back to the hand slot.
                            ItemStack held = e.getPlayer().getInventory().getItemInMainHand();
                            held.setAmount(held.getAmount() - 1);
                            e.getPlayer().getInventory().setItem(e.getHand(), held);
                        }
                    }

                } catch (Exception ex) {
                    // Any exception ends the handler without running the remaining steps.
                    return;
                }
            }
        }.runTask(pl);

    }

    @EventHandler
    public void BlockPlaceEvent(BlockPlaceEvent e) {
        if (e.getItemInHand() == null) return;
        if (e.getItemInHand().getItemMeta() == null) return;
        // When place-heads is true, tagged items place normally; otherwise placing any item that
        // carries nf-fish-name is cancelled.
        if (pl.getConfig().getBoolean("settings.place-heads")) {
            return;
        }
        NamespacedKey nbtname = new NamespacedKey(Bukkit.getPluginManager().getPlugin("NoOneFishing"), "nf-fish-name");
        if (e.getItemInHand().getItemMeta().getPersistentDataContainer().has(nbtname, PersistentDataType.STRING)) {
            e.setCancelled(true);
        }
    }
}
