/*
 * Defines generated classes in a private loader that delegates to the given parent. For each stub
 * it makes a subclass of AbstractFakePlugin in that same loader, and it writes such plugins
 * straight into SimplePluginManager's private plugins list and lookupNames map by reflection.
 * Because the fake plugin's class shares the stub's loader, code holding the plugin can load the
 * stub through getClass().getClassLoader().
 */
package eu.evtetia.providerslib.utils.fakeplugin;

import eu.evtetia.providerslib.deps.asm.ClassWriter;
import eu.evtetia.providerslib.deps.asm.Type;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.ClassTools;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;

import static eu.evtetia.providerslib.deps.asm.Opcodes.*;

/**
 * Defines stub classes, and puts fake plugins of classes made beside them into the plugin manager.
 */
public class FakePluginFactory {
    private final PluginManager pluginManager;
    private final StubClassLoader classLoader;

    public FakePluginFactory(PluginManager pluginManager, ClassLoader parent) {
        this.pluginManager = pluginManager;
        this.classLoader = new StubClassLoader(parent);
    }

    public Class<?> defineClass(String name, byte[] bytes) {
        return classLoader.define(name, bytes);
    }

    /**
     * A fake plugin whose class loader holds providedClass; description may be null.
     */
    public AbstractFakePlugin newPlugin(String name, PluginDescriptionFile description, String providedClass) {
        // A name already defined in this loader makes defineClass throw a LinkageError, so each
        // providedClass gives one fake plugin per factory.
        String className = providedClass + "$FakePlugin";
        ClassWriter cw = new ClassWriter(0);
        cw.visit(V1_8, ACC_PUBLIC|ACC_SUPER, ClassTools.unqualifyName(className), null,
                Type.getInternalName(AbstractFakePlugin.class), null);
        // Only the no-argument constructor is generated, which getConstructor() below relies on.
        ClassTools.generateSimpleSuperConstructor(cw, AbstractFakePlugin.class);
        cw.visitEnd();
        try {
            AbstractFakePlugin plugin = (AbstractFakePlugin) defineClass(className, cw.toByteArray())
                    .getConstructor().newInstance();
            // Without a description, one is made with version stub and the generated class as
            // main.
            plugin.description = description != null ? description : new PluginDescriptionFile(name, "stub", className);
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the fake plugin " + name, e);
        }
    }

    public void addPlugin(AbstractFakePlugin plugin) {
        this.<List<Plugin>>field("plugins").add(plugin);
        // Both need updating: the list backs getPlugins, and getPlugin looks names up in
        // lookupNames.
        this.<Map<String, Plugin>>field("lookupNames").put(plugin.getName(), plugin);
    }

    public void removePlugin(AbstractFakePlugin plugin) {
        this.<List<Plugin>>field("plugins").remove(plugin);
        // The two-argument remove only drops the entry while it still maps to this plugin.
        this.<Map<String, Plugin>>field("lookupNames").remove(plugin.getName(), plugin);
    }

    /**
     * Bukkit has no public way to add a plugin.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(String name) {
        try {
            // Assumes pluginManager is a SimplePluginManager; for another class, field.get throws
            // IllegalArgumentException, which is not wrapped.
            Field field = SimplePluginManager.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(pluginManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("SimplePluginManager has no field " + name, e);
        }
    }

    /**
     * Exists only to reach the protected ClassLoader.defineClass.
     */
    private static final class StubClassLoader extends ClassLoader {
        StubClassLoader(ClassLoader parent) {
            super(parent);
        }

        Class<?> define(String name, byte[] bytes) {
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
