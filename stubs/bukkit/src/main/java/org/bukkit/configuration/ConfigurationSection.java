// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.configuration;

import java.util.Map;

public interface ConfigurationSection {
    String getString(String path);

    boolean getBoolean(String path, boolean def);

    ConfigurationSection getConfigurationSection(String path);

    ConfigurationSection createSection(String path, Map<?, ?> values);
}
