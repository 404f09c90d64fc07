/*
 * Adapts the Essentials plugin to the Vanish API through reflection, so no Essentials type is
 * referenced directly. isEnabled has to succeed first: it finds the plugin, checks that the
 * Essentials and User classes expose the expected methods, and binds a reflector to the live
 * plugin object. Each vanish query or change then asks that reflector for the player's User object
 * and wraps it in a fresh accessor.
 */
package eu.evtetia.providerslib.providers.vanish;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLib;
import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Vanish;
import eu.evtetia.providerslib.deps.shuriken.common.Ensure;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.MethodReflector;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.TargetMethod;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.ClassDescriptor;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.MethodDescriptor;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.Validate;
import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;
import eu.evtetia.providerslib.deps.shuriken.reflect.Reflect;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Essentials Vanish provider
 */
public class VanishProvider_Essentials extends Vanish {
    /**
     * Exact JVM descriptor of getUser; the accessor declares Object as its return type because
     * User cannot be named here, so the descriptor selects the method with its real return type.
     */
    private static final String GET_USER_DESC = "(Lorg/bukkit/entity/Player;)Lcom/earth2me/essentials/User;";
    private static final String ESSENTIALS = "com.earth2me.essentials.Essentials";
    private static final String ESSENTIALS_USER = "com.earth2me.essentials.User";

    @Inject @ProvidersLibInternal
    private PluginManager pluginManager;
    /**
     * Null until isEnabled returns true; isVanished and setVanished dereference it and throw
     * NullPointerException before that.
     */
    private EssentialsPluginAccessor essentialsPlugin;
    
    @Override
    public boolean isEnabled() {
        try {
            Plugin essPlugin = Ensure.notNull(pluginManager.getPlugin("Essentials"), "Essentials not found");
            String err = "Effectials API changed?";
            ClassWrapper<?> essentialsClass = Ensure.ensurePresent(Reflect.getClass(ESSENTIALS), err);
            ClassWrapper<?> essentialsUserClass = Ensure.ensurePresent(Reflect.getClass(ESSENTIALS_USER), err);

            // Each check throws on a mismatch, which lands in the catch below, so the provider
            // reports itself disabled instead of failing later on a call.
            Validate.checkClass(ClassDescriptor.ofWrapped(essentialsClass, JavaPlugin.class));
            Validate.checkMethods(essentialsClass, MethodDescriptor.ofWrapped("getUser", essentialsUserClass, Player.class));
            Validate.checkMethods(essentialsUserClass,
                    MethodDescriptor.of("isVanished", boolean.class),
                    MethodDescriptor.of("setVanished", void.class, boolean.class));

            // Bound before the reflector is built so getUser calls go to this loaded plugin
            // instance.
            essentialsClass.setClassInstance(essPlugin);
            essentialsPlugin = MethodReflector.newInstance(essentialsClass, EssentialsPluginAccessor.class)
                    .getReflector();

            return true;
        } catch (Exception e) {
            // Any failure in the lookups or checks yields false; the stack trace is printed only
            // in debug mode.
            if(ProvidersLib.DEBUG) e.printStackTrace();
        }
        return false;
    }

    private EssentialsUserAccessor getUser(Player player) {
        // A new wrapper and reflector are built on every call, since each player has its own User
        // object.
        ClassWrapper<?> essUser = Reflect.wrapInstance(essentialsPlugin.getUser(player));
        return MethodReflector.newInstance(essUser, EssentialsUserAccessor.class).getReflector();
    }

    @Override
    public boolean isVanished(Player player) {
        return getUser(player).isVanished();
    }

    @Override
    public void setVanished(Player player, boolean state) {
        getUser(player).setVanished(state);
    }

    public interface EssentialsUserAccessor {
        boolean isVanished();
        void setVanished(boolean state);
    }

    public interface EssentialsPluginAccessor {
        @TargetMethod(desc = GET_USER_DESC)
        Object getUser(Player player);
    }
}
