// Stand-in for the Bukkit API (host): MemorySection, nested maps addressed by dotted paths, with defaults.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected MemorySection defaults;
    private final MemorySection root;
    private final String path;

    protected MemorySection() { root = this; path = ""; }
    private MemorySection(MemorySection parent, String key) { root = parent.root; path = parent.path.isEmpty() ? key : parent.path + "." + key; }

    public void setDefaults(MemorySection defaults) { this.defaults = defaults; }
    public void addDefault(String path, Object value) {
        if (root.defaults == null) root.defaults = new MemorySection();
        root.defaults.set(full(path), value);
    }
    private String full(String p) { return path.isEmpty() ? p : path + "." + p; }

    private Object raw(String p) {
        MemorySection s = this;
        for (int i; (i = p.indexOf('.')) >= 0; p = p.substring(i + 1)) {
            if (!(s.map.get(p.substring(0, i)) instanceof MemorySection m)) return null;
            s = m;
        }
        return s.map.get(p);
    }
    public Object get(String p) {
        Object v = raw(p);
        return v == null && root.defaults != null ? root.defaults.get(full(p)) : v;
    }
    public void set(String p, Object value) {
        MemorySection s = this;
        for (int i; (i = p.indexOf('.')) >= 0; p = p.substring(i + 1)) {
            String k = p.substring(0, i);
            if (!(s.map.get(k) instanceof MemorySection)) {
                if (value == null) return;
                s.map.put(k, new MemorySection(s, k));
            }
            s = (MemorySection) s.map.get(k);
        }
        if (value == null) s.map.remove(p);
        else s.map.put(p, copy(s, p, value));
    }
    // Maps and sections become sections of this tree, copied
    private static Object copy(MemorySection parent, String key, Object v) {
        Map<?, ?> m = v instanceof MemorySection ms ? ms.map : v instanceof Map<?, ?> mm ? mm : null;
        if (m == null) return v;
        MemorySection s = new MemorySection(parent, key);
        m.forEach((k, x) -> s.map.put(String.valueOf(k), copy(s, String.valueOf(k), x)));
        return s;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((k, v) -> {
            keys.add(k);
            if (deep && v instanceof MemorySection s) for (String sub : s.getKeys(true)) keys.add(k + "." + sub);
        });
        return keys;
    }
    public boolean contains(String p) { return get(p) != null; }
    public boolean isSet(String p) { return raw(p) != null; }
    public String getString(String p) { Object v = get(p); return v == null ? null : v.toString(); }
    public boolean isString(String p) { return get(p) instanceof String; }
    public int getInt(String p) { return get(p) instanceof Number n ? n.intValue() : 0; }
    public double getDouble(String p) { return get(p) instanceof Number n ? n.doubleValue() : 0; }
    public boolean getBoolean(String p) { return getBoolean(p, false); }
    public boolean getBoolean(String p, boolean def) { return get(p) instanceof Boolean b ? b : def; }
    public List<String> getStringList(String p) {
        List<String> list = new ArrayList<>();
        if (get(p) instanceof List<?> l) for (Object o : l) if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) list.add(String.valueOf(o));
        return list;
    }
    /**
     * A section found only in the defaults comes back from the defaults tree here; Bukkit instead
     * creates an empty section at that path in this tree.
     */
    public ConfigurationSection getConfigurationSection(String p) { return get(p) instanceof ConfigurationSection s ? s : null; }
}
