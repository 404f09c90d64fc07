// Example of the stand-in server, not a real one: starts it with a world and two online players,
// installs the stand-in plugins named on the command line, then loads, enables and disables the
// plugin jar given first, showing what it logs.
package standin;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class Example {
    /**
     * The main classes of the stand-in plugins, by plugin name.
     */
    private static final Map<String, String> STAND_INS = Map.of();

    private Example() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        StandInServer server = new StandInServer(new File("target/example-server"));
        server.addWorld("world");
        server.addPlayer("Alice");
        server.addPlayer("Bob");
        for(int i = 1; i < args.length; i++) {
            install(server, args[i]);
        }
        Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        server.getPluginManager().disablePlugin(plugin);
    }

    /**
     * Loads and enables the stand-in plugin of that name.
     */
    public static Plugin install(StandInServer server, String name) throws Exception {
        String main = Objects.requireNonNull(STAND_INS.get(name), "No stand-in plugin is named " + name);
        Plugin plugin = server.getPluginManager().loadPlugin(new PluginDescriptionFile(name, "stand-in", main),
                Example.class.getClassLoader());
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }
}
