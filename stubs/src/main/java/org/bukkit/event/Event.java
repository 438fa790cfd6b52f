// Bukkit stand-in (see README).
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {

    private final Player player;
    private boolean cancelled;

    public Event(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
