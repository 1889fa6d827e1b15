// Stand-in for the Bukkit API (host): FileConfigurationOptions.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    boolean copyDefaults;
    String header;

    public FileConfigurationOptions copyDefaults(boolean value) { copyDefaults = value; return this; }
}
