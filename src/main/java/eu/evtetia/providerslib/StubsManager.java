package eu.evtetia.providerslib;

import com.google.inject.Injector;

import eu.evtetia.providerslib.stubs.AbstractStubClassGenerator;
import eu.evtetia.providerslib.stubs.ActionBarAPIStub;
import eu.evtetia.providerslib.utils.fakeplugin.FakePluginFactory;

import java.util.Collections;
import java.util.List;

import org.bukkit.Server;

/**
 * Installs the stub classes of other plugins' APIs, each with a fake plugin of that plugin's name.
 */
public class StubsManager {
    /**
     * Static, and replaced on each enable; null before the first one.
     */
    private static FakePluginFactory fakePluginFactory;
    private final List<AbstractStubClassGenerator> generators = Collections.singletonList(new ActionBarAPIStub());

    public static FakePluginFactory getFakePluginFactory() {
        return fakePluginFactory;
    }

    /**
     * The injector binds the providers under their API classes.
     */
    public void enable(Injector injector, Server server) {
        fakePluginFactory = new FakePluginFactory(server.getPluginManager(), getClass().getClassLoader());
        for(AbstractStubClassGenerator generator : generators) {
            // Defined in the factory's own loader, whose parent is this plugin's loader, so the
            // stub sees the API classes.
            Class<?> stubClass = fakePluginFactory.defineClass(generator.getProvidedClass(), generator.generate());
            // Only fills the stub's static injected fields from the chosen providers.
            injector.createChildInjector(binder -> binder.requestStaticInjection(stubClass));
            generator.injectPlugin();
        }
    }

    public void disable() {
        // Only the fake plugins are taken out.
        generators.forEach(AbstractStubClassGenerator::uninjectPlugin);
    }
}
