// Stand-in of Multiverse-Core's world manager: a MultiverseWorld for each world.
package com.onarandombox.MultiverseCore.api;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

public class MVWorldManager {
    private final Map<World, MultiverseWorld> worlds = new HashMap<>();

    public MultiverseWorld getMVWorld(World world) {
        // Makes an entry for any world; Multiverse gives null for a world it does not manage.
        return worlds.computeIfAbsent(world, MultiverseWorld::new);
    }
}
