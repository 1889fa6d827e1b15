/*
 * Drives a boss bar during a fishing competition. Each run sets the bar's progress from a
 * countdown, refreshes its title and lowers the count by one. It stops once the count runs out or
 * the competition flag is cleared.
 */
package nf.noonefishing.Utils;

import nf.noonefishing.Listeners.FishingEvent;
import nf.noonefishing.NooneFishing;

import org.bukkit.boss.BossBar;
import org.bukkit.scheduler.BukkitRunnable;

public class BarCountdown extends BukkitRunnable {
    private final BossBar bar;
    private Integer timeLeft;
    private final Integer timeTotal;

    public BarCountdown(BossBar bar, int time){
        this.bar = bar;
        this.timeTotal = time;
        this.timeLeft = this.timeTotal;
    }

    public void run(){
        // When the competition ends, every player is removed from the bar before the task is
        // cancelled; reaching zero below only cancels.
        if (!NooneFishing.CompetitionStarted){
            bar.removeAll();
            this.cancel();
            return;
        }
        if (this.timeLeft > 0) {
            // Progress is timeLeft/timeTotal, so with time 600 the first run shows 1.0 and a run
            // with 300 left shows 0.5; a time of 0 cancels on the first run without dividing. The
            // title shows comptime, not timeLeft.
            bar.setProgress(this.timeLeft.doubleValue() / this.timeTotal.doubleValue());
            bar.setTitle(FishingEvent.pl.gc("competition.boss-bar.text").replace("%time%", NooneFishing.comptime));
            this.timeLeft -= 1;
        } else {
            this.cancel();
        }
    }
}
