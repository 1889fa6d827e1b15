// Stand-in for the Bukkit API (host): Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataHolder;

public interface Entity extends PersistentDataHolder {
    Location getLocation();
    World getWorld();
}
