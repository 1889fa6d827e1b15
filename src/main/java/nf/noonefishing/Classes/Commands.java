/*
 * Supplies tab completion for two commands, matched by name without regard to case. While the
 * first argument is typed, nfsell is offered "inventory" and nfcompetition is offered "start". Any
 * later argument, or any other command, gets an empty list, which Bukkit shows as no suggestions
 * rather than falling back to player names.
 */
package nf.noonefishing.Classes;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class Commands implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length == 1) {
            if (command.getName().equalsIgnoreCase("nfsell")) {
                list.add("inventory");
            } else if (command.getName().equalsIgnoreCase("nfcompetition")) {
                list.add("start");
            }
        }
        return list;
    }
}
