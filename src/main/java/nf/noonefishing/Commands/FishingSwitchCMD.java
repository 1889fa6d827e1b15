/*
 * Toggles a player's fishing mode stored in the DataBase whitelist table. The lookup and update
 * run on an asynchronous Bukkit task, so the SQL calls stay off the main server thread.
 */
package nf.noonefishing.Commands;

import java.sql.SQLException;

import nf.noonefishing.DataBase.DataBase;
import nf.noonefishing.NooneFishing;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class FishingSwitchCMD implements CommandExecutor {


    private static NooneFishing pl;
    public FishingSwitchCMD(NooneFishing plugin){
        pl = plugin;
    }
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Only players can toggle; other senders get no reply.
        if (!(sender instanceof Player)) return true;
        Player player = (Player) sender;
        new BukkitRunnable() {
            @Override
            public void run(){
                try {
                    if(DataBase.wldbhasPlayer(player)) {
                        // A stored 0 is switched with wlbdTrueBoolean and answered with the
                        // vanilla message; any other value is switched back with wlbdFalseBoolean.
                        if (DataBase.wldbGetBoolean(player) == 0) {
                            DataBase.wlbdTrueBoolean(player);
                            sender.sendMessage(pl.gcprefix("msg.swithctovanila"));
                        } else {
                            DataBase.wlbdFalseBoolean(player);
                            sender.sendMessage(pl.gcprefix("msg.swithctocustom"));
                        }
                    }else{
                        // A player with no row gets one added and set to true, the same result as
                        // toggling from 0.
                        DataBase.wldbadd(player);
                        DataBase.wlbdTrueBoolean(player);
                        sender.sendMessage(pl.gcprefix("msg.swithctovanila"));
                    }
                } catch (SQLException throwables) {
                    // On an SQL error the stack trace is printed and the player gets no message.
                    throwables.printStackTrace();
                }

            }
        }.runTaskAsynchronously(pl);
        return true;
    }
}
