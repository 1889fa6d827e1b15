// Stand-in host (server internals): a boss bar.
package standin;

import java.util.*;
import org.bukkit.boss.*;
import org.bukkit.entity.Player;

final class Bar implements BossBar {
    String title;
    final BarColor color;
    double progress = 1;
    final List<Player> players = new ArrayList<>();

    Bar(String title, BarColor color) { this.title = title; this.color = color; }
    public void setTitle(String title) { this.title = title; }
    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }
    public void addPlayer(Player player) { if (!players.contains(player)) players.add(player); }
    public void removeAll() { players.clear(); }
}
