// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    YamlConfiguration getConfig();

    Logger getLogger();

    File getDataFolder();
}
