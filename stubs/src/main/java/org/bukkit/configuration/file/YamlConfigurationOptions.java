// Stand-in for the Bukkit API (host): YamlConfigurationOptions.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {
    public YamlConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }
    public YamlConfigurationOptions header(String value) { header = value; return this; }
}
