/*
 * Sends action bars through Player.spigot(), turning legacy colour codes into components. Timed
 * messages are repeated by a scheduler task, and broadcasts reach the players who are online at
 * the call.
 */
package eu.evtetia.providerslib.providers.actionbar;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLibInternal;
import eu.evtetia.providerslib.api.Actionbar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Action bars through the Spigot chat API.
 */
public class ActionbarProvider_Spigot extends Actionbar {
    @Inject @ProvidersLibInternal
    private Plugin plugin;
    @Inject @ProvidersLibInternal
    private Server server;

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void sendActionbar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }

    @Override
    public void sendActionbar(Player player, String message, int seconds) {
        // The client fades an action bar out after a moment, so it is sent again every second
        sendActionbar(player, message);
        // The counter is held in an array so the task lambda can change it. With seconds 3, there
        // is a send now and at ticks 20 and 40, and the run at tick 60 cancels; 1 or less gives
        // only the first send.
        int[] left = {seconds - 1};
        server.getScheduler().runTaskTimer(plugin, task -> {
            if(left[0]-- > 0) {
                sendActionbar(player, message);
            } else {
                task.cancel();
            }
        }, 20L, 20L);
    }

    @Override
    public void broadcastActionbar(String message) {
        server.getOnlinePlayers().forEach(player -> sendActionbar(player, message));
    }

    @Override
    public void broadcastActionbar(String message, int seconds) {
        // Each player gets a separate task.
        server.getOnlinePlayers().forEach(player -> sendActionbar(player, message, seconds));
    }
}
