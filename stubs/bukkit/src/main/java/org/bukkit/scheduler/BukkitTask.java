// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
