// Example on the stand-in server: a world, two players, the stand-in plugins named after the plugin
// jar, and the plugin, which is enabled, then disabled.
package standin;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class Example {
    private static final Map<String, String> STAND_INS = Map.of(
            "LuckPerms", "standin.LuckPermsStandIn",
            "Vault", "net.milkbowl.vault.Vault",
            "Multiverse-Core", "com.onarandombox.MultiverseCore.MultiverseCore",
            "Essentials", "com.earth2me.essentials.Essentials",
            "SuperVanish", "de.myzelyam.supervanish.SuperVanish",
            "VanishNoPacket", "org.kitteh.vanish.VanishPlugin");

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
        Plugin plugin = server.getPluginManager().loadPlugin(new PluginDescriptionFile(name, "stand-in",
                Objects.requireNonNull(STAND_INS.get(name), name)), Example.class.getClassLoader());
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }
}
