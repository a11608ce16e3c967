// Stand-in for Bukkit's Player; each join is a new entity.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public record Player(String name, List<String> permissions, PrintStream out, Object entity) implements CommandSender {

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions named at join count; Bukkit also applies operator status and plugin.yml
        // defaults.
        return permissions.contains(permission);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " | " + subtitle + " " + fadeIn + "/" + stay + "/" + fadeOut);
    }

    public void sendActionBar(String message) {
        sendMessage("actionbar: " + message);
    }
}
