// Bukkit stand-in (see README).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {

    private boolean op;
    private Inventory open;
    private final Inventory inventory = new Inventory(36, "");

    public Player(String name) { super(name); }

    public void setOp(boolean op) { this.op = op; }
    /**
     * Every permission is granted exactly when op is set, unlike Bukkit, which checks each
     * permission and its default.
     */
    public boolean hasPermission(String permission) { return op; }
    public Inventory getOpenInventory() { return open; }
    public Inventory getInventory() { return inventory; }

    public void openInventory(Inventory inventory) {
        open = inventory;
        sendMessage(inventory.toString());
    }

    // takes the inventory away, then tells the plug-in
    public void closeInventory() {
        Inventory closed = open;
        open = null;
        if (closed != null) Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }
}
