// Stand-in for the Bukkit API (host): FileConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    public abstract FileConfigurationOptions options();
    public abstract void save(File file) throws IOException;
}
