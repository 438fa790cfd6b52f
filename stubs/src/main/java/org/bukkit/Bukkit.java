// Bukkit stand-in (see README).
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static Server getScheduler() { return server; }
    public static CommandSender getConsoleSender() { return server.console; }

    public static World getWorld(String name) {
        return server.world.getName().equals(name) ? server.world : null;
    }

    /**
     * The holder is dropped here; in Bukkit, the new inventory's getHolder returns it.
     */
    public static Inventory createInventory(Object holder, InventoryType type, String title) {
        return new Inventory(type.getDefaultSize(), title);
    }

    public static int broadcastMessage(String message) {
        server.console.sendMessage(message);
        server.players.values().forEach(player -> player.sendMessage(message));
        return server.players.size();
    }
}
