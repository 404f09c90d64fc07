// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.plugin;

public interface PluginManager {
    Plugin getPlugin(String name);

    boolean isPluginEnabled(String name);
}
