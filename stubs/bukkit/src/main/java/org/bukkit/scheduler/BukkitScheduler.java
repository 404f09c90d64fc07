// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period);

    void cancelTasks(Plugin plugin);
}
