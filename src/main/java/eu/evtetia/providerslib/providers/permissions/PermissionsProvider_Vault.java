/*
 * Reaches Vault's permission service by reflection, so nothing from Vault is needed at compile
 * time. isEnabled finds the Vault plugin, loads the Permission class through Vault's class loader,
 * fetches the registered service provider and binds the VaultAccessor interface to it. The other
 * two methods forward to that accessor.
 */
package eu.evtetia.providerslib.providers.permissions;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLib;
import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Permissions;
import eu.evtetia.providerslib.deps.shuriken.common.Ensure;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.MethodReflector;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.TargetMethod;
import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;
import eu.evtetia.providerslib.deps.shuriken.reflect.Reflect;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;

public class PermissionsProvider_Vault extends Permissions {
	private VaultAccessor vaultAccessor;
	@Inject
	@ProvidersLibInternal
	private PluginManager pluginManager;
	@Inject
	@ProvidersLibInternal
	private Server server;

	@Override
	public boolean isEnabled() {
		try {
			final Plugin vault = Ensure.notNull(pluginManager.getPlugin("Vault"), "Vault not found");
			// Loaded through Vault's own class loader because the Permission class belongs to the
			// Vault plugin and may not be visible from this library's loader.
			final ClassWrapper<?> permissionClass = Ensure.ensurePresent(
					Reflect.getClass("net.milkbowl.vault.permission.Permission", vault.getClass().getClassLoader()),
					"net.milkbowl.vault.permission.Permission class not found"
			);
			final RegisteredServiceProvider<?> permissionProvider = Ensure.notNull(
					server.getServicesManager().getRegistration(permissionClass.getWrappedClass()),
					"net.milkbowl.vault.permission.Permission has no registration"
			);
			// The provider object is wrapped as it stands, so calls go to whichever permission
			// plugin has registered with Vault.
			final ClassWrapper<?> wrapPermissionProvider = Reflect.wrapInstance(permissionProvider.getProvider());

			// All in one look for required methods. Only set on success, so the accessor methods
			// must not be used unless isEnabled returned true.
			this.vaultAccessor = MethodReflector.newInstance(
					wrapPermissionProvider,
					VaultAccessor.class
			).getReflector();
			return true;
		} catch (Exception e) {
			// Any exception during the lookup leaves vaultAccessor unset and reports the provider
			// as disabled; the stack trace is printed only in debug mode.
			if(ProvidersLib.DEBUG) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean playerHas(Player player, String permission) {
		return vaultAccessor.playerHas(player, permission);
	}

	@Override
	public String playerGetPrimaryGroup(Player player) {
		return vaultAccessor.playerGetPrimaryGroup(player);
	}

	public interface VaultAccessor {
		boolean playerHas(Player player, String permission);
		@TargetMethod("getPrimaryGroup")
		String playerGetPrimaryGroup(Player player);
	}
}
