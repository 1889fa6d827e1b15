// Stand-in for WorldGuard (com.sk89q): a region, known by its id.
package com.sk89q.worldguard.protection.regions;

public class ProtectedRegion {
    private final String id;

    ProtectedRegion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
