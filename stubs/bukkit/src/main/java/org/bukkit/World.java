// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit;

public interface World {
    String getName();

    Location getSpawnLocation();

    boolean setSpawnLocation(int x, int y, int z);
}
