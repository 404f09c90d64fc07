// Stand-in of the Vault plugin: registers a Permission that keeps each player's permissions and
// primary group.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Permission.class, new PlayerPermissions(), this, ServicePriority.Normal);
    }

    public static class PlayerPermissions extends Permission {
        private final Map<UUID, Set<String>> permissions = new HashMap<>();
        private final Map<UUID, String> primaryGroups = new HashMap<>();

        public void playerAdd(Player player, String permission) {
            permissions.computeIfAbsent(player.getUniqueId(), uuid -> new HashSet<>()).add(permission);
        }

        /**
         * The first group is the primary one.
         */
        public void playerAddGroup(Player player, String group) {
            // Later groups are ignored here; real Vault asks the installed permission plugin for a
            // player's groups.
            primaryGroups.putIfAbsent(player.getUniqueId(), group);
        }

        @Override
        public boolean playerHas(Player player, String permission) {
            return permissions.getOrDefault(player.getUniqueId(), Set.of()).contains(permission);
        }

        @Override
        public String getPrimaryGroup(Player player) {
            return primaryGroups.get(player.getUniqueId());
        }
    }
}
