/*
 * Adapts VanishNoPacket to the Vanish API in two reflective hops: isEnabled wraps the loaded
 * plugin, calls its getManager method, and binds a second accessor to the returned manager object.
 * Every later call goes through that manager accessor. Unlike the other providers, no method
 * signatures are validated up front, so any exception thrown while building the accessors is what
 * makes isEnabled return false.
 */
package eu.evtetia.providerslib.providers.vanish;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLib;
import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Vanish;
import eu.evtetia.providerslib.deps.shuriken.common.Ensure;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.MethodReflector;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.TargetMethod;
import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;
import eu.evtetia.providerslib.deps.shuriken.reflect.Reflect;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * VanishNoPacket Vanish provider
 */
public class VanishProvider_VanishNoPacket extends Vanish {
    @Inject @ProvidersLibInternal
    private PluginManager pluginManager;
    private VanishNoPacketManagerAccessor vanishNoPacketManagerAccessor;

    @Override
    public boolean isEnabled() {
        try {
            Plugin plugin = Ensure.notNull(pluginManager.getPlugin("VanishNoPacket"), "VanishNoPacket not found");
            ClassWrapper<?> vanishPluginClass = Reflect.wrapInstance(plugin);
            // Short-lived accessor, used once to fetch the manager and then dropped.
            VanishNoPacketPluginAccessor pluginAccessor = MethodReflector.newInstance(vanishPluginClass,
                    VanishNoPacketPluginAccessor.class).getReflector();

            // The manager is wrapped as an object instance, so this accessor's calls act on that
            // one manager.
            this.vanishNoPacketManagerAccessor = MethodReflector.newInstance(
                    Reflect.wrapInstance(pluginAccessor.getManager()), VanishNoPacketManagerAccessor.class)
                        .getReflector();

            return true;
        } catch (Exception e) {
            if(ProvidersLib.DEBUG) e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setVanished(Player player, boolean state) {
        if(state) {
            // Both extra flags are passed as false here; the public vanish and reveal methods
            // below let callers choose them.
            this.vanishNoPacketManagerAccessor.vanish(player, false, false);
        } else {
            this.vanishNoPacketManagerAccessor.reveal(player, false, false);
        }
    }

    public void vanish(Player player, boolean flag1, boolean flag2) {
        this.vanishNoPacketManagerAccessor.vanish(player, flag1, flag2);
    }

    public void reveal(Player player, boolean flag1, boolean flag2) {
        this.vanishNoPacketManagerAccessor.reveal(player, flag1, flag2);
    }

    @Override
    public boolean isVanished(Player player) {
        return vanishNoPacketManagerAccessor.isVanished(player);
    }

    public interface VanishNoPacketManagerAccessor {
        void vanish(Player player, boolean flag1, boolean flag2);
        void reveal(Player player, boolean flag1, boolean flag2);
        boolean isVanished(Player player);
    }

    public interface VanishNoPacketPluginAccessor {
        /**
         * The descriptor names the manager's real return type, which the interface can only
         * declare as Object.
         */
        @TargetMethod(desc = "()Lorg/kitteh/vanish/VanishManager;")
        Object getManager();
    }
}
