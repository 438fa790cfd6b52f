/*
 * Toggles per-player set mode for the queue block. Players with the TicTacToe.setBlock permission
 * are added to or removed from the shared setBlock list, which Manager.onBlockPlace reads when the
 * next block of the configured type is placed.
 */
package de.raltemex.tictactoe.de.raltemex.tictactoe.match;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetBlock implements CommandExecutor {

	/**
	 * Shared with Manager. A player leaves the list by running the command again or by placing the
	 * block.
	 */
	public static ArrayList<Player> setBlock = new ArrayList<Player>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("TicTacToe.setBlock")) {
				if (setBlock.contains(player)) {
					setBlock.remove(player);
					player.sendMessage("§cSetzte nun nicht mehr den Block!");
				} else {
					player.sendMessage("§aSetzte nun den Block!");
					setBlock.add(player);
				}
			} else {
				player.sendMessage("§cKeine Rechte!");
			}
		}
		// Returns false in every case, as Queue does.
		return false;
	}

}
