// Bukkit stand-in (see README).
package org.bukkit.event.inventory;

public enum InventoryType {
    /**
     * Only one of Bukkit's inventory types.
     */
    DISPENSER(9);

    private final int size;

    InventoryType(int size) { this.size = size; }

    public int getDefaultSize() { return size; }
}
