// Stand-in for the Bukkit API (host): PluginCommand, a command of a plugin.yml.
package org.bukkit.command;

import java.util.List;
import java.util.logging.*;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner, String usage) { super(name); this.owner = owner; this.usage = usage; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    // False from the executor shows the usage; an exception is logged and the sender told
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Skips the plugin-enabled and permission checks in this stub, unlike Bukkit, which makes
        // them first.
        try {
            if (executor != null && executor.onCommand(sender, this, label, args)) return true;
            if (usage != null) sender.sendMessage(usage.replace("<command>", label));
        } catch (Throwable t) {
            Logger.getLogger("").log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + owner.getName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return false;
    }
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
    }
}
