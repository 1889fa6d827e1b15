// Stand-in for the Bukkit API (host): NamespacedKey.
package org.bukkit;

import java.util.Locale;
import org.bukkit.plugin.Plugin;

public final class NamespacedKey {
    private final String namespace, key;

    /**
     * Unchecked here, unlike Bukkit, which rejects invalid namespace or key characters.
     */
    public NamespacedKey(String namespace, String key) { this.namespace = namespace; this.key = key; }
    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT)); }
    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }
    public String getKey() { return key; }
    public boolean equals(Object o) { return o instanceof NamespacedKey k && k.toString().equals(toString()); }
    public int hashCode() { return toString().hashCode(); }
    public String toString() { return namespace + ":" + key; }
}
