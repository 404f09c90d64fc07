/*
 * A fallback that always reports itself enabled, passes checks to Bukkit's own
 * Player.hasPermission and has no primary group, so it returns null.
 */
package eu.evtetia.providerslib.providers.permissions;

import eu.evtetia.providerslib.api.Permissions;

import org.bukkit.entity.Player;

public class PermissionsProvider_SuperPerms extends Permissions {
	@Override
	public boolean playerHas(Player player, String permission) {
		return player.hasPermission(permission);
	}

	@Override
	public String playerGetPrimaryGroup(Player player) {
		return null;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}
