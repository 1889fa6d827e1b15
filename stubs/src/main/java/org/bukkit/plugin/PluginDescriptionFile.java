// Stand-in for the Bukkit API (host): PluginDescriptionFile, read from a plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(InputStream stream) { yml = new Yaml().load(stream); }
    /**
     * A missing name or version reads as "null"; Bukkit rejects such files.
     */
    public String getName() { return String.valueOf(yml.get("name")); }
    public String getVersion() { return String.valueOf(yml.get("version")); }
    public String getMain() { return String.valueOf(yml.get("main")); }
    public List<String> getAuthors() { return yml.get("authors") instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of()); }
}
