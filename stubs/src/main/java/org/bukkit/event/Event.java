// Bukkit stand-in (see README).
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {

    private final Player player;

    public Event(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
    // nothing here moves items, so nothing to cancel
    public void setCancelled(boolean cancelled) { }
}
