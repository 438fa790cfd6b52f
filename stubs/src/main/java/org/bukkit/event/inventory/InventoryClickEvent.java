// Bukkit stand-in (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final Inventory inventory;
    private final int rawSlot;
    private final ItemStack current;

    // raw slots 0-8 are the open inventory, 9-44 the player's own (36-44 the hotbar)
    public InventoryClickEvent(Player player, Inventory inventory, int rawSlot) {
        super(player);
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        current = getClickedInventory().getItem(getSlot());
    }

    public Player getWhoClicked() { return getPlayer(); }
    public Inventory getInventory() { return inventory; }
    /**
     * The top is always taken as nine slots here; Bukkit uses the open view's actual top size.
     */
    public Inventory getClickedInventory() { return rawSlot < 9 ? inventory : getPlayer().getInventory(); }
    public int getSlot() { return rawSlot < 36 ? rawSlot : rawSlot - 36; }
    public ItemStack getCurrentItem() { return current; }
}
