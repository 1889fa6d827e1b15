// Stand-in for WorldGuard (com.sk89q): hands out region queries.
package com.sk89q.worldguard.protection.regions;

public class RegionContainer {
    public RegionQuery createQuery() {
        return new RegionQuery();
    }
}
