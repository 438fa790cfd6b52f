// Bukkit stand-in (see README).
package org.bukkit;

public enum Material { AIR, STONE, WORKBENCH, WOOL, STAINED_GLASS_PANE }
