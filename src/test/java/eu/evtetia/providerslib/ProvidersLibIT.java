/*
 * Integration tests that load the built plugin jar into a fresh test server in a temporary folder,
 * after installing whichever named plugins a test asks for. They then check which provider each
 * API got through the ServicesManager and how it behaves on two players. Tests on spawn points,
 * vanish and action bars each run through shared helpers, and the scheduler is advanced with tick
 * to let timed tasks run.
 */
package eu.evtetia.providerslib;

import eu.evtetia.providerslib.api.Actionbar;
import eu.evtetia.providerslib.api.Permissions;
import eu.evtetia.providerslib.api.Spawnpoint;
import eu.evtetia.providerslib.api.Vanish;
import eu.evtetia.providerslib.providers.actionbar.ActionbarProvider_Spigot;
import eu.evtetia.providerslib.providers.permissions.PermissionsProvider_LuckPerms;
import eu.evtetia.providerslib.providers.permissions.PermissionsProvider_SuperPerms;
import eu.evtetia.providerslib.providers.permissions.PermissionsProvider_Vault;
import eu.evtetia.providerslib.providers.spawnpoint.SpawnpointProvider_Bukkit;
import eu.evtetia.providerslib.providers.spawnpoint.SpawnpointProvider_Multiverse;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_Essentials;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_SuperVanish;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_VanishNoPacket;
import eu.evtetia.providerslib.providers.vanish.VanishProvider_noop;
import eu.evtetia.providerslib.utils.fakeplugin.AbstractFakePlugin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kitteh.vanish.VanishManager;

import standin.Example;
import standin.LuckPermsStandIn;
import standin.StandInPlayer;
import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.*;

class ProvidersLibIT {
    /**
     * A new folder per test; ProvidersLib's data folder lies inside it, as the config path below
     * shows.
     */
    @TempDir
    File folder;
    StandInServer server;
    World world;
    StandInPlayer alice;
    StandInPlayer bob;
    Plugin plugin;
    Location spawn;

    /**
     * Also called mid-test to set up a new server on the same folder, which acts as a restart.
     */
    @BeforeEach
    void server() {
        server = new StandInServer(folder);
        world = server.addWorld("world");
        alice = server.addPlayer("Alice");
        bob = server.addPlayer("Bob");
        // Fractional coordinates and nonzero yaw and pitch let the tests tell whether a whole
        // location survives.
        spawn = new Location(world, 10.5, 65, -3.25, 90f, -15f);
    }

    /**
     * Runs the built plugin jar, after the named stand-in plugins, as the example does.
     */
    void start(String... standIns) throws Exception {
        for(String standIn : standIns) {
            Example.install(server, standIn);
        }
        // Needs the jar already built, at a path relative to the working directory.
        plugin = server.getPluginManager().loadPlugin(new File("target/ProvidersLib.jar"));
        server.getPluginManager().enablePlugin(plugin);
    }

    <T> T provider(Class<T> api) {
        // A missing registration makes getRegistration return null, so this throws
        // NullPointerException.
        return server.getServicesManager().getRegistration(api).getProvider();
    }

    @Test
    void startRegistersAProviderForEachApiAndAFakeActionBarAPIUntilDisabled() throws Exception {
        start();
        // With no other plugins installed, these are the fallbacks chosen.
        assertInstanceOf(SpawnpointProvider_Bukkit.class, provider(Spawnpoint.class));
        assertInstanceOf(VanishProvider_noop.class, provider(Vanish.class));
        assertInstanceOf(ActionbarProvider_Spigot.class, provider(Actionbar.class));
        assertInstanceOf(AbstractFakePlugin.class, server.getPluginManager().getPlugin("ActionBarAPI"));
        assertTrue(server.getPluginManager().isPluginEnabled("ActionBarAPI"));
        // Disabling runs onDisable, after which ActionBarAPI no longer counts as an enabled
        // plugin.
        server.getPluginManager().disablePlugin(plugin);
        assertFalse(server.getPluginManager().isPluginEnabled("ActionBarAPI"));
    }

