/*
 * Handles the queue command. A player not seated in any match is added to Utils.waitingPlayers, or
 * removed if already waiting, with the same checks as right-clicking the queue block in Manager.
 * Senders that are not players are ignored.
 */
package de.raltemex.tictactoe.de.raltemex.tictactoe.match;

import de.raltemex.tictactoe.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Queue implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// Seats are compared by object identity against both players of every match.
			for (Object[] match: Utils.matches) {
				if (Manager.getPlayer1(match) != null && Manager.getPlayer1(match) == player) {
					player.sendMessage("§cDu bist schon in einem Match");
					return true;
				} else if (Manager.getPlayer2(match) != null && Manager.getPlayer2(match) == player) {
					player.sendMessage("§cDu bist schon in einem Match");
					return true;
				}
			}
			if (Utils.waitingPlayers.contains(player)) {
				player.sendMessage("§cDu hast die Warteschlange verlassen!");
				Utils.waitingPlayers.remove(player);
			} else {
				player.sendMessage("§aDu hast die Warteschlange betreten!");
				Utils.waitingPlayers.add(player);
			}
		}
		// Returning false makes Bukkit also send the command's usage message from the plugin
		// description.
		return false;
	}

}
