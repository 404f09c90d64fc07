// Stand-in of the Multiverse-Core plugin: only what this project calls.
package com.onarandombox.MultiverseCore;

import com.onarandombox.MultiverseCore.api.MVWorldManager;

import org.bukkit.plugin.java.JavaPlugin;

public class MultiverseCore extends JavaPlugin {
    private final MVWorldManager worldManager = new MVWorldManager();

    public MVWorldManager getMVWorldManager() {
        return worldManager;
    }
}
