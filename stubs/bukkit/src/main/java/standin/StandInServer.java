// Stand-in of a Bukkit server: worlds, online players, plugins, services, and a scheduler whose
// tasks run at each tick(). No game runs here.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, BukkitScheduler {
    private final SimplePluginManager pluginManager;
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final List<StandInPlayer> players = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public StandInServer(File pluginFolder) {
        this.pluginManager = new SimplePluginManager(this, pluginFolder);
    }

    public World addWorld(String name) {
        return new StandInWorld(name);
    }

    public StandInPlayer addPlayer(String name) {
        StandInPlayer player = new StandInPlayer(name);
        players.add(player);
        return player;
    }

    public void tick(int ticks) {
        for(int i = 0; i < ticks; i++) {
            currentTick++;
            for(Task task : new ArrayList<>(tasks)) {
                if(!task.cancelled && task.nextRun <= currentTick) {
                    task.nextRun += task.period;
                    task.body.accept(task);
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    @Override
    public void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> body, long delay, long period) {
        Task task = new Task();
        task.plugin = plugin;
        task.body = body;
        task.nextRun = currentTick + Math.max(delay, 1);
        // A negative period repeats every tick here, where Bukkit runs such a task once.
        task.period = Math.max(period, 1);
        tasks.add(task);
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    @Override
    public SimplePluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public SimpleServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        // The live list is returned, so callers can change it; Bukkit returns an unmodifiable
        // view.
        return players;
    }

    /**
     * Keeps block coordinates only, as a server's world does.
     */
    private static final class StandInWorld implements World {
        private final String name;
        private Location spawnLocation;

        StandInWorld(String name) {
            this.name = name;
            setSpawnLocation(0, 64, 0);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Location getSpawnLocation() {
            // The stored Location itself is returned, so changing it moves the spawn; Bukkit gives
            // a new Location on each call.
            return spawnLocation;
        }

        @Override
        public boolean setSpawnLocation(int x, int y, int z) {
            spawnLocation = new Location(this, x, y, z, 0, 0);
            return true;
        }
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
