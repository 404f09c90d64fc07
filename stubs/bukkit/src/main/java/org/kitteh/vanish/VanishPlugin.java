// Stand-in of the VanishNoPacket plugin: only what this project calls.
package org.kitteh.vanish;

import org.bukkit.plugin.java.JavaPlugin;

public class VanishPlugin extends JavaPlugin {
    private final VanishManager manager = new VanishManager();

    public VanishManager getManager() {
        return manager;
    }
}
