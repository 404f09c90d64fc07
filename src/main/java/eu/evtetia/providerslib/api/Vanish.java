package eu.evtetia.providerslib.api;

import org.bukkit.entity.Player;

/**
 * Vanish, registered with the server's ServicesManager.
 */
public abstract class Vanish {
    /**
     * Called once, at start-up, before any other method.
     */
    public abstract boolean isEnabled();

    /**
     * The noop provider ignores this, so isVanished stays false.
     */
    public abstract void setVanished(Player player, boolean state);

    public abstract boolean isVanished(Player player);
}
