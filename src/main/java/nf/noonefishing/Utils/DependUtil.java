/*
 * Grants AureliumSkills fishing XP for a catch by filling a configured formula with the catch's
 * price, weight and rarity modifier and evaluating it with exp4j. Nothing happens when that plugin
 * isn't loaded.
 */
package nf.noonefishing.Utils;

import com.archyx.aureliumskills.api.AureliumAPI;
import com.archyx.aureliumskills.skills.Skills;

import de.slikey.exp4j.ExpressionBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class DependUtil {
    /**
     * Looked up once when the class loads, so it is null if no plugin named NoOneFishing is
     * registered at that moment.
     */
    static Plugin pl = Bukkit.getPluginManager().getPlugin("NoOneFishing");
    public static void addXP(Player p, double Price, double weight, String type){
        if (Bukkit.getPluginManager().getPlugin("AureliumSkills") != null) {
            String xpformula = pl.getConfig().getString("hooks.AureliumSkills.fishingxpformula").replace("{price}", String.valueOf(Price)).replace("{weight}", String.valueOf(weight)).replace("{raritymod}", String.valueOf((float) pl.getConfig().getDouble("raritymod." + type)));
            // With formula "{weight}/5 * {raritymod}", weight 10.0 and raritymod 2.0, the text
            // becomes "10.0/5 * 2.0", which evaluates to 4.0 and is truncated to 4 XP; a missing
            // raritymod entry reads as 0.0.
            int xp = (int) new ExpressionBuilder(xpformula).build().evaluate();
            AureliumAPI.addXp(p, Skills.FISHING, xp);
        }
    }
}
