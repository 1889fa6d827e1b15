// Stand-in for the Bukkit API (host): BossBar, implemented by standin.Bar.
package org.bukkit.boss;

import java.util.List;
import org.bukkit.entity.Player;

public interface BossBar {
    void setTitle(String title);
    void setProgress(double progress);
    void addPlayer(Player player);
    void removeAll();
}
