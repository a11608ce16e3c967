// Stand-in for Bukkit's ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    public static final String RED = "§c", GREEN = "§a", YELLOW = "§e";

    public static String translateAlternateColorCodes(char altChar, String text) {
        return text.replaceAll(Pattern.quote("" + altChar) + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
