// Bukkit stand-in (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final Inventory inventory;
    private final int slot;
    private final ItemStack current;

    public InventoryClickEvent(Player player, Inventory inventory, int slot) {
        super(player);
        this.inventory = inventory;
        this.slot = slot;
        current = inventory.getItem(slot);
    }

    public Player getWhoClicked() { return getPlayer(); }
    public Inventory getInventory() { return inventory; }
    public int getSlot() { return slot; }
    public ItemStack getCurrentItem() { return current; }
}
