// Bukkit stand-in (see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {

    private final Block block;

    public BlockPlaceEvent(Player player, Block block) {
        super(player);
        this.block = block;
    }

    public Block getBlock() { return block; }
}
