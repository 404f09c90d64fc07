// Stand-in of a server's world: a name and a spawn point of block coordinates only.
package standin;

import org.bukkit.Location;
import org.bukkit.World;

public class StandInWorld implements World {
    private final String name;
    private Location spawnLocation;

    StandInWorld(String name) {
        this.name = name;
        setSpawnLocation(0, 64, 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Location getSpawnLocation() {
        return spawnLocation;
    }

    @Override
    public boolean setSpawnLocation(int x, int y, int z) {
        spawnLocation = new Location(this, x, y, z, 0, 0);
        return true;
    }
}
