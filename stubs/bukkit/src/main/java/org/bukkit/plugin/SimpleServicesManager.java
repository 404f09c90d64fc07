// Stand-in of the Bukkit API: only what this project calls.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class SimpleServicesManager implements ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new ArrayList<>();

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @Override
    public void unregisterAll(Plugin plugin) {
        providers.removeIf(registration -> registration.getPlugin() == plugin);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // Returns the earliest registration for the service; Bukkit returns the one of highest
        // priority.
        return (RegisteredServiceProvider<T>) providers.stream().filter(registration -> registration.getService() == service)
                .findFirst().orElse(null);
    }
}
