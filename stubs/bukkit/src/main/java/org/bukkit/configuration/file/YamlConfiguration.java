// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file, or a section of one. Paths are plain keys here.
 */
public class YamlConfiguration implements ConfigurationSection {
    private final Map<String, Object> map;

    public YamlConfiguration() {
        this(new LinkedHashMap<>());
    }

    private YamlConfiguration(Map<String, Object> map) {
        this.map = map;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (reader) {
            Map<String, Object> values = new Yaml().load(reader);
            if(values != null) config.map.putAll(values);
        } catch (IOException e) {
            // Read failures throw here; Bukkit's loadConfiguration logs them and returns an empty
            // configuration.
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public void save(File file) throws IOException {
        // Parent folders are not created, unlike Bukkit's save, which makes them first.
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml().dump(map, writer);
        }
    }

    @Override
    public String getString(String path) {
        Object value = map.get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = map.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = map.get(path);
        return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        Map<String, Object> section = new LinkedHashMap<>();
        values.forEach((key, value) -> section.put(String.valueOf(key), value));
        map.put(path, section);
        return new YamlConfiguration(section);
    }
}
