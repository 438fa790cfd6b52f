/*
 * Pairs up queued players. Players in waitingPlayers are matched by a task that repeats every 2
 * ticks, and each pair gets a match record built by start and appended to matches.
 */
package de.raltemex.tictactoe.utils;

import de.raltemex.tictactoe.main.Main;

import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

    public static ArrayList<Player> waitingPlayers = new ArrayList<>();
    /**
     * Each entry is the array from start: player1, player2, currentPlaying, inventory, isClosed,
     * id, in that order.
     */
    public static ArrayList<Object[]> matches = new ArrayList<>();

    public static void startScheduler(Main plugin) {
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                if (waitingPlayers.size() >= 2) {
                    Collections.shuffle(waitingPlayers);
                    // Removing index 0 twice takes the first two shuffled players, because the
                    // first removal shifts the second player into index 0. At most one pair is
                    // formed per run.
                    matches.add(start(waitingPlayers.remove(0), waitingPlayers.remove(0)));
                }
            }
        }, 0, 2);
    }

    public static Object[] start(Player player1, Player player2) {
        int currentPlaying = 1;
        Inventory inventory = Bukkit.createInventory(null, InventoryType.DISPENSER, "§cTicTacToe");
        ItemStack stack = new ItemStack(Material.STAINED_GLASS_PANE);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName("§3");
        stack.setItemMeta(meta);
        for(int i = 0; i < 9; i++) {
            inventory.setItem(i, stack);
        }

        // Both players open the same Inventory instance, so a change to any slot shows for both of
        // them.
        player1.openInventory(inventory);
        player2.openInventory(inventory);

        ArrayList<Integer> random = new ArrayList<>();
        random.add(0);
        random.add(1);
        random.add(2);
        random.add(3);
        random.add(4);
        random.add(5);
        random.add(6);
        random.add(7);
        random.add(8);
        random.add(9);

        Collections.shuffle(random);

        boolean isClosed = false;

        // Sums the first six shuffled values, which are distinct picks from 0 to 9, so the id lies
        // between 15 (0+1+2+3+4+5) and 39 (4+5+6+7+8+9).
        int id = random.remove(0) + random.remove(0) + random.remove(0) + random.remove(0) + random.remove(0) + random.remove(0);

        Object[] obj = {player1, player2, currentPlaying, inventory, isClosed, id};

        return obj;
    }

}
