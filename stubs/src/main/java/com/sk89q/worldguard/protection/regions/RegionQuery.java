// Stand-in for WorldGuard (com.sk89q): finds the regions (standin.plugins.Regions) holding a location.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import java.util.ArrayList;
import java.util.List;
import standin.plugins.Regions;

public class RegionQuery {
    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> regions = new ArrayList<>();
        // Regions are matched by block coordinates alone, whatever the world, unlike WorldGuard,
        // which queries the location's world.
        for (String id : Regions.at((int) Math.floor(location.getX()), (int) Math.floor(location.getY()), (int) Math.floor(location.getZ())))
            regions.add(new ProtectedRegion(id));
        return new ApplicableRegionSet(regions);
    }
}
