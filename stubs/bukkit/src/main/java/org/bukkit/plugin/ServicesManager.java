// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    void unregisterAll(Plugin plugin);

    /**
     * The registration of the highest priority, or null.
     */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
