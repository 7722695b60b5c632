package tc.trident.sync.utils;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Counts down once a second: before runs at the start, everySecond each second while seconds are
 * left, and after once the count reaches zero. With 0 seconds only after runs, on the next tick.
 */
public class CountdownTimer implements Runnable {

    private final Plugin plugin;
    private final int seconds;
    private final Runnable before;
    private final Runnable after;
    private final Consumer<CountdownTimer> everySecond;
    private int secondsLeft;
    private BukkitTask task;

    public CountdownTimer(Plugin plugin, int seconds, Runnable before, Runnable after, Consumer<CountdownTimer> everySecond) {
        this.plugin = plugin;
        this.seconds = seconds;
        this.secondsLeft = seconds;
        this.before = before;
        this.after = after;
        this.everySecond = everySecond;
    }

    @Override
    public void run() {
        if (secondsLeft < 1) {
            after.run();
            cancel();
            return;
        }
        if (secondsLeft == seconds)
            before.run();
        everySecond.accept(this);
        secondsLeft--;
    }

    public int getSecondsLeft() {
        return secondsLeft;
    }

    public void scheduleTimer() {
        task = Bukkit.getScheduler().runTaskTimer(plugin, this, 0L, 20L);
    }

    public void cancel() {
        if (task != null)
            task.cancel();
    }
}
