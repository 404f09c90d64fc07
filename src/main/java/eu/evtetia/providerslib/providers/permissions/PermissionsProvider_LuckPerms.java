/*
 * Answers permission checks and primary-group lookups through the LuckPerms API, which isEnabled
 * fetches and caches only when the LuckPerms plugin is enabled and the API can be obtained.
 */
package eu.evtetia.providerslib.providers.permissions;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Permissions;

import java.util.Optional;

import me.lucko.luckperms.LuckPerms;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.User;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class PermissionsProvider_LuckPerms extends Permissions {
	@Inject
	@ProvidersLibInternal
	private PluginManager pluginManager;
	/**
	 * Set only by a successful isEnabled, and the query methods use it directly, so they must not
	 * run before isEnabled has returned true.
	 */
	private LuckPermsApi luckPermsApi;

	@Override
	public boolean isEnabled() {
		Optional<LuckPermsApi> luckPermsApiOptional = LuckPerms.getApiSafe();
		if(pluginManager.isPluginEnabled("LuckPerms") && luckPermsApiOptional.isPresent()) {
			luckPermsApi = luckPermsApiOptional.get();
			return true;
		}
		return false;
	}

	@Override
	public boolean playerHas(Player player, String permission) {
		Optional<User> user = luckPermsApi.getUserSafe(player.getUniqueId());
		// Returns false when the user is not loaded or LuckPerms has no context for them;
		// otherwise it reads the cached permission value for the user's current contexts.
		return user.map(u -> luckPermsApi.getContextForUser(u)
				.map(contexts -> u.getCachedData().getPermissionData(contexts)
						.getPermissionValue(permission)
						.asBoolean()).orElse(false)).orElse(false);
	}

	@Override
	public String playerGetPrimaryGroup(Player player) {
		Optional<User> user = luckPermsApi.getUserSafe(player.getUniqueId());
		// Null when the user is not loaded.
		return user.map(User::getPrimaryGroup).orElse(null);
	}
}
