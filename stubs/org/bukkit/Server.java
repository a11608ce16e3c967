// Stand-in for a Minecraft server, also its console: runs one plugin's listener and timer on typed lines.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

    private final PrintStream out;
    final Map<Player, Location> players = new HashMap<>();
    private Listener listener = new Listener() { };
    private Runnable task = () -> { };
    private final Map<?, ?> commands;
    private final JavaPlugin plugin;
    private long tick;

    public Server(File pluginsFolder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        Map<?, ?> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<?, ?>) yml.get("commands");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) yml.get("name")));
        plugin.onEnable();
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    public CommandSender getConsoleSender() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Each call replaces the single listener kept, while Bukkit keeps every registered
        // listener.
        this.listener = listener;
    }

    public void schedule(Runnable task, long delay, long period) {
        long first = tick + Math.max(delay, 1);
        // Only one timer exists: a new schedule replaces the previous task, while Bukkit runs
        // every scheduled task.
        this.task = () -> {
            if ((tick - first) % period == 0) {
                task.run();
            }
        };
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        Player player = Bukkit.getPlayer(words[0]);
        if (words[0].equals("join")) {
            Player joined = new Player(words[1], Arrays.asList(words).subList(2, words.length), out, new Object());
            players.put(joined, new Location(0, 0, 0, 0, 0));
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                tick++;
                task.run();
            }
        } else if (line.startsWith("/")) {
            command(this, line.substring(1));
        } else if (player == null) {
            out.println("No player " + words[0]);
        } else if (rest.equals("quit")) {
            players.remove(player);
        } else if (rest.startsWith("/")) {
            if (!fire(new PlayerCommandPreprocessEvent(player)).isCancelled()) {
                command(player, rest.substring(1));
            }
        } else if (rest.startsWith("move ")) {
            double[] at = Arrays.stream(words, 2, 7).mapToDouble(Double::parseDouble).toArray();
            Location to = new Location(at[0], at[1], at[2], at[3], at[4]);
            // Cancelling the move has no effect here and only getTo is applied; Bukkit sends a
            // cancelled mover back to getFrom.
            players.put(player, fire(new PlayerMoveEvent(player, players.get(player), to)).getTo());
            out.println(words[0] + " is at " + players.get(player));
        } else if (!fire(new AsyncPlayerChatEvent(player)).isCancelled()) {
            out.println("<" + words[0] + "> " + rest);
        }
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.split(" ");
        if (commands.containsKey(words[0])) {
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command /" + words[0]);
        }
    }

    private <T extends PlayerEvent> T fire(T event) throws Exception {
        for (Method method : listener.getClass().getMethods()) {
            // Handlers run in reflection order with no priority, unlike Bukkit.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(listener, event);
            }
        }
        return event;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            server.run(in.nextLine());
        }
    }
}
