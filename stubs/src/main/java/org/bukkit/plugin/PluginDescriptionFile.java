// Stand-in for the Bukkit API (host): PluginDescriptionFile, read from a plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(InputStream stream) { yml = new Yaml().load(stream); }
    public String getName() { return String.valueOf(yml.get("name")); }
    public String getVersion() { return String.valueOf(yml.get("version")); }
    public String getMain() { return String.valueOf(yml.get("main")); }
    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>();
        if (yml.get("author") != null) authors.add(String.valueOf(yml.get("author")));
        if (yml.get("authors") instanceof List<?> l) l.forEach(a -> authors.add(String.valueOf(a)));
        return authors;
    }
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        if (yml.get("commands") instanceof Map<?, ?> m) m.forEach((k, v) -> commands.put(String.valueOf(k), v instanceof Map ? (Map<String, Object>) v : Map.of()));
        return commands;
    }
}
