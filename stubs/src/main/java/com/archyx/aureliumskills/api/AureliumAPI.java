// Stand-in for AureliumSkills (com.archyx): skill XP per player, in memory.
package com.archyx.aureliumskills.api;

import com.archyx.aureliumskills.skills.Skills;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;

public class AureliumAPI {
    private static final Map<String, Double> XP = new HashMap<>();

    /**
     * XP is only summed here, with no level-up, unlike AureliumSkills, where added XP can level
     * the skill up.
     */
    public static void addXp(Player player, Skills skill, double amount) {
        XP.merge(player.getUniqueId() + ":" + skill, amount, Double::sum);
    }

    public static double getXp(Player player, Skills skill) {
        return XP.getOrDefault(player.getUniqueId() + ":" + skill, 0.0);
    }
}
