/*
 * Adapts SuperVanish or PremiumVanish to the Vanish API by reflecting on their VanishAPI class.
 * isEnabled finds whichever plugin is loaded, verifies the three expected methods and builds one
 * accessor over the class. setVanished, isVanished and the two helpers then call through that
 * accessor, which stays null if isEnabled was never called or failed.
 */
package eu.evtetia.providerslib.providers.vanish;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLib;
import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Vanish;
import eu.evtetia.providerslib.deps.shuriken.common.Ensure;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.MethodReflector;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.TargetMethod;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.MethodDescriptor;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.Validate;
import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;
import eu.evtetia.providerslib.deps.shuriken.reflect.Reflect;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * SuperVanish Vanish provider
 */
public class VanishProvider_SuperVanish extends Vanish {
    @Inject @ProvidersLibInternal
    private PluginManager pluginManager;
    private SuperVanishAccessor accessor;

    @Override
    public boolean isEnabled() {
        try {
            Plugin vanishPlugin;
            // PremiumVanish is looked up first; thanks to short-circuiting, SuperVanish is only
            // queried when PremiumVanish is absent, and vanishPlugin ends up holding whichever one
            // was found.
            Ensure.ensureCondition((vanishPlugin = pluginManager.getPlugin("PremiumVanish")) != null ||
                            (vanishPlugin = pluginManager.getPlugin("SuperVanish")) != null,
                    "SuperVanish/PremiumVanish not found");
            // Resolved through the found plugin's class loader, so the class is looked up where
            // that plugin defined it.
            ClassWrapper<?> vanishAPIClass = Ensure.ensurePresent(
                    Reflect.getClass("de.myzelyam.api.vanish.VanishAPI", vanishPlugin.getClass().getClassLoader()),
                    "de.myzelyam.api.vanish.VanishAPI class not found!");

            Validate.checkMethods(vanishAPIClass,
                    MethodDescriptor.of("isInvisible", boolean.class, Player.class),
                    MethodDescriptor.of("hidePlayer", void.class, Player.class),
                    MethodDescriptor.of("showPlayer", void.class, Player.class));

            this.accessor = MethodReflector.newInstance(vanishAPIClass, SuperVanishAccessor.class)
                    .getReflector();

            return true;
        } catch (Exception e) {
            if(ProvidersLib.DEBUG) e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setVanished(Player player, boolean state) {
        // true maps to hidePlayer and false to showPlayer, the two state-changing calls checked
        // for in isEnabled.
        if(state) {
            accessor.hidePlayer(player);
        } else {
            accessor.showPlayer(player);
        }
    }

    @Override
    public boolean isVanished(Player player) {
        return accessor.isVanished(player);
    }

    public void hidePlayer(Player player) {
        accessor.hidePlayer(player);
    }

    public void showPlayer(Player player) {
        accessor.showPlayer(player);
    }

    public interface SuperVanishAccessor {
        /**
         * The isVanished name used here is routed to the API's isInvisible method.
         */
        @TargetMethod("isInvisible") boolean isVanished(Player player);
        void hidePlayer(Player player);
        void showPlayer(Player player);
    }
}
