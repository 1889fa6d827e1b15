/*
 * Runs the competition command. For player senders it first checks a permission, then parses
 * "start <days> <hours> <minutes> <seconds>" into a total number of seconds. It refuses a
 * non-positive total or a competition that is already running, and otherwise starts one. Starting
 * clears stored points, sets the shared NooneFishing.CompetitionStarted flag and comptime text,
 * and schedules a countdown every 20 ticks that calls end when time runs out, plus an optional
 * boss bar. end clears the flag and the bar, then on an async task runs the configured rewards for
 * the top three names from the database, records a win for the first, and clears points again.
 */
package nf.noonefishing.Commands;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import nf.noonefishing.DataBase.DataBase;
import nf.noonefishing.NooneFishing;
import nf.noonefishing.Utils.BarCountdown;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class competitionCMD implements CommandExecutor {
    /**
     * Static and reassigned by every constructor call, so all instances and the anonymous tasks
     * use the plugin passed most recently.
     */
    private static NooneFishing pl;
    /**
     * Public and static, so other code can reach the current bar. It is null while no bar is
     * shown.
     */
    public static BossBar bar;

    public competitionCMD(NooneFishing plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players are checked, so the console and other senders always pass.
        if (sender instanceof Player) {
            if (!sender.hasPermission("nf.competition")) {
                sender.sendMessage(pl.gcprefix("msg.dhperm"));
                return true;
            }
        }
        // Exactly five arguments are required, and the first must be "start" in any case; anything
        // else gets the usage message.
        if (args.length != 5 || !args[0].equalsIgnoreCase("start")) {
            sender.sendMessage(pl.gcprefix("msg.competitioncommandbadusage"));
            return true;
        }
        int total;
        try {
            // Adds the parts as seconds, e.g. "start 0 1 30 0" gives 0 + 3600 + 1800 + 0 = 5400.
            // Negative parts are parsed too, so "start 1 -25 0 0" gives 86400 - 90000 = -3600.
            total = Integer.parseInt(args[1]) * 60 * 60 * 24;
            total = total + Integer.parseInt(args[2]) * 60 * 60;
            total = total + Integer.parseInt(args[3]) * 60;
            total = total + Integer.parseInt(args[4]);
        } catch (NumberFormatException e) {
            sender.sendMessage(pl.gcprefix("msg.competitioncommandbadusage"));
            return true;
        }
        // Rejects sums of zero or below, such as the -3600 from a negative hour count.
        if (total <= 0) {
            sender.sendMessage(pl.gcprefix("msg.competitioncommandbadusage"));
            return true;
        }
        // This check comes after parsing, so a badly formed command gets the usage message even
        // while a competition runs.
        if (NooneFishing.CompetitionStarted) {
            sender.sendMessage(pl.gcprefix("msg.competitionalreadystarted"));
            return true;
        }
        start(total);
        return true;
    }

    private void start(int total) {
        try {
            // A failure to clear points is only printed; the competition still starts.
            DataBase.cdclearpoint();
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }
        NooneFishing.CompetitionStarted = true;
        NooneFishing.comptime = pl.timeToString(total);
        // Started before the bar's task so that the bar shows the time set in the same tick
        new BukkitRunnable() {
            // Each run shows timeLeft and then decrements it, so the task cancels and calls end on
            // its (total + 1)th run. For example, total 3 shows 3, 2 and 1, then ends on the
            // fourth run.
            int timeLeft = total;

            @Override
            public void run() {
                if (timeLeft > 0) {
                    NooneFishing.comptime = pl.timeToString(timeLeft);
                    timeLeft--;
                } else {
                    this.cancel();
                    end();
                }
            }
        }.runTaskTimer(pl, 0L, 20L);
        if (pl.getConfig().getBoolean("competition.boss-bar.enable")) {
            // The configured color is upper-cased and must name a BarColor constant; otherwise
            // BarColor.valueOf throws.
            bar = Bukkit.createBossBar(pl.gc("competition.boss-bar.text").replace("%time%", NooneFishing.comptime), BarColor.valueOf(pl.getConfig().getString("competition.boss-bar.color").toUpperCase(Locale.ROOT)), BarStyle.SOLID);
            // Only players online at this moment are added; players who join later are not added
            // here.
            for (Player player : Bukkit.getOnlinePlayers()) {
                bar.addPlayer(player);
            }
            new BarCountdown(bar, total).runTaskTimer(pl, 0L, 20L);
        }
    }

    private void end() {
        // The flag is cleared before the reward work, so a new competition can be started while
        // the rewards are still being processed.
        NooneFishing.CompetitionStarted = false;
        if (bar != null) {
            bar.removeAll();
            bar = null;
        }
        String[] places = {"firstplace", "secondplace", "thirdplace"};
        // The database work runs off the main thread, while each reward command is sent back to
        // the main thread through callSyncMethod, because Bukkit commands must be dispatched
        // there.
        new BukkitRunnable() {
            @Override
            public void run() {
                try {
                    List<String> names = DataBase.cdbgetNames();
                    // Names are taken in the order cdbgetNames returns them, with index 0 getting
                    // the firstplace rewards. With fewer than three names, only that many places
                    // are rewarded.
                    for (int i = 0; i < places.length && i < names.size(); i++) {
                        String name = names.get(i);
                        List<String> commands = pl.getConfig().getStringList("competition.rewards." + places[i] + ".command");
                        for (int j = 0; j < commands.size(); j++) {
                            // The lambda needs an effectively final copy of the loop index.
                            int finalJ = j;
                            Bukkit.getScheduler().callSyncMethod(pl, () -> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), commands.get(finalJ).replace("%player%", name)));
                        }
                    }
                    // A win is recorded only when at least one name came back.
                    if (!names.isEmpty()) {
                        DataBase.cupdateWins(Bukkit.getOfflinePlayer(names.get(0)));
                    }
                    // Points are cleared again so the next competition starts from an empty table.
                    DataBase.cdclearpoint();
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }
            }
        }.runTaskAsynchronously(pl);
    }
}
