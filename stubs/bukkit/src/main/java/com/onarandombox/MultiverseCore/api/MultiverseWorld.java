// Stand-in of Multiverse-Core's world: keeps the whole spawn location.
package com.onarandombox.MultiverseCore.api;

import org.bukkit.Location;
import org.bukkit.World;

public class MultiverseWorld {
    private Location spawnLocation;

    MultiverseWorld(World world) {
        spawnLocation = world.getSpawnLocation();
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    public void setSpawnLocation(Location spawnLocation) {
        this.spawnLocation = spawnLocation;
    }
}
