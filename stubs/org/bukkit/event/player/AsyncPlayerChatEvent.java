// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {

    /**
     * Carries no message text, unlike Bukkit's event.
     */
    public AsyncPlayerChatEvent(Player player) {
        super(player);
    }
}
