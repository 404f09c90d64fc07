/*
 * Passes spawn points to Multiverse-Core through reflection, so the library compiles without it.
 * isEnabled finds the plugin, loads its core, world manager and world classes through the plugin's
 * class loader, and checks that the expected supertype and methods exist. It then binds two
 * accessor interfaces, one to the plugin instance and one to the world manager that the plugin
 * returns. Each get or set call asks the world manager for the world's Multiverse object and binds
 * a new accessor to it before calling the spawn method.
 */
package eu.evtetia.providerslib.providers.spawnpoint;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLib;
import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Spawnpoint;
import eu.evtetia.providerslib.deps.shuriken.common.Ensure;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.MethodReflector;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector.TargetMethod;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.ClassDescriptor;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.MethodDescriptor;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.validate.Validate;
import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;
import eu.evtetia.providerslib.deps.shuriken.reflect.Reflect;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SpawnpointProvider_Multiverse extends Spawnpoint {
	private static final String MVC = "com.onarandombox.MultiverseCore.MultiverseCore";
	private static final String MVWM = "com.onarandombox.MultiverseCore.api.MVWorldManager";
	private static final String MVW = "com.onarandombox.MultiverseCore.api.MultiverseWorld";
	/**
	 * JVM method descriptors: the first is a method with no arguments that returns the world
	 * manager, and the second takes a Bukkit World and returns a Multiverse world.
	 */
	private static final String GETMVWM = "()Lcom/onarandombox/MultiverseCore/api/MVWorldManager;";
	private static final String GETMVW = "(Lorg/bukkit/World;)Lcom/onarandombox/MultiverseCore/api/MultiverseWorld;";

	@Inject
	@ProvidersLibInternal
	private PluginManager pluginManager;

	private MultiversePluginAccessor multiversePluginAccessor;
	private MultiverseWorldManagerAccessor multiverseWorldManagerAccessor;

	@Override
	public boolean isEnabled() {
		try {
			final Plugin mvcPlugin = Ensure.notNull(pluginManager.getPlugin("Multiverse-Core"), "Multiverse-Core not found");
			final String err = "MultiverseCore API changed?";
			final ClassWrapper<?> mvcClass = Ensure.ensurePresent(
					Reflect.getClass(MVC, mvcPlugin.getClass().getClassLoader()),
					err
			);
			final ClassWrapper<?> mvwmClass = Ensure.ensurePresent(
					Reflect.getClass(MVWM, mvcPlugin.getClass().getClassLoader()),
					err
			);
			final ClassWrapper<?> mvwClass = Ensure.ensurePresent(
					Reflect.getClass(MVW, mvcPlugin.getClass().getClassLoader()),
					err
			);

			// These checks come before any accessor is built, so a mismatched API shows up inside
			// this try and disables the provider rather than surfacing on a later spawn call.
			Validate.checkClass(ClassDescriptor.ofWrapped(mvcClass, JavaPlugin.class));
			Validate.checkMethods(mvcClass, MethodDescriptor.ofWrapped("getMVWorldManager", mvwmClass));
			Validate.checkMethods(mvwmClass, MethodDescriptor.ofWrapped("getMVWorld", mvwClass, World.class));
			Validate.checkMethods(mvwClass,
					MethodDescriptor.of("getSpawnLocation", Location.class),
					MethodDescriptor.of("setSpawnLocation", void.class, Location.class));

			// MultiverseCore plugin accessor
			mvcClass.setClassInstance(mvcPlugin);
			// Built after setClassInstance has bound the wrapper to the plugin object, so its
			// calls go to that instance; the world manager wrapper below is bound the same way,
			// using the object this accessor returns.
			this.multiversePluginAccessor = MethodReflector.newInstance(mvcClass, MultiversePluginAccessor.class)
					.getReflector();

			// Well, need to get MVWorldManager now
			mvwmClass.setClassInstance(multiversePluginAccessor.getMVWorldManager());
			this.multiverseWorldManagerAccessor = MethodReflector.newInstance(mvwmClass, MultiverseWorldManagerAccessor.class)
					.getReflector();

			return true;
		} catch (Exception e) {
			// Any failure reports the provider as disabled and may leave the accessor fields null,
			// so the spawn methods must not be used after a false return; the trace is printed
			// only in debug mode.
			if (ProvidersLib.DEBUG) {
				e.printStackTrace();
			}
			return false;
		}
	}

	private MultiverseWorldAccessor getMVWorld(World world) {
		// Each world has its own Multiverse object, so a new accessor is reflected on every call
		// rather than cached.
		Object mvWorld = multiverseWorldManagerAccessor.getMVWorld(world);
		return MethodReflector.newInstance(Reflect.wrapInstance(mvWorld), MultiverseWorldAccessor.class).getReflector();
	}

	@Override
	public Location getSpawnpoint(World world) {
		return getMVWorld(world).getSpawnLocation();
	}

	@Override
	public void setSpawnpoint(World world, Location location) {
		getMVWorld(world).setSpawnLocation(location);
	}

	/**
	 * A descriptor pins the exact signature, because the real return types are Multiverse classes
	 * that these interfaces can only declare as Object.
	 */
	public interface MultiversePluginAccessor {
		@TargetMethod(desc = GETMVWM)
		Object getMVWorldManager();
	}

	public interface MultiverseWorldManagerAccessor {
		@TargetMethod(desc = GETMVW)
		Object getMVWorld(World world);
	}

	/**
	 * There are no annotations here: these names and Location signatures match the methods
	 * validated in isEnabled.
	 */
	public interface MultiverseWorldAccessor {
		Location getSpawnLocation();
		void setSpawnLocation(Location location);
	}
}
