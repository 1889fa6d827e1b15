/*
 * Handles the help command by sending each line of the msg.help config list, passed through
 * pl.hexcolor, to any sender without a permission check. It always returns true, so Bukkit never
 * prints the usage text.
 */
package nf.noonefishing.Commands;

import nf.noonefishing.NooneFishing;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class helpCMD implements CommandExecutor {
    private NooneFishing pl;
    public helpCMD(NooneFishing plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        for (String line : pl.getConfig().getStringList("msg.help")) {
            sender.sendMessage(pl.hexcolor(line));
        }
        return true;
    }
}
