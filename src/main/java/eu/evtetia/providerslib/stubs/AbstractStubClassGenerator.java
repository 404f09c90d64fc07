/*
 * Base for classes that generate the bytecode of a replacement class and register a fake plugin
 * for it. Subclasses supply generate; injectPlugin creates a fake plugin under the overridden
 * plugin's name, offering the provided class, and adds it to the factory, while uninjectPlugin
 * removes it again if injectPlugin ran.
 */
package eu.evtetia.providerslib.stubs;

import eu.evtetia.providerslib.StubsManager;
import eu.evtetia.providerslib.utils.fakeplugin.AbstractFakePlugin;

import java.beans.ConstructorProperties;

/**
 * Stub class generator
 */
public abstract class AbstractStubClassGenerator {
    protected AbstractFakePlugin fakePlugin;
    protected final String providedClass;
    protected final String overriddenPlugin;
    public abstract byte[] generate();
    public void injectPlugin() {
        fakePlugin = StubsManager.getFakePluginFactory().newPlugin(getOverriddenPlugin(),
                null, getProvidedClass());
        StubsManager.getFakePluginFactory().addPlugin(fakePlugin);
    }

    public void uninjectPlugin() {
        if(fakePlugin != null) {
            StubsManager.getFakePluginFactory().removePlugin(fakePlugin);
        }
    }

    /**
     * Lets bean tooling map the constructor parameters to the two properties.
     */
    @ConstructorProperties({"providedClass", "overriddenPlugin"})
    public AbstractStubClassGenerator(String providedClass, String overriddenPlugin) {
        this.providedClass = providedClass;
        this.overriddenPlugin = overriddenPlugin;
    }

    public String getProvidedClass() {
        return providedClass;
    }

    public String getOverriddenPlugin() {
        return overriddenPlugin;
    }
}
