// Stand-in for the Bukkit API (host): YamlConfiguration, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() { return options; }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            c.loadFromString(Files.readString(file.toPath()));
        } catch (NoSuchFileException ignored) {
        } catch (Exception e) {
            Logger.getLogger("").log(Level.SEVERE, "Cannot load " + file, e);
        }
        return c;
    }
    public void loadFromString(String text) {
        // A top level that is not a map is skipped silently in this stub, unlike Bukkit, which
        // throws InvalidConfigurationException.
        if (new Yaml().load(text) instanceof Map<?, ?> m) m.forEach((k, v) -> set(String.valueOf(k), v));
    }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        if (options.copyDefaults && defaults != null)
            for (String k : defaults.getKeys(true)) if (!(defaults.get(k) instanceof MemorySection) && !isSet(k)) set(k, defaults.get(k));
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder text = new StringBuilder();
        if (options.header != null) options.header.lines().forEach(l -> text.append("# ").append(l).append('\n'));
        Files.writeString(file.toPath(), text.append(map.isEmpty() ? "" : new Yaml(o).dump(plain(this))));
    }
    private static Object plain(Object v) {
        if (!(v instanceof MemorySection s)) return v;
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : s.getKeys(false)) m.put(k, plain(s.get(k)));
        return m;
    }
}
