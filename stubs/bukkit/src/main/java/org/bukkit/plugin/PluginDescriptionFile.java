// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(InputStream stream) {
        // Missing keys pass unchecked here; Bukkit throws InvalidDescriptionException when name,
        // version or main is missing.
        Map<String, Object> map = new Yaml().load(stream);
        this.name = (String) map.get("name");
        this.version = String.valueOf(map.get("version"));
        this.main = (String) map.get("main");
    }

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name;
        this.version = version;
        this.main = main;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }
}
