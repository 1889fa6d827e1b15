// Stand-in for the Bukkit API (host): CompassMeta.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public interface CompassMeta extends ItemMeta {
    void setLodestone(Location lodestone);
    void setLodestoneTracked(boolean tracked);
}
