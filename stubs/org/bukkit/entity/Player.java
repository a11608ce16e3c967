// Stand-in for Bukkit's Player: what it is shown is printed under its name.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.List;

import org.bukkit.command.CommandSender;

public record Player(String name, List<String> permissions, PrintStream out) implements CommandSender {

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " | " + subtitle + " " + fadeIn + "/" + stay + "/" + fadeOut);
    }

    public void sendActionBar(String message) {
        sendMessage("actionbar: " + message);
    }
}
