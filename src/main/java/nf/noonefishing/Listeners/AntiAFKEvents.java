/*
 * Keeps a per-player stamp of the last sign of activity, stored as seconds since local midnight in
 * a shared static map. Moving, chatting, and clicking a block while not holding a fishing rod each
 * refresh the stamp. Movement updates run on the event thread, while interaction and chat updates
 * run as asynchronous tasks, so the map is a concurrent one.
 */
package nf.noonefishing.Listeners;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

import nf.noonefishing.NooneFishing;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class  AntiAFKEvents implements Listener {

    /**
     * Static so the anonymous tasks can schedule against it; each new instance overwrites it with
     * its own plugin.
     */
    private static NooneFishing pl;

    public AntiAFKEvents(NooneFishing plugin) {
        pl = plugin;
    }

    /**
     * Values run from 0 to 86399; for example, at 14:05:30 the stamp is (14*60+5)*60+30 = 50730.
     */
    public static ConcurrentHashMap<Player, Integer> PlayerActions = new ConcurrentHashMap<>();

    @EventHandler
    public void PlayerMoveEvent(PlayerMoveEvent e) {
        // Absent players are put and present ones replaced, and both paths store the same
        // current-seconds value.
        if (!(PlayerActions.containsKey(e.getPlayer()))) {
            PlayerActions.put(e.getPlayer(), ((Calendar.getInstance().getTime().getHours() * 60) + Calendar.getInstance().getTime().getMinutes()) * 60 + Calendar.getInstance().getTime().getSeconds());
        } else {
            PlayerActions.replace(e.getPlayer(), (((Calendar.getInstance().getTime().getHours() * 60) + Calendar.getInstance().getTime().getMinutes()) * 60) + Calendar.getInstance().getTime().getSeconds());
        }
    }

    @EventHandler
    public void PlayerInteractEvent(PlayerInteractEvent e) {
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    if (e.hasBlock()) {
                        // Clicks that hit no block, or that are made while holding a fishing rod,
                        // do not count as activity, so using a rod does not refresh the stamp.
                        if (e.getItem() == null || !(e.getItem().getType().name().equals("FISHING_ROD"))) {
                            if (!(PlayerActions.containsKey(e.getPlayer()))) {
                                PlayerActions.put(e.getPlayer(), ((Calendar.getInstance().getTime().getHours() * 60) + Calendar.getInstance().getTime().getMinutes()) * 60 + Calendar.getInstance().getTime().getSeconds());
                            } else {
                                PlayerActions.replace(e.getPlayer(), (((Calendar.getInstance().getTime().getHours() * 60) + Calendar.getInstance().getTime().getMinutes()) * 60) + Calendar.getInstance().getTime().getSeconds());
                            }
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }.runTaskAsynchronously(pl);

    }

    @EventHandler
    public void PlayerChatEvent(AsyncPlayerChatEvent e) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // Any chat message refreshes the stamp, whatever its content.
                if (!(PlayerActions.containsKey(e.getPlayer()))) {
                    PlayerActions.put(e.getPlayer(), ((Calendar.getInstance().getTime().getHours() * 60) + Calendar.getInstance().getTime().getMinutes()) * 60 + Calendar.getInstance().getTime().getSeconds());
                } else {
                    PlayerActions.replace(e.getPlayer(), (((Calendar.getInstance().getTime().getHours() * 60) + Calendar.getInstance().getTime().getMinutes()) * 60) + Calendar.getInstance().getTime().getSeconds());
                }
            }
        }.runTaskAsynchronously(pl);
    }
}
