// Bukkit stand-in (see README).
package org.bukkit;

public enum DyeColor {
    /**
     * Only two of Bukkit's sixteen colours.
     */
    RED(14), BLUE(11);

    private final int data;

    DyeColor(int data) { this.data = data; }

    public byte getData() { return (byte) data; }
}
