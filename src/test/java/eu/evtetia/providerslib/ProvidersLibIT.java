package eu.evtetia.providerslib;

import eu.evtetia.providerslib.api.Actionbar;
import eu.evtetia.providerslib.api.Permissions;
import eu.evtetia.providerslib.api.Spawnpoint;
import eu.evtetia.providerslib.api.Vanish;
import eu.evtetia.providerslib.providers.actionbar.ActionbarProvider_Spigot;
import eu.evtetia.providerslib.providers.permissions.PermissionsProvider_SuperPerms;
import eu.evtetia.providerslib.providers.spawnpoint.SpawnpointProvider_Bukkit;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_noop;
import eu.evtetia.providerslib.utils.fakeplugin.AbstractFakePlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Example;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

import static org.junit.jupiter.api.Assertions.*;

class ProvidersLibIT {
    @TempDir
    File folder;
    StandInServer server;
    StandInWorld world;
    StandInPlayer alice;
    StandInPlayer bob;
    Plugin plugin;

    /**
     * Runs the built plugin jar on a stand-in server over the same folder, as the example does.
     */
    void start(String... standIns) throws Exception {
        server = new StandInServer(folder);
        world = server.addWorld("world");
        alice = server.addPlayer("Alice");
        bob = server.addPlayer("Bob");
        for(String standIn : standIns) {
            Example.install(server, standIn);
        }
        plugin = server.getPluginManager().loadPlugin(new File("target/ProvidersLib.jar"));
        server.getPluginManager().enablePlugin(plugin);
    }

    <T> T provider(Class<T> api) {
        return server.getServicesManager().getRegistration(api).getProvider();
    }

    @Test
    void startRegistersAProviderForEachApiAndAFakeActionBarAPIUntilDisabled() throws Exception {
        start();
        assertInstanceOf(PermissionsProvider_SuperPerms.class, provider(Permissions.class));
        assertInstanceOf(SpawnpointProvider_Bukkit.class, provider(Spawnpoint.class));
        assertInstanceOf(VanishProvider_noop.class, provider(Vanish.class));
        assertInstanceOf(ActionbarProvider_Spigot.class, provider(Actionbar.class));
        assertInstanceOf(AbstractFakePlugin.class, server.getPluginManager().getPlugin("ActionBarAPI"));
        assertTrue(server.getPluginManager().isPluginEnabled("ActionBarAPI"));
        server.getPluginManager().disablePlugin(plugin);
        assertFalse(server.getPluginManager().isPluginEnabled("ActionBarAPI"));
    }

    @Test
    void superPermsAndNoopVanish() throws Exception {
        start();
        alice.addPermission("kit.use");
        Permissions permissions = provider(Permissions.class);
        assertTrue(permissions.playerHas(alice, "kit.use"));
        assertFalse(permissions.playerHas(alice, "kit.admin"));
        assertNull(permissions.playerGetPrimaryGroup(alice));
        provider(Vanish.class).setVanished(alice, true);
        assertFalse(provider(Vanish.class).isVanished(alice));
    }

    @Test
    void bukkitSpawnpointKeepsYawAndPitchAcrossARestart() throws Exception {
        start();
        assertSame(world.getSpawnLocation(), provider(Spawnpoint.class).getSpawnpoint(world));
        provider(Spawnpoint.class).setSpawnpoint(world, new Location(world, 10.5, 65, -3.25, 90f, -15f));
        server.getPluginManager().disablePlugin(plugin);

        start();
        assertSpawn(List.of(10.5, 65.0, -3.25, 90.0, -15.0), provider(Spawnpoint.class).getSpawnpoint(world));
    }

    @Test
    void bukkitSpawnpointWithoutTheWorkaroundIsTheWorldSpawn() throws Exception {
        File dataFolder = new File(folder, "ProvidersLib");
        Files.createDirectories(dataFolder.toPath());
        Files.writeString(new File(dataFolder, "config.yml").toPath(), "bukkit-spawn-angle-quirk-workaround: false");
        start();
        provider(Spawnpoint.class).setSpawnpoint(world, new Location(world, 10.5, 65, -3.25, 90f, -15f));
        assertSpawn(List.of(10.0, 65.0, -4.0, 0.0, 0.0), provider(Spawnpoint.class).getSpawnpoint(world));
        assertFalse(new File(dataFolder, "spawnpoint.yml").exists());
    }

    static void assertSpawn(List<Double> expected, Location spawn) {
        assertEquals(expected, List.of(spawn.getX(), spawn.getY(), spawn.getZ(), (double) spawn.getYaw(),
                (double) spawn.getPitch()));
    }

    @Test
    void actionbarIsShownEverySecondOfItsDurationAndBroadcastToAll() throws Exception {
        start();
        Actionbar actionbar = provider(Actionbar.class);
        actionbar.sendActionbar(alice, "a");
        actionbar.sendActionbar(alice, "b", 3);
        actionbar.broadcastActionbar("c");
        actionbar.broadcastActionbar("d", 2);
        server.tick(100);
        assertEquals(List.of("a", "b", "c", "d", "b", "d", "b"), alice.getActionBars());
        assertEquals(List.of("c", "d", "d"), bob.getActionBars());
    }

    @Test
    void actionBarAPIStubReachesTheActionbarWithTicksAsSeconds() throws Exception {
        start();
        Class<?> stub = server.getPluginManager().getPlugin("ActionBarAPI").getClass().getClassLoader()
                .loadClass("com.connorlinfoot.actionbarapi.ActionBarAPI");
        stub.getMethod("sendActionBar", Player.class, String.class).invoke(null, alice, "a");
        stub.getMethod("sendActionBar", Player.class, String.class, int.class).invoke(null, alice, "b", 40);
        stub.getMethod("sendActionBarToAllPlayers", String.class).invoke(null, "c");
        stub.getMethod("sendActionBarToAllPlayers", String.class, int.class).invoke(null, "d", 59);
        server.tick(100);
        assertEquals(List.of("a", "b", "c", "d", "b", "d"), alice.getActionBars());
        assertEquals(List.of("c", "d", "d"), bob.getActionBars());
    }
}
