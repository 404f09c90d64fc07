package eu.evtetia.providerslib.api;

import org.bukkit.entity.Player;

/**
 * Permissions, registered with the server's ServicesManager.
 */
public abstract class Permissions {
    /**
     * Called once, at start-up, before any other method.
     */
    public abstract boolean isEnabled();

    /**
     * False for a permission never set for the player, as the tests check with kit.admin.
     */
    public abstract boolean playerHas(Player player, String permission);

    /**
     * The player's primary group, or null where there is none.
     */
    public abstract String playerGetPrimaryGroup(Player player);
}
