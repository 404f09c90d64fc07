// Stand-in of the SuperVanish plugin, whose state VanishAPI keeps.
package de.myzelyam.supervanish;

import org.bukkit.plugin.java.JavaPlugin;

public class SuperVanish extends JavaPlugin {
}
