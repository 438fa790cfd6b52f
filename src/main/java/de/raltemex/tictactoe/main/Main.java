/*
 * Sets the plugin up on enable: it starts the repeating matchmaking task and registers the Manager
 * listener and the Queue and getTicTacToeBlock command executors. It then fills in config defaults
 * and loads the configured block type and location into public static fields.
 */
package de.raltemex.tictactoe.main;

import de.raltemex.tictactoe.de.raltemex.tictactoe.match.Manager;
import de.raltemex.tictactoe.de.raltemex.tictactoe.match.Queue;
import de.raltemex.tictactoe.de.raltemex.tictactoe.match.SetBlock;
import de.raltemex.tictactoe.utils.Utils;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set from the BlockType config entry; left unassigned if that entry names no Material
     * constant.
     */
    public static Material block;
    public static Location location;

    @Override
    public void onEnable() {

        //Register Scheduler
        Utils.startScheduler(this);

        //Register Events - Commands
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new Manager(), this);

        this.getCommand("Queue").setExecutor(new Queue());
        this.getCommand("getTicTacToeBlock").setExecutor(new SetBlock());

        //Create plugin file if not exists
        if(!this.getFile().exists()) {
            try {
                this.getFile().createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // copyDefaults makes saveConfig write the missing BlockType and Location defaults into the
        // file, so the reads below always find a value.
        getConfig().options().copyDefaults(true);
        getConfig().addDefault("BlockType", Material.WORKBENCH.name());
        getConfig().addDefault("Location", new Location(Bukkit.getWorld("world"), 0, 0, 0));
        saveConfig();
        location = (Location) getConfig().get("Location");

        //Get Material
        try {
            // Material.valueOf needs the exact enum constant name and throws
            // IllegalArgumentException otherwise, which the catch reports in red.
            block = Material.valueOf(getConfig().getString("BlockType"));
            Bukkit.getConsoleSender().sendMessage("§aDer BlockType ist: " + block.name());
        } catch (Exception ex) {
           Bukkit.getConsoleSender().sendMessage("§cDer BlockType ist falsch!");
        }
    }
}
