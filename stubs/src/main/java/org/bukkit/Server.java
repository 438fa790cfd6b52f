// Minecraft server stand-in (see README): one world, the plug-in that plugin.yml names,
// 20 ticks a second, and one action a line from standard input, handled between ticks.
package org.bukkit;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit's Server, which is an interface, this class keeps the world, players and tasks
 * itself, and its constructor loads and enables the plug-in.
 */
public class Server {

    final World world = new World("world");
    final CommandSender console = new CommandSender("Server");
    final PluginManager pluginManager = new PluginManager();
    final Map<String, Player> players = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long tick;

    private record Task(Runnable run, long delay, long period) {
    }

    public Server() throws Exception {
        Bukkit.server = this;
        plugin = JavaPlugin.load();
        plugin.onEnable();
    }

    /**
     * In Bukkit this lives on BukkitScheduler; here the returned id is just the number of tasks
     * added so far.
     */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
        tasks.add(new Task(run, delay, Math.max(1, period)));
        return tasks.size();
    }

    public void tick() {
        for (Task task : tasks) {
            if (tick >= task.delay && (tick - task.delay) % task.period == 0) task.run.run();
        }
        tick++;
    }

    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("join")) players.putIfAbsent(words[1], new Player(words[1]));
            else if (words[0].equals("op")) players.get(words[1]).setOp(true);
            else act(Objects.requireNonNull(players.get(words[0])), words);
        } catch (RuntimeException e) {
            console.sendMessage("Cannot do: " + line);
        }
    }

    private void act(Player player, String[] words) {
        if (words[1].startsWith("/")) {
            plugin.getCommand(words[1].substring(1)).execute(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            return;
        }
        switch (words[1]) {
            case "click" -> {
                InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]));
                pluginManager.callEvent(click);
                player.sendMessage(click.getInventory().toString());
            }
            case "give" -> player.getInventory().setItem(Integer.parseInt(words[3]), new ItemStack(Material.valueOf(words[2])));
            case "close" -> player.closeInventory();
            case "place" -> {
                Block block = block(words, 3);
                block.setType(Material.valueOf(words[2]));
                pluginManager.callEvent(new BlockPlaceEvent(player, block));
            }
            case "rightclick" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words, 2)));
            case "quit" -> {
                player.closeInventory();
                players.remove(player.getName());
                pluginManager.callEvent(new PlayerQuitEvent(player));
            }
            default -> throw new IllegalArgumentException();
        }
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(new Location(world, Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2])));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            server.tick();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) System.exit(0);
                if (!line.isBlank()) server.line(line);
            }
            Thread.sleep(50);
        }
    }
}
