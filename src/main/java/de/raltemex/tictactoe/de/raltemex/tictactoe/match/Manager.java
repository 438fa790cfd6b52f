/*
 * Runs tic-tac-toe matches on an inventory board, and the queue block that players use to join
 * them. Each match is an Object array in Utils.matches, read through the static accessors at the
 * bottom: slots 0 and 1 hold the two players, 2 whose turn it is (1 or 2), 3 the board inventory,
 * 4 a closed flag and 5 an id. A click claims a square, then checks for a line or a full board,
 * and otherwise hands the turn over. Closing the board or quitting ends the match as a loss for
 * that player.
 */
package de.raltemex.tictactoe.de.raltemex.tictactoe.match;

import de.raltemex.tictactoe.main.Main;
import de.raltemex.tictactoe.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Manager implements Listener {

	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		// Matches are found by identity of the inventory object, so only clicks in a match's board
		// are handled. Every click there is cancelled, so items cannot be taken out.
		for (Object[] match: Utils.matches) {
			if (getInventory(match) == e.getInventory()) {
				e.setCancelled(true);
				Player player = (Player) e.getWhoClicked();
				Player versus = null;
				if (getPlayer1(match) == player) {
					versus =  getPlayer2(match);
				} else {
					versus =  getPlayer1(match);
				}
				// When the opponent seat is empty, the match is dropped without a winner.
				if (versus == null) {
					getPlayer1(match).closeInventory();
					getPlayer2(match).closeInventory();
					int currentGames = Utils.matches.size();
					Utils.matches.remove(match);
					if (currentGames > Utils.matches.size()) {
						Bukkit.broadcastMessage("1");
					}
					return;
				}
				// type is the clicker's seat, compared with the turn value in slot 2: player1 is 1
				// and player2 is 2.
				int type = 1;
				if (player == getPlayer2(match)) {
					type = 2;
				}
				if (getCurrentPlaying(match) == type) {
					try {
						// Only unclaimed glass panes in the board itself can be claimed. Clicks in
						// the player's own inventory or on claimed wool move on to the next match.
						// A missing item throws, and the catch below also turns that into a skip.
						if (e.getClickedInventory() != e.getInventory() || e.getCurrentItem().getType() != Material.STAINED_GLASS_PANE) continue;
						// The placed wool is named after the clicker, and that name is what the
						// line checks below compare.
						e.getInventory().setItem(e.getSlot(), getColor(type, player));
						// Slots 0 to 8 are read as a 3x3 grid in row order: mat1 to mat3 is the
						// top row, and mat1, mat4 and mat7 form the left column.
						ItemStack mat1 = getInventory(match).getItem(0);
						ItemStack mat2 = getInventory(match).getItem(1);
						ItemStack mat3 = getInventory(match).getItem(2);
						ItemStack mat4 = getInventory(match).getItem(3);
						ItemStack mat5 = getInventory(match).getItem(4);
						ItemStack mat6 = getInventory(match).getItem(5);
						ItemStack mat7 = getInventory(match).getItem(6);
						ItemStack mat8 = getInventory(match).getItem(7);
						ItemStack mat9 = getInventory(match).getItem(8);

						// Eight lines are checked in turn: three columns, three rows, then the
						// diagonals 0-4-8 and 2-4-6. Example: claims in slots 2, 4 and 6 match the
						// last branch, and the clicker wins.
						if (mat1.getItemMeta().getDisplayName().equals(player.getName()) && mat4.getItemMeta().getDisplayName().equals(player.getName()) && mat7.getItemMeta().getDisplayName().equals(player.getName())) {
							// The loser is whichever seat the clicker does not hold.
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else if (mat2.getItemMeta().getDisplayName().equals(player.getName()) && mat5.getItemMeta().getDisplayName().equals(player.getName()) && mat8.getItemMeta().getDisplayName().equals(player.getName())) {
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else if (mat3.getItemMeta().getDisplayName().equals(player.getName()) && mat6.getItemMeta().getDisplayName().equals(player.getName()) && mat9.getItemMeta().getDisplayName().equals(player.getName())) {
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else if (mat1.getItemMeta().getDisplayName().equals(player.getName()) && mat2.getItemMeta().getDisplayName().equals(player.getName()) && mat3.getItemMeta().getDisplayName().equals(player.getName())) {
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else if (mat4.getItemMeta().getDisplayName().equals(player.getName()) && mat5.getItemMeta().getDisplayName().equals(player.getName()) && mat6.getItemMeta().getDisplayName().equals(player.getName())) {
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else if (mat7.getItemMeta().getDisplayName().equals(player.getName()) && mat8.getItemMeta().getDisplayName().equals(player.getName()) && mat9.getItemMeta().getDisplayName().equals(player.getName())) {
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else if (mat1.getItemMeta().getDisplayName().equals(player.getName()) && mat5.getItemMeta().getDisplayName().equals(player.getName()) && mat9.getItemMeta().getDisplayName().equals(player.getName())) {
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else if (mat3.getItemMeta().getDisplayName().equals(player.getName()) && mat5.getItemMeta().getDisplayName().equals(player.getName()) && mat7.getItemMeta().getDisplayName().equals(player.getName())) {
							Player other = getPlayer1(match);
							if (player == getPlayer1(match)) other = getPlayer2(match);
							closeGame(match, player, other);
							return;
						} else {
							// With no line, the board counts as full only when none of the nine
							// slots is still a glass pane.
							boolean finish = true;
							for (int i = 0; i < 9; i++) {
								if (getInventory(match).getItem(i).getType() == Material.STAINED_GLASS_PANE) {
									finish = false;
								}
							}
							if (finish == false) {
								// The turn passes by flipping slot 2 between 1 and 2.
								if ((int) match[2] == 1) match[2] = 2;
								else match[2] = 1;
								continue;
							}
							// A full board with no line is a draw: both players get the same
							// message, and no win or loss is sent.
							Utils.matches.remove(match);
							if (getPlayer2(match) != null) {
								getPlayer2(match).closeInventory();
								getPlayer2(match).sendMessage("§eUnentschieden!");
							}
							if (getPlayer1(match) != null) {
								getPlayer1(match).closeInventory();
								getPlayer1(match).sendMessage("§eUnentschieden!");
							}
						}
						return;
					} catch (Exception e2) {
						continue;
					}
				} else {
					// Clicks out of turn stay cancelled and only get a notice.
					player.sendMessage("§cDu bist nicht dran!");
				}
			}
		}
	}

	/**
	 * Ends a match once: the closed flag turns any later call for the same match, such as from the
	 * close or quit handlers, into a no-op. A null winner or loser is skipped.
	 */
	public static void closeGame(Object[] obj, Player winner, Player loser) {
		if (getIsClosed(obj) == false) {
			Utils.matches.remove(obj);
			if (winner != null) {
				winner.sendMessage("§aDu hast gewonnen!");
				winner.closeInventory();
			}
			if (loser != null) {
				loser.sendMessage("§cDu hast verloren!");
				loser.closeInventory();
			}
			setIsClosed(obj, true);
		}
	}

	/**
	 * Seat 1 gets red wool and seat 2 blue. The display name holds the player name for the win
	 * checks.
	 */
	private ItemStack getColor(int type, Player player) {
		ItemStack stack;
		if (type == 1) {
			stack = new ItemStack(Material.WOOL, 1, DyeColor.RED.getData());
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(player.getName());
			stack.setItemMeta(meta);
		} else {
			stack = new ItemStack(Material.WOOL, 1, DyeColor.BLUE.getData());
			ItemMeta meta = stack.getItemMeta();
			meta.setDisplayName(player.getName());
			stack.setItemMeta(meta);
		}
		return stack;
	}

	/**
	 * Closing the board forfeits the match: the closer loses and the other player wins. The
	 * closed-flag check keeps a match that closeGame already ended from being scored twice. Any
	 * exception is swallowed.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		try {
			for (Object[] match: Utils.matches) {
				Inventory inv = getInventory(match);
				if (e.getInventory() == inv && getIsClosed(match) == false) {
					Utils.matches.remove(match);
					Player closer = (Player) e.getPlayer();
					Player p1 = getPlayer1(match);
					Player p2 = getPlayer2(match);
					if (closer == p1) {
						closeGame(match, p2, p1);
					} else {
						closeGame(match, p1, p2);
					}
					setIsClosed(match, true);
				}
			}
		} catch (Exception e2) {}
	}

	/**
	 * While a player is in set mode from SetBlock, placing the configured block type stores its
	 * location in the config under Location and in Main.location. It then ends set mode for that
	 * player.
	 */
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		if (SetBlock.setBlock.contains(e.getPlayer()) && e.getBlock().getType() == Main.block) {
			JavaPlugin.getPlugin(Main.class).getConfig().set("Location", e.getBlock().getLocation());
			JavaPlugin.getPlugin(Main.class).saveConfig();
			Main.location = e.getBlock().getLocation();
			SetBlock.setBlock.remove(e.getPlayer());
			e.getPlayer().sendMessage("§aDu hast den Block gesetzt!");
		}
	}

	/**
	 * Right-clicking the configured block toggles queue membership, with the same rules as the
	 * queue command. Only x, y and z are compared, because the saved location is looked up in the
	 * clicked block's world.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block block = e.getClickedBlock();
			Player player = e.getPlayer();
			int xBlock = block.getX();
			int yBlock = block.getY();
			int zBlock = block.getZ();
			int x = block.getWorld().getBlockAt(Main.location).getX();
			int y = block.getWorld().getBlockAt(Main.location).getY();
			int z = block.getWorld().getBlockAt(Main.location).getZ();
			if (xBlock == x && yBlock == y && zBlock == z && block.getType() == Main.block) {
				// The click is cancelled, so the block's own right-click use does not run.
				e.setCancelled(true);
				// A player already seated in a match can neither join nor leave the queue.
				for (Object[] match: Utils.matches) {
					if (getPlayer1(match) != null && getPlayer1(match) == player) {
						player.sendMessage("§cDu bist schon in einem Match");
						return;
					} else if (getPlayer2(match) != null && getPlayer2(match) == player) {
						player.sendMessage("§cDu bist schon in einem Match");
						return;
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
		}
	}

	/**
	 * A player who leaves the server drops out of the queue and loses any match they are in, and
	 * the opponent is declared the winner.
	 */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		Utils.waitingPlayers.remove(player);
		for(Object[] match: Utils.matches) 
			if (getPlayer2(match) == player || getPlayer1(match) == player) {
				Utils.matches.remove(match);
				Player p1 = getPlayer1(match);
				Player p2 = getPlayer2(match);
				if (player == p1) {
					closeGame(match, p2, p1);
				} else {
					closeGame(match, p1, p2);
				}
			}
	}

	/**
	 * Accessors for the fixed layout of the match array. Callers pass arrays taken from
	 * Utils.matches.
	 */
	public static Player getPlayer1(Object[] obj) {
		return (Player) obj[0];
	}

	public static Player getPlayer2(Object[] obj) {
		return (Player) obj[1];
	}

	public static int getCurrentPlaying(Object[] obj) {
		return (int) obj[2];
	}

	public static void setCurrentPlaying(Object[] obj, boolean value) {
		obj[2] = value;
	}

	public static Inventory getInventory(Object[] obj) {
		return (Inventory) obj[3];
	}

	public static boolean getIsClosed(Object[] obj) {
		return (boolean) obj[4];
	}

	public static void setIsClosed(Object[] obj, boolean value) {
		obj[4] = value;
	}

	public static int getID(Object[] obj) {
		return (int) obj[5];
	}

}
