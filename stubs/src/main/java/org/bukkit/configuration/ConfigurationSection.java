// Stand-in for the Bukkit API (host): ConfigurationSection, implemented by MemorySection.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
