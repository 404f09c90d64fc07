package eu.evtetia.providerslib.api;

import org.bukkit.entity.Player;

/**
 * Action bars, registered with the server's ServicesManager; the ActionBarAPI stub calls it too.
 */
public abstract class Actionbar {
    /**
     * Called once, at start-up, before any other method.
     */
    public abstract boolean isEnabled();

    public abstract void sendActionbar(Player player, String message);

    /**
     * Keeps the message shown for the given number of seconds.
     */
    public abstract void sendActionbar(Player player, String message, int seconds);

    public abstract void broadcastActionbar(String message);

    /**
     * In the Spigot provider, only players online at the call get it, each for the given seconds.
     */
    public abstract void broadcastActionbar(String message, int seconds);
}
