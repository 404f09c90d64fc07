// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final File pluginFolder;
    private final List<Plugin> plugins = new ArrayList<>();
    private final Map<String, Plugin> lookupNames = new HashMap<>();

    public SimplePluginManager(Server server, File pluginFolder) {
        this.server = server;
        this.pluginFolder = pluginFolder;
    }

    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            return loadPlugin(new PluginDescriptionFile(stream), loader);
        }
    }

    /**
     * For a plugin whose classes the class loader has.
     */
    public Plugin loadPlugin(PluginDescriptionFile description, ClassLoader loader) throws Exception {
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(server, description, new File(pluginFolder, description.getName()));
        plugins.add(plugin);
        lookupNames.put(description.getName(), plugin);
        return plugin;
    }

    @Override
    public Plugin getPlugin(String name) {
        return lookupNames.get(name);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugins.contains(plugin) && plugin.isEnabled();
    }

    public void enablePlugin(Plugin plugin) {
        // There is no check that the plugin is still disabled, so onEnable runs again on an
        // enabled plugin; Bukkit skips enabling a plugin that is already enabled.
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /**
     * Likewise, a disabled plugin is disabled again here, where Bukkit skips it.
     */
    public void disablePlugin(Plugin plugin) {
        plugin.getLogger().info("Disabling " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(false);
        server.getServicesManager().unregisterAll(plugin);
        server.getScheduler().cancelTasks(plugin);
    }
}
