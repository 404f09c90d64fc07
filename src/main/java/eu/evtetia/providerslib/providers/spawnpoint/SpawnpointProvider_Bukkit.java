/*
 * Stores and reads world spawn points, and can keep the full location, including yaw and pitch, in
 * spawnpoint.yml in the plugin's data folder next to the world's own block-aligned spawn.
 * isEnabled uses a plugin config setting, which defaults to true, to decide whether that file is
 * used. If loading the file fails, the provider still enables but uses the world's spawn alone.
 * setSpawnpoint writes to both the file and the world, and getSpawnpoint reads the file when it is
 * in use.
 */
package eu.evtetia.providerslib.providers.spawnpoint;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Spawnpoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class SpawnpointProvider_Bukkit extends Spawnpoint {
    @Inject
    @ProvidersLibInternal
    private Plugin plugin;
    private Path spawnFile = null;
    private YamlConfiguration spawnConfiguration = null;
    /**
     * Becomes true only after spawnpoint.yml has loaded, and it gates both the save and the load
     * paths, so spawnConfiguration is never touched while it is null.
     */
    private boolean useWorkaround = false;

    @Override
    public boolean isEnabled() {
        if(plugin.getConfig().getBoolean("bukkit-spawn-angle-quirk-workaround", true)) {
            try {
                plugin.getLogger().info("Using Bukkit spawn angle quirk workaround");
                loadConfiguration();
                useWorkaround = true;
            } catch (IOException e) {
                plugin.getLogger().severe("Failed to load spawnpoint.yml");
                plugin.getLogger().severe("Won't be using Bukkit workaround");
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void setSpawnpoint(World world, Location location) {
        if(useWorkaround) {
            saveSpawnpoint(world, location);
        }
        // The world only takes block coordinates, so x 10.7 becomes 10 and x -0.5 becomes -1, and
        // yaw and pitch are dropped; the file keeps the exact values.
        world.setSpawnLocation(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Location getSpawnpoint(World world) {
        return useWorkaround ? loadSpawnpoint(world) : world.getSpawnLocation();
    }

    private void loadConfiguration() throws IOException {
        // The path is built from the absolute data folder, so the parent directory exists to be
        // created even when the data folder itself is missing.
        spawnFile = Paths.get(plugin.getDataFolder().getAbsolutePath(), "spawnpoint.yml");

        // Create directory of spawnpoint file
        Files.createDirectories(spawnFile.getParent());

        // Create file if it doesn't exist
        if(!Files.exists(spawnFile)) Files.createFile(spawnFile);

        // Load spawnpoint file and save it
        spawnConfiguration = YamlConfiguration.loadConfiguration(Files.newBufferedReader(spawnFile));
        spawnConfiguration.save(spawnFile.toFile());
    }

    /**
     * Synchronized with loadSpawnpoint on this instance, so the shared configuration is not read
     * while a section is being replaced and saved.
     */
    private synchronized void saveSpawnpoint(World world, Location location) {
        // createSection replaces any earlier section for the world, and all five values are stored
        // as strings, so 12.5 becomes "12.5", which loadSpawnpoint parses back.
        spawnConfiguration.createSection(world.getName(), new HashMap<String, String>() {{
            put("x", ""+location.getX());
            put("y", ""+location.getY());
            put("z", ""+location.getZ());
            put("yaw", ""+location.getYaw());
            put("pitch", ""+location.getPitch());
        }});
        try {
            spawnConfiguration.save(spawnFile.toFile());
        } catch (IOException e) {
            // A failed write is only logged: the in-memory section and the world's spawn are still
            // updated.
            plugin.getLogger().severe(String.format("Failed to save spawnpoint for world %s!", world.getName()));
        }
    }

    private synchronized Location loadSpawnpoint(World world) {
        try {
            // A world with no saved section throws here, and a missing key makes parseDouble or
            // parseFloat receive null and throw too; both cases end in the catch, which falls back
            // to the world's own spawn.
            ConfigurationSection loc = Preconditions.checkNotNull(spawnConfiguration.getConfigurationSection(world.getName()));
            double x = Double.parseDouble(loc.getString("x"));
            double y = Double.parseDouble(loc.getString("y"));
            double z = Double.parseDouble(loc.getString("z"));
            float yaw = Float.parseFloat(loc.getString("yaw"));
            float pitch = Float.parseFloat(loc.getString("pitch"));
            return new Location(world, x, y, z, yaw, pitch);
        } catch (NullPointerException e) {
            return world.getSpawnLocation();
        }
    }
}
