// Stand-in of VanishNoPacket's manager: keeps who is vanished.
package org.kitteh.vanish;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class VanishManager {
    private final Set<UUID> vanished = new HashSet<>();

    public void vanish(Player player, boolean silent, boolean effects) {
        vanished.add(player.getUniqueId());
    }

    public void reveal(Player player, boolean silent, boolean effects) {
        vanished.remove(player.getUniqueId());
    }

    public boolean isVanished(Player player) {
        return vanished.contains(player.getUniqueId());
    }
}
