// Bukkit stand-in (see README).
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    // the title, then the slots by their item's name, three a row
    @Override
    public String toString() {
        String text = title;
        for (int slot = 0; slot < items.length; slot++) {
            text += (slot % 3 == 0 ? "\n  " : " | ") + (items[slot] == null ? "-" : items[slot].getItemMeta().getDisplayName());
        }
        return text;
    }
}
