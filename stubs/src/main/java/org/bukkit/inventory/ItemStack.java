// Bukkit stand-in (see README).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private final short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this(type, 1, (short) 0); }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.durability = durability;
    }

    public Material getType() { return type; }
    public short getDurability() { return durability; }
    /**
     * Returns the stored meta itself, whereas Bukkit returns a copy that only setItemMeta writes
     * back.
     */
    public ItemMeta getItemMeta() { return meta; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }
}
