// Stand-in of a Bukkit server: worlds, online players, plugins, services and a scheduler that
// runs when tick() is called. No game runs here.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;

public class StandInServer implements Server {
    private final SimplePluginManager pluginManager;
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final List<StandInPlayer> players = new ArrayList<>();

    /**
     * Plugins keep their data in folders of their names under pluginFolder.
     */
    public StandInServer(File pluginFolder) {
        this.pluginManager = new SimplePluginManager(this, pluginFolder);
    }

    public StandInWorld addWorld(String name) {
        return new StandInWorld(name);
    }

    public StandInPlayer addPlayer(String name) {
        StandInPlayer player = new StandInPlayer(name);
        players.add(player);
        return player;
    }

    /**
     * Runs that many ticks, twenty to a second.
     */
    public void tick(int ticks) {
        for(int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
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
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return players;
    }
}
