/*
 * Freezes chosen players by UUID so they cannot move and, depending on config, cannot run commands
 * or chat, while a repeating task keeps showing them a title and action bar. onEnable loads the
 * config and then the language file before registering the listeners and starting the task,
 * because both read the cached display strings and messages. /check and /uncheck add to and remove
 * from the shared set that the move, command and chat handlers and the timer all consult.
 * /checkreload rereads both files but leaves the set untouched.
 */
package me.cord;

import java.io.File;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CordCheck extends JavaPlugin implements Listener {

    // By UUID to outlast a rejoin; concurrent for the async chat event.
    private final Set<UUID> frozenPlayers = ConcurrentHashMap.newKeySet();
    private FileConfiguration config;
    /**
     * Loaded from the language file named in config; getMessage falls back to a "not found" text
     * for missing keys.
     */
    private FileConfiguration messages;

    /**
     * Colour-translated once in loadLangConfig, so the timer sends ready-made strings; they stay
     * null until that method runs.
     */
    private String freezeTitle;
    private String freezeSubtitle;
    private String freezeActionbar;
    /**
     * Title timings in ticks, defaulting to 10, 40 and 10.
     */
    private int fadeIn, stay, fadeOut;

    @Override
    public void onEnable() {
        getServer().getConsoleSender().sendMessage("§a\n" +
                "░█████╗░░█████╗░██████╗░██████╗░        ░░░░░██╗███╗░░░███╗\n" +
                "██╔══██╗██╔══██╗██╔══██╗██╔══██╗        ░░░░░██║████╗░████║\n" +
                "██║░░╚═╝██║░░██║██████╔╝██║░░██║        ░░░░░██║██╔████╔██║\n" +
                "██║░░██╗██║░░██║██╔══██╗██║░░██║        ██╗░░██║██║╚██╔╝██║\n" +
                "╚█████╔╝╚█████╔╝██║░░██║██████╔╝        ╚█████╔╝██║░╚═╝░██║\n" +
                "░╚════╝░░╚════╝░╚═╝░░╚═╝╚═════╝░        ░╚════╝░╚═╝░░░░░╚═╝");
        getServer().getConsoleSender().sendMessage("[CordCheck] Плагин запущен!");

        // Writes the bundled config.yml only when it is absent, so server edits survive restarts.
        saveDefaultConfig();
        config = getConfig();
        // Must follow the config assignment, since loadLangConfig reads the "lang" key from
        // config.
        loadLangConfig();

        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info("CordCheck запущен!");

        // Re-send the freeze title/actionbar to every frozen player every 2 seconds
        new BukkitRunnable() {
            @Override
            public void run() {
                // Loops over online players, so a frozen player who is offline keeps their UUID in
                // the set and sees the display again on rejoin.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (!frozenPlayers.contains(player.getUniqueId())) continue;
                    // Options are read on each run from the config field, so a reload changes them
                    // without restarting the task.
                    boolean showTitle = config.getBoolean("options.show-title", true);
                    boolean showSubtitle = config.getBoolean("options.show-subtitle", true);
                    boolean showActionbar = config.getBoolean("options.show-actionbar", true);

                    // With the title hidden but the subtitle enabled, an empty title is sent so
                    // the subtitle still goes out.
                    if (showTitle) {
                        player.sendTitle(freezeTitle, showSubtitle ? freezeSubtitle : "", fadeIn, stay, fadeOut);
                    } else if (showSubtitle) {
                        player.sendTitle("", freezeSubtitle, fadeIn, stay, fadeOut);
                    }

                    if (showActionbar) {
                        player.sendActionBar(freezeActionbar);
                    }
                }
            }
        }.runTaskTimer(this, 0L, 40L);
    }

    private void loadLangConfig() {
        // Resolved inside the plugin data folder; the default is config_ru.yml.
        String langFile = config.getString("lang", "config_ru.yml");
        File lang = new File(getDataFolder(), langFile);
        // Copies the bundled file on first use; saveResource throws IllegalArgumentException if no
        // bundled resource has that name.
        if (!lang.exists()) saveResource(langFile, false);
        messages = YamlConfiguration.loadConfiguration(lang);

        freezeTitle = ChatColor.translateAlternateColorCodes('&',
                messages.getString("display.title", "&c⛔ Проверка"));
        freezeSubtitle = ChatColor.translateAlternateColorCodes('&',
                messages.getString("display.subtitle", "&eВы не можете двигаться!"));
        freezeActionbar = ChatColor.translateAlternateColorCodes('&',
                messages.getString("display.actionbar", "&cВы находитесь под проверкой!"));

        fadeIn = messages.getInt("display.fade-in", 10);
        stay = messages.getInt("display.stay", 40);
        fadeOut = messages.getInt("display.fade-out", 10);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Reload is handled first with its own permission, needs no arguments and skips the
        // cordcheck.use check.
        if (command.getName().equalsIgnoreCase("checkreload")) {
            if (!sender.hasPermission("cordcheck.reload")) {
                sender.sendMessage(ChatColor.RED + getMessage("messages.no-permission"));
                return true;
            }
            // reloadConfig must precede getConfig to get fresh values, and loadLangConfig comes
            // after so a changed "lang" takes effect.
            reloadConfig();
            config = getConfig();
            loadLangConfig();
            sender.sendMessage(ChatColor.GREEN + getMessage("messages.reload-success"));
            return true;
        }

        if (!sender.hasPermission("cordcheck.use")) {
            sender.sendMessage(ChatColor.RED + getMessage("messages.no-permission"));
            return true;
        }

        if (args.length != 1) {
            // Echoes the label the sender typed, so aliases show their own usage.
            sender.sendMessage(ChatColor.RED + "⚠ /" + label + " <ник>");
            return true;
        }

        // Only an online player can be targeted; otherwise this is null.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + getMessage("messages.player-not-found"));
            return true;
        }

        if (command.getName().equalsIgnoreCase("check")) {
            // An already frozen player is reported rather than re-added.
            if (frozenPlayers.contains(target.getUniqueId())) {
                sender.sendMessage(ChatColor.YELLOW + getMessage("messages.already-frozen"));
                return true;
            }
            frozenPlayers.add(target.getUniqueId());
            sender.sendMessage(ChatColor.GREEN + getMessage("messages.frozen"));
            target.sendMessage(ChatColor.RED + "⏳ " + getMessage("messages.check-actionbar"));
        }

        if (command.getName().equalsIgnoreCase("uncheck")) {
            if (!frozenPlayers.contains(target.getUniqueId())) {
                sender.sendMessage(ChatColor.YELLOW + getMessage("messages.not-frozen"));
                return true;
            }
            frozenPlayers.remove(target.getUniqueId());
            sender.sendMessage(ChatColor.GREEN + getMessage("messages.unfrozen"));
            target.sendMessage(ChatColor.GREEN + getMessage("messages.you-are-unfrozen"));
        }

        return true;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        if (frozenPlayers.contains(event.getPlayer().getUniqueId())) {
            // toVector drops world and rotation, so turning the head alone gives equal vectors and
            // is allowed; only a change of position is undone.
            if (!event.getFrom().toVector().equals(event.getTo().toVector())) {
                event.setTo(event.getFrom());
                // Sent on every blocked move event, which can fire many times a second.
                event.getPlayer().sendMessage(ChatColor.RED + getMessage("messages.move-blocked"));
            }
        }
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Command blocking defaults to on; chat blocking below defaults to off.
        if (frozenPlayers.contains(player.getUniqueId()) && config.getBoolean("options.block-commands", true)) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.RED + getMessage("messages.check-command"));
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // This event runs off the main thread, which is why the set is concurrent.
        if (frozenPlayers.contains(player.getUniqueId()) && config.getBoolean("options.block-chat", false)) {
            event.setCancelled(true);
            player.sendMessage(ChatColor.RED + getMessage("messages.check-chat"));
        }
    }

    /**
     * A missing key yields a message containing its path, so a misspelled key is visible in chat.
     */
    private String getMessage(String path) {
        return ChatColor.translateAlternateColorCodes('&',
                messages.getString(path, "§c[!] Message not found: " + path));
    }
}
