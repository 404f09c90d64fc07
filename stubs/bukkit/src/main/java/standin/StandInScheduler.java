// Stand-in of a server's scheduler: each tick() runs the tasks that are due.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    @Override
    public void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> body, long delay, long period) {
        Task task = new Task();
        task.plugin = plugin;
        task.body = body;
        task.nextRun = currentTick + Math.max(delay, 1);
        task.period = Math.max(period, 1);
        tasks.add(task);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    void tick() {
        currentTick++;
        for(Task task : new ArrayList<>(tasks)) {
            if(!task.cancelled && task.nextRun <= currentTick) {
                task.nextRun += task.period;
                task.body.accept(task);
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    private static final class Task implements BukkitTask {
        Plugin plugin;
        Consumer<? super BukkitTask> body;
        long nextRun;
        long period;
        boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
