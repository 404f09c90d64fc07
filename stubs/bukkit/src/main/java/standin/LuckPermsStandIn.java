// Stand-in of the LuckPerms plugin: users with permission values and a primary group, through
// the called parts of the real luckperms-api.
package standin;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import me.lucko.luckperms.LuckPerms;
import me.lucko.luckperms.api.Contexts;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.Tristate;
import me.lucko.luckperms.api.User;
import me.lucko.luckperms.api.caching.PermissionData;
import me.lucko.luckperms.api.caching.UserData;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LuckPermsStandIn extends JavaPlugin {
    private final Map<UUID, Map<String, Boolean>> permissions = new HashMap<>();
    private final Map<UUID, String> primaryGroups = new HashMap<>();

    public void setPermission(Player player, String permission, boolean value) {
        permissions.computeIfAbsent(player.getUniqueId(), uuid -> new HashMap<>()).put(permission, value);
    }

    public void setPrimaryGroup(Player player, String group) {
        setPermission(player, "group." + group, true);
        primaryGroups.put(player.getUniqueId(), group);
    }

    /**
     * Registers the API for LuckPerms.getApiSafe(), as LuckPerms does.
     */
    @Override
    public void onEnable() {
        // Contexts here are always global, where LuckPerms computes the player's current contexts.
        LuckPermsApi api = implement(LuckPermsApi.class, Map.of(
                "getUserSafe", args -> Optional.ofNullable(user((UUID) args[0])),
                "getContextForUser", args -> Optional.of(Contexts.global())));
        try {
            Method register = LuckPerms.class.getDeclaredMethod("registerProvider", LuckPermsApi.class);
            register.setAccessible(true);
            register.invoke(null, api);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private User user(UUID uuid) {
        Map<String, Boolean> values = permissions.get(uuid);
        if(values == null) return null;
        PermissionData data = implement(PermissionData.class, Map.of(
                "getPermissionValue", args -> Tristate.fromNullableBoolean(values.get((String) args[0]))));
        UserData cachedData = implement(UserData.class, Map.of("getPermissionData", args -> data));
        return implement(User.class, Map.of("getCachedData", args -> cachedData,
                "getPrimaryGroup", args -> primaryGroups.getOrDefault(uuid, "default")));
    }

    private static <T> T implement(Class<T> type, Map<String, Function<Object[], Object>> methods) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Function<Object[], Object> body = methods.get(method.getName());
            // Any API method not listed in the map throws here, unlike the full LuckPerms API.
            if(body == null) throw new UnsupportedOperationException(method.getName());
            return body.apply(args);
        }));
    }
}
