// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public final class ChatColor {

    public static final String RED = "§c", GREEN = "§a", YELLOW = "§e";

    public static String translateAlternateColorCodes(char altChar, String text) {
        // The code letter keeps its case; Bukkit lowercases it.
        return text.replaceAll(altChar + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