    void assertPermissions(Class<?> providerClass, String group) {
        Permissions permissions = provider(Permissions.class);
        assertInstanceOf(providerClass, permissions);
        assertTrue(permissions.playerHas(alice, "kit.use"));
        assertFalse(permissions.playerHas(alice, "kit.admin"));
        assertEquals(group, permissions.playerGetPrimaryGroup(alice));
    }

    @Test
    void superPermsAnswersFromThePlayer() throws Exception {
        start();
        alice.addPermission("kit.use");
        // SuperPerms has no groups, so the primary group is null.
        assertPermissions(PermissionsProvider_SuperPerms.class, null);
    }

    @Test
    void luckPermsAnswersFromItsUsers() throws Exception {
        start("LuckPerms");
        LuckPermsStandIn luckPerms = (LuckPermsStandIn) server.getPluginManager().getPlugin("LuckPerms");
        luckPerms.setPermission(alice, "kit.use", true);
        luckPerms.setPrimaryGroup(alice, "builders");
        assertPermissions(PermissionsProvider_LuckPerms.class, "builders");
        // A player LuckPerms has no group for gives null.
        assertNull(provider(Permissions.class).playerGetPrimaryGroup(bob));
    }

    @Test
    void vaultAnswersFromItsRegisteredPermission() throws Exception {
        start("Vault");
        // Cast to the concrete class, whose playerAdd and playerAddGroup fill the data.
        Vault.PlayerPermissions vault = (Vault.PlayerPermissions) server.getServicesManager()
                .getRegistration(Permission.class).getProvider();
        vault.playerAdd(alice, "kit.use");
        vault.playerAddGroup(alice, "builders");
        assertPermissions(PermissionsProvider_Vault.class, "builders");
    }

    @Test
    void bukkitSpawnpointKeepsYawAndPitchAcrossARestart() throws Exception {
        start();
        // Before any set, the provider hands back the world's own spawn location object.
        assertSame(world.getSpawnLocation(), provider(Spawnpoint.class).getSpawnpoint(world));
        provider(Spawnpoint.class).setSpawnpoint(world, spawn);
        server.getPluginManager().disablePlugin(plugin);

        // A new server on the same folder; the fractions and angles checked next still come back
        // after it.
        server();
        start();
        assertSpawn(List.of(10.5, 65.0, -3.25, 90.0, -15.0), provider(Spawnpoint.class).getSpawnpoint(world));
    }

