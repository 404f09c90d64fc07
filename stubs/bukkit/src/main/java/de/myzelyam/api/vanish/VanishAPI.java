// Stand-in of SuperVanish's API: keeps who is invisible.
package de.myzelyam.api.vanish;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class VanishAPI {
    private static final Set<UUID> INVISIBLE = new HashSet<>();

    public static boolean isInvisible(Player player) {
        return INVISIBLE.contains(player.getUniqueId());
    }

    /**
     * Records only; real SuperVanish also hides the player.
     */
    public static void hidePlayer(Player player) {
        INVISIBLE.add(player.getUniqueId());
    }

    public static void showPlayer(Player player) {
        INVISIBLE.remove(player.getUniqueId());
    }
}
