package eu.evtetia.providerslib.api;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * World spawn points, registered with the server's ServicesManager.
 */
public abstract class Spawnpoint {
    /**
     * Called once, at start-up, before any other method.
     */
    public abstract boolean isEnabled();

    public abstract void setSpawnpoint(World world, Location location);

    /**
     * May come back cut to the block with angles of 0, as the Bukkit provider does with its
     * workaround off.
     */
    public abstract Location getSpawnpoint(World world);
}
