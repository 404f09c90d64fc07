/*
 * Provider that is always enabled, accepts vanish changes without doing anything and reports every
 * player as not vanished.
 */
package eu.evtetia.providerslib.providers.vanish;

import eu.evtetia.providerslib.api.Vanish;

import org.bukkit.entity.Player;

/**
 * Mockup Vanish provider
 */
public class VanishProvider_noop extends Vanish {
    public VanishProvider_noop() {
        // Nothing to do
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void setVanished(Player player, boolean state) {
        // Nothing to do
    }

    @Override
    public boolean isVanished(Player player) {
        return false;
    }
}
