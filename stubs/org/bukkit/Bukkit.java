// Stand-in for Bukkit's entry point.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Player getPlayer(String name) {
        // Exact name only; Bukkit's getPlayer also matches a name prefix.
        return getOnlinePlayers().stream().filter(player -> player.name().equalsIgnoreCase(name))
                .findFirst().orElse(null);
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.keySet();
    }

    public static Server getPluginManager() {
        return server;
    }
}
