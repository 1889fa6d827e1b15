package nf.noonefishing.Utils;

import org.bukkit.plugin.java.JavaPlugin;

// bStats, served by its own library and bundled in the plugin jar
public class Metrics extends org.bstats.bukkit.Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }
}
