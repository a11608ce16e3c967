// Stand-in for Bukkit's entry point, answered by the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    static Server server;

    public static Player getPlayer(String name) {
        return server.players.keySet().stream().filter(player -> player.name().equalsIgnoreCase(name))
                .findFirst().orElse(null);
    }

    public static Server getPluginManager() {
        return server;
    }
}
