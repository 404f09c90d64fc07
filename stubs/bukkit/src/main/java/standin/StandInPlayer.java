// Stand-in of an online player: permissions given by addPermission, and messages printed, the
// action bars also kept in order.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> actionBars = new ArrayList<>();
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            System.out.printf("[%s %s] %s%n", name, position, text);
            if(position == ChatMessageType.ACTION_BAR) actionBars.add(text);
        }
    };

    StandInPlayer(String name) {
        this.name = name;
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public List<String> getActionBars() {
        return actionBars;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only permissions given by addPermission count; Bukkit also grants operators and
        // permission defaults.
        return permissions.contains(name);
    }

    @Override
    public Spigot spigot() {
        return spigot;
    }
}
