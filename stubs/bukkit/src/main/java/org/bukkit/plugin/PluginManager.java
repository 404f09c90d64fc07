// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.plugin;

import java.io.File;

public interface PluginManager {
    Plugin getPlugin(String name);

    boolean isPluginEnabled(String name);

    Plugin loadPlugin(File file) throws Exception;

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
