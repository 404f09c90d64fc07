package eu.evtetia.providerslib.utils.fakeplugin;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * A plugin that the server did not load, under another plugin's name.
 */
public abstract class AbstractFakePlugin implements Plugin {
    /**
     * Set by FakePluginFactory right after construction; getName throws until then.
     */
    PluginDescriptionFile description;

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public boolean isEnabled() {
        // Always true. It stops counting as enabled only when it is taken out of the plugin
        // manager.
        return true;
    }
}
