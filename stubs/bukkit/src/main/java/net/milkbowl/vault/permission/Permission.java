// Stand-in of Vault's permission API: only what this project calls.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract boolean playerHas(Player player, String permission);

    public abstract String getPrimaryGroup(Player player);
}
