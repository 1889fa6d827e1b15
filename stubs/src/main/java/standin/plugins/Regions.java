// Stand-in for WorldGuard (plugins): the cuboid regions defined with `rg define`, bounds inclusive.
package standin.plugins;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Regions {
    private static final Map<String, int[]> REGIONS = new LinkedHashMap<>();

    public static void define(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        REGIONS.put(id, new int[] {Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2), Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2)});
    }

    public static List<String> at(int x, int y, int z) {
        List<String> ids = new ArrayList<>();
        REGIONS.forEach((id, b) -> {
            if (x >= b[0] && y >= b[1] && z >= b[2] && x <= b[3] && y <= b[4] && z <= b[5]) ids.add(id);
        });
        return ids;
    }
}
