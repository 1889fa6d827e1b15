// Stand-in for the Bukkit API (host): JavaPlugin; the server hands each new plugin its plugin.yml (standin.Srv.loading).
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;
import standin.Srv;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = Srv.loading;
    private final File dataFolder = new File("plugins", description.getName());
    private final Logger logger = Logger.getLogger(description.getName());
    private boolean enabled;
    private FileConfiguration config;

    public void onEnable() {}
    public void onDisable() {}
    public final String getName() { return description.getName(); }
    public final PluginDescriptionFile getDescription() { return description; }
    public final File getDataFolder() { return dataFolder; }
    public final Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return logger; }
    public final boolean isEnabled() { return enabled; }
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }
    public PluginCommand getCommand(String name) { return getServer().getPluginCommand(name); }
    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream in = getResource("config.yml")) {
            if (in == null) return;
            YamlConfiguration defaults = new YamlConfiguration();
            defaults.loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.setDefaults(defaults);
        } catch (IOException e) { logger.log(Level.SEVERE, "Cannot load the default config.yml", e); }
    }
    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        // A missing resource fails with NullPointerException here, unlike Bukkit, which throws
        // IllegalArgumentException.
        try (InputStream in = getResource(path)) {
            out.getParentFile().mkdirs();
            // Overwrites an existing file whatever replace says, unlike Bukkit, which keeps the
            // file when replace is false.
            Files.write(out.toPath(), in.readAllBytes());
        } catch (IOException e) { logger.log(Level.SEVERE, "Could not save " + out.getName() + " to " + out, e); }
    }
}
