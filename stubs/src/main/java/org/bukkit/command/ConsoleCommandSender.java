// Stand-in for the Bukkit API (host): ConsoleCommandSender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {}