    @Test
    void bukkitSpawnpointWithoutTheWorkaroundIsTheWorldSpawn() throws Exception {
        Path config = folder.toPath().resolve("ProvidersLib/config.yml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "bukkit-spawn-angle-quirk-workaround: false");
        start();
        provider(Spawnpoint.class).setSpawnpoint(world, spawn);
        // The world spawn holds only block coordinates: 10.5 floors to 10, -3.25 to -4, and yaw
        // and pitch read 0.
        assertSpawn(List.of(10.0, 65.0, -4.0, 0.0, 0.0), provider(Spawnpoint.class).getSpawnpoint(world));
        // With the workaround off, no spawnpoint.yml is written.
        assertFalse(Files.exists(config.resolveSibling("spawnpoint.yml")));
    }

    @Test
    void multiverseKeepsTheSpawnInItsWorld() throws Exception {
        start("Multiverse-Core");
        assertInstanceOf(SpawnpointProvider_Multiverse.class, provider(Spawnpoint.class));
        provider(Spawnpoint.class).setSpawnpoint(world, spawn);
        // Multiverse keeps the location whole, fractions and angles included.
        assertSpawn(List.of(10.5, 65.0, -3.25, 90.0, -15.0), provider(Spawnpoint.class).getSpawnpoint(world));
    }

    static void assertSpawn(List<Double> expected, Location spawn) {
        assertEquals(expected, List.of(spawn.getX(), spawn.getY(), spawn.getZ(), (double) spawn.getYaw(),
                (double) spawn.getPitch()));
    }

    /**
     * Also checks that bob stays visible and that unvanishing works.
     */
    void assertVanish(String standIn, Class<?> providerClass) throws Exception {
        start(standIn);
        Vanish vanish = provider(Vanish.class);
        assertInstanceOf(providerClass, vanish);
        vanish.setVanished(alice, true);
        assertTrue(vanish.isVanished(alice));
        assertFalse(vanish.isVanished(bob));
        vanish.setVanished(alice, false);
        assertFalse(vanish.isVanished(alice));
    }

    @Test
    void essentialsVanish() throws Exception {
        assertVanish("Essentials", VanishProvider_Essentials.class);
    }

    @Test
    void superVanish() throws Exception {
        assertVanish("SuperVanish", VanishProvider_SuperVanish.class);
    }

    @Test
    void vanishNoPacket() throws Exception {
        assertVanish("VanishNoPacket", VanishProvider_VanishNoPacket.class);
    }

    @Test
    void noopVanishNeverVanishes() throws Exception {
        start();
        provider(Vanish.class).setVanished(alice, true);
        // The noop provider ignores setVanished.
        assertFalse(provider(Vanish.class).isVanished(alice));
    }

    /**
     * Takes the name VanishNoPacket but declares getManager with a changed return type, Object, so
     * the VanishNoPacket provider cannot use it.
     */
    public static class VanishPluginWithChangedGetManager extends JavaPlugin {
        public Object getManager() {
            return new VanishManager();
        }
    }

    @Test
    void aPluginWhoseApiChangedIsPassedOverForTheNextProvider() throws Exception {
        // Loaded from the test's own class loader with a hand-made description naming it
        // VanishNoPacket.
        server.getPluginManager().enablePlugin(server.getPluginManager().loadPlugin(new PluginDescriptionFile(
                "VanishNoPacket", "1", VanishPluginWithChangedGetManager.class.getName()), getClass().getClassLoader()));
        start();
        // Essentials and SuperVanish are absent, so passing over VanishNoPacket leaves the noop
        // provider.
        assertInstanceOf(VanishProvider_noop.class, provider(Vanish.class));
    }

    @Test
    void actionbarIsShownEverySecondOfItsDurationOrToAll() throws Exception {
        start();
        provider(Actionbar.class).sendActionbar(alice, "a", 3);
        provider(Actionbar.class).broadcastActionbar("b");
        // 100 ticks outlast the timed task, which ends at tick 60.
        server.tick(100);
        // a is sent at once, then b, then a again at ticks 20 and 40; bob only gets the broadcast.
        assertEquals(List.of("a", "b", "a", "a"), alice.getActionBars());
        assertEquals(List.of("b"), bob.getActionBars());
    }

    @Test
    void actionBarAPIStubReachesTheActionbarWithTicksAsSeconds() throws Exception {
        start();
        // The stub class lives in the fake plugin's loader, so it is reached through that loader
        // and called reflectively.
        Class<?> stub = server.getPluginManager().getPlugin("ActionBarAPI").getClass().getClassLoader()
                .loadClass("com.connorlinfoot.actionbarapi.ActionBarAPI");
        stub.getMethod("sendActionBar", Player.class, String.class).invoke(null, alice, "a");
        stub.getMethod("sendActionBar", Player.class, String.class, int.class).invoke(null, alice, "b", 40);
        stub.getMethod("sendActionBarToAllPlayers", String.class).invoke(null, "c");
        stub.getMethod("sendActionBarToAllPlayers", String.class, int.class).invoke(null, "d", 59);
        server.tick(100);
        // 40 ticks become 2 seconds and 59 ticks also 2, so b and d each repeat once, at tick 20,
        // after all four first sends come at once.
        assertEquals(List.of("a", "b", "c", "d", "b", "d"), alice.getActionBars());
        // bob gets only the broadcasts: c and d, then d's repeat.
        assertEquals(List.of("c", "d", "d"), bob.getActionBars());
    }
}
