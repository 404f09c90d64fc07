/*
 * Starts the library in two steps. A root Guice injector holds this plugin, the server and its
 * plugin manager under @ProvidersLibInternal. A child injector is then built whose module calls
 * choose once per API. Each choose builds the listed providers from the root injector in order,
 * keeps the first that loads and reports enabled, registers it with the ServicesManager and binds
 * it in the child. The child injector then goes to a StubsManager, which needs those bindings to
 * fill the stubs' static fields, and onDisable hands control back to it.
 */
package eu.evtetia.providerslib;

import com.google.inject.Binder;
import com.google.inject.Guice;
import com.google.inject.Injector;

import eu.evtetia.providerslib.api.Actionbar;
import eu.evtetia.providerslib.api.Permissions;
import eu.evtetia.providerslib.api.Spawnpoint;
import eu.evtetia.providerslib.api.Vanish;
import eu.evtetia.providerslib.providers.actionbar.ActionbarProvider_Spigot;
import eu.evtetia.providerslib.providers.permissions.PermissionsProvider_LuckPerms;
import eu.evtetia.providerslib.providers.permissions.PermissionsProvider_SuperPerms;
import eu.evtetia.providerslib.providers.permissions.PermissionsProvider_Vault;
import eu.evtetia.providerslib.providers.spawnpoint.SpawnpointProvider_Bukkit;
import eu.evtetia.providerslib.providers.spawnpoint.SpawnpointProvider_Multiverse;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_Essentials;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_SuperVanish;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_VanishNoPacket;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_noop;

import java.util.function.Predicate;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Picks, for each API, the first provider whose backing plugin is installed, and registers it with
 * the server's ServicesManager under its API class.
 */
public class ProvidersLib extends JavaPlugin {
    /**
     * Set by -Dproviderslib.debug=true: prints why providers are passed over, and the stubs.
     */
    public static final boolean DEBUG = Boolean.getBoolean("providerslib.debug");
    private StubsManager stubsManager;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when the data folder has none, so an existing file,
        // such as one that turns a workaround off, is kept.
        saveDefaultConfig();
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Plugin.class).annotatedWith(ProvidersLibInternal.class).toInstance(this);
            binder.bind(Server.class).annotatedWith(ProvidersLibInternal.class).toInstance(getServer());
            binder.bind(PluginManager.class).annotatedWith(ProvidersLibInternal.class)
                    .toInstance(getServer().getPluginManager());
        });
        // The chosen providers are bound under their API classes, for the stubs that call them
        Injector providers = injector.createChildInjector(binder -> {
            // Lists run from most to least preferred; with no permissions plugin installed,
            // LuckPerms and Vault are passed over and SuperPerms is used.
            choose(binder, injector, Permissions.class, Permissions::isEnabled,
                    PermissionsProvider_LuckPerms.class, PermissionsProvider_Vault.class,
                    PermissionsProvider_SuperPerms.class);
            choose(binder, injector, Spawnpoint.class, Spawnpoint::isEnabled,
                    SpawnpointProvider_Multiverse.class, SpawnpointProvider_Bukkit.class);
            choose(binder, injector, Vanish.class, Vanish::isEnabled,
                    VanishProvider_Essentials.class, VanishProvider_SuperVanish.class,
                    VanishProvider_VanishNoPacket.class, VanishProvider_noop.class);
            choose(binder, injector, Actionbar.class, Actionbar::isEnabled, ActionbarProvider_Spigot.class);
        });
        // Must come after the child injector, since static injection of the stub classes reads the
        // providers bound there.
        stubsManager = new StubsManager();
        stubsManager.enable(providers, getServer());
    }

    @Override
    public void onDisable() {
        stubsManager.disable();
    }

    /**
     * Registers and binds the first enabled provider.
     */
    @SafeVarargs
    private <T> void choose(Binder binder, Injector injector, Class<T> api, Predicate<T> enabled,
                            Class<? extends T>... providers) {
        for(Class<? extends T> providerClass : providers) {
            try {
                // Built from the parent injector, as the child is still being configured; a
                // missing backing plugin surfaces here or in isEnabled as an exception or
                // LinkageError.
                T provider = injector.getInstance(providerClass);
                if(enabled.test(provider)) {
                    getLogger().info(String.format("Using %s for %s", providerClass.getSimpleName(), api.getSimpleName()));
                    getServer().getServicesManager().register(api, provider, this, ServicePriority.Normal);
                    // Only a chosen provider is bound; if none is, the API has no binding in the
                    // child injector.
                    binder.bind(api).toInstance(provider);
                    return;
                }
            } catch (Exception | LinkageError e) {
                // A provider whose backing plugin is not installed may not even load
                if(DEBUG) e.printStackTrace();
            }
        }
        getLogger().warning("No provider for " + api.getSimpleName());
    }
}
