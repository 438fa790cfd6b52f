/*
 * Runs the TicTacToe plug-in end to end through the Server class. Each test enables the plug-in on
 * a fresh Server, feeds it player lines such as "alice /Queue" or "bob click 4", and compares what
 * players and console print. Standard output is captured into one buffer, and run and restart
 * empty it before each call, so every string they return holds only that call's output. The
 * plug-in's static lists and its config file outlive a Server, so they are reset before every
 * test. pair, play and assertWon build on run to open a match, make moves in turn and check how it
 * ends.
 */
package de.raltemex.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.raltemex.tictactoe.de.raltemex.tictactoe.match.Manager;
import de.raltemex.tictactoe.de.raltemex.tictactoe.match.SetBlock;
import de.raltemex.tictactoe.main.Main;
import de.raltemex.tictactoe.utils.Utils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.stream.IntStream;
import org.bukkit.DyeColor;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.junit.Before;
import org.junit.Test;

// Starts the plug-in as the stand-in server does, acts through its lines and reads what they print.
public class TicTacToeTest {

    private static final File CONFIG = new File("plugins/TicTacToe/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    /**
     * What enabling and the two joins printed in start; only the first test reads it.
     */
    private String started;

    @Before
    public void start() throws Exception {
        // Deleted so that the first enable in each test writes the defaults anew. The next lines
        // clear static lists that an earlier test's server left filled, or queued players and
        // matches would carry over.
        CONFIG.delete();
        Utils.waitingPlayers.clear();
        Utils.matches.clear();
        SetBlock.setBlock.clear();
        // Autoflush is on, so each println from a CommandSender is in out before the buffer is
        // read.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        started = restart();
    }

    private String restart() throws Exception {
        out.reset();
        // A new Server loads and enables the plug-in again and starts with no players, so alice
        // and bob must join again.
        server = new Server();
        server.line("join alice");
        server.line("join bob");
        return out.toString(StandardCharsets.UTF_8);
    }

    // each line as the server takes it, "tick" for one tick; returns what was printed
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            if (line.equals("tick")) server.tick();
            else server.line(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    // queues alice and bob and ticks until they are paired; returns the first player's name, then the second's
    private String[] pair() {
        run("alice /Queue", "bob /Queue", "tick", "tick");
        // Takes the first match as theirs, so no other match may be open. Who is player 1 comes
        // from Manager, so tests use these names instead of assuming alice moves first.
        Object[] match = Utils.matches.get(0);
        return new String[] {Manager.getPlayer1(match).getName(), Manager.getPlayer2(match).getName()};
    }

    // the two players click the slots in turn, the first player first
    private String play(String[] players, int... slots) {
        // With players {bob, alice} and slots 4, 0, 8 this runs "bob click 4", "alice click 0",
        // "bob click 8", and the output of all the moves comes back as one string.
        return run(IntStream.range(0, slots.length).mapToObj(i -> players[i % 2] + " click " + slots[i]).toArray(String[]::new));
    }

    private static void assertWon(String printed, String winner, String loser) {
        // The printed text is the failure message, so a failed check shows the whole output.
        assertTrue(printed, printed.contains("[" + winner + "] §aDu hast gewonnen!") && printed.contains("[" + loser + "] §cDu hast verloren!"));
        assertTrue(Utils.matches.isEmpty());
    }

    @Test
    public void enableWritesTheDefaultsAndReadsThemBack() throws Exception {
        assertTrue(started.contains("[Server] §aDer BlockType ist: WORKBENCH"));
        assertEquals("BlockType: WORKBENCH\nLocation: {world: world, x: 0.0, y: 0.0, z: 0.0}\n", Files.readString(CONFIG.toPath()));
        // The coordinates are written as integers, which the config reader turns into doubles, so
        // z reads back as exactly 3.0 and a delta of 0 holds.
        Files.writeString(CONFIG.toPath(), "BlockType: STONE\nLocation: {world: world, x: 1, y: 2, z: 3}\n");
        assertTrue(restart().contains("[Server] §aDer BlockType ist: STONE"));
        assertEquals(3, Main.location.getZ(), 0);
    }

    @Test
    public void aWrongBlockTypeIsReportedAndTheServerGoesOn() throws Exception {
        Files.writeString(CONFIG.toPath(), "BlockType: NOPE\n");
        assertTrue(restart().contains("[Server] §cDer BlockType ist falsch!"));
        // The bad block type does not stop the rest of the plug-in: queueing still answers
        // normally.
        assertEquals("[alice] §aDu hast die Warteschlange betreten!\n", run("alice /Queue"));
    }

    @Test
    public void queueJoinsLeavesAndRefusesAPlayerInAMatch() {
        // Command names match in any letter case, and a second /Queue leaves the queue.
        assertEquals("[alice] §aDu hast die Warteschlange betreten!\n", run("alice /queue"));
        assertEquals("[alice] §cDu hast die Warteschlange verlassen!\n", run("alice /QUEUE"));
        pair();
        assertEquals("[bob] §cDu bist schon in einem Match\n", run("bob /Queue"));
    }

    @Test
    public void pairingShowsBothTheBoard() {
        // The title, then nine empty slots each named §3, three to a row, as Inventory.toString
        // lays them out after the sender's "[name] ".
        String board = " §cTicTacToe\n  §3 | §3 | §3\n  §3 | §3 | §3\n  §3 | §3 | §3\n";
        String printed = run("alice /Queue", "bob /Queue", "tick", "tick");
        assertTrue(printed, printed.contains("[alice]" + board) && printed.contains("[bob]" + board));
        assertEquals(1, Utils.matches.size());
    }

    @Test
    public void threeInARowColumnOrDiagonalWinsAndClosesTheBoards() {
        for (int[] line : new int[][] {{0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 4, 8}, {2, 4, 6}}) {
            String[] players = pair();
            // For the line {0, 4, 8} the others are 1, 2, 3, 5, 6, 7, so the moves are 0, 1, 4, 2,
            // 8 and the first player completes the diagonal on the fifth move.
            int[] others = IntStream.range(0, 9).filter(slot -> IntStream.of(line).noneMatch(taken -> taken == slot)).toArray();
            assertWon(play(players, line[0], others[0], line[1], others[1], line[2]), players[0], players[1]);
            // Both boards are closed, so a click finds no open inventory and no board is printed.
            assertFalse(run("alice click 4", "bob click 4").contains("TicTacToe"));
        }
    }

    @Test
    public void offTurnAndTakenSlotsChangeNothing() {
        String[] players = pair();
        assertTrue(run(players[1] + " click 0").startsWith("[" + players[1] + "] §cDu bist nicht dran!"));
        // Raw slot 36 is slot 0 of the clicker's own hotbar, so the pane given there is what gets
        // clicked, and the board's slot 0 stays empty.
        assertTrue(run(players[0] + " give STAINED_GLASS_PANE 0", players[0] + " click 36").contains("TicTacToe\n  §3 |"));
        // The second player's click on slot 0 hits a taken slot and changes nothing; that player
        // then takes slot 1.
        run(players[0] + " click 0", players[1] + " click 0", players[1] + " click 1");
        Inventory board = Manager.getInventory(Utils.matches.get(0));
        assertEquals(players[0], board.getItem(0).getItemMeta().getDisplayName());
        assertEquals(DyeColor.RED.getData(), board.getItem(0).getDurability());
        assertEquals(players[1], board.getItem(1).getItemMeta().getDisplayName());
        assertEquals(DyeColor.BLUE.getData(), board.getItem(1).getDurability());
    }

    @Test
    public void aFullBoardWithoutALineIsADraw() {
        String[] players = pair();
        // The first player gets 0, 2, 3, 7, 8 and the second gets 1, 4, 5, 6: nine moves fill the
        // board with no three in a row.
        String printed = play(players, 0, 1, 2, 4, 3, 5, 7, 6, 8);
        assertTrue(printed, printed.contains("[alice] §eUnentschieden!") && printed.contains("[bob] §eUnentschieden!"));
        assertTrue(Utils.matches.isEmpty());
    }

    @Test
    public void closingTheBoardLoses() {
        String[] players = pair();
        assertWon(run(players[1] + " close"), players[0], players[1]);
    }

    @Test
    public void quittingLeavesTheQueueOrLosesTheMatch() {
        // alice quits while queued and joins again, and the queue must then be empty.
        run("alice /Queue", "alice quit", "join alice");
        assertTrue(Utils.waitingPlayers.isEmpty());
        String[] players = pair();
        // The remaining player wins and can queue again right after the other quits.
        String printed = run(players[0] + " quit", players[1] + " /Queue");
        assertWon(printed, players[1], players[0]);
        assertTrue(printed.contains("[" + players[1] + "] §aDu hast die Warteschlange betreten!"));
    }

    @Test
    public void onlyAnOpTogglesSetMode() {
        // Refused without op. Once alice is op, the command in any letter case turns set mode on,
        // then off.
        assertEquals("[alice] §cKeine Rechte!\n", run("alice /getTicTacToeBlock"));
        run("op alice");
        assertEquals("[alice] §aSetzte nun den Block!\n", run("alice /gettictactoeblock"));
        assertEquals("[alice] §cSetzte nun nicht mehr den Block!\n", run("alice /getTicTacToeBlock"));
    }

    @Test
    public void placingTheBlockInSetModeSavesItsLocation() throws Exception {
        run("op alice", "alice /getTicTacToeBlock");
        // Set mode ignores a block other than the configured type, which is WORKBENCH by default.
        assertEquals("", run("alice place STONE 1 2 3"));
        assertEquals("[alice] §aDu hast den Block gesetzt!\n", run("alice place WORKBENCH 5 64 5"));
        // A second placement prints nothing, so set mode ends after one saved block.
        assertEquals("", run("alice place WORKBENCH 6 64 6"));
        // The file is read after enabling again, so the saved location has to outlive a restart.
        restart();
        assertTrue(Files.readString(CONFIG.toPath()).contains("Location: {world: world, x: 5.0, y: 64.0, z: 5.0}"));
    }

    @Test
    public void rightClickingThePlacedBlockQueues() {
        // bob is not in set mode and places a second WORKBENCH. Only the saved location queues a
        // player, not the block type.
        run("op alice", "alice /getTicTacToeBlock", "alice place WORKBENCH 5 64 5", "bob place WORKBENCH 6 64 6");
        assertEquals("[bob] §aDu hast die Warteschlange betreten!\n", run("bob rightclick 5 64 5"));
        assertEquals("[bob] §cDu hast die Warteschlange verlassen!\n", run("bob rightclick 5 64 5"));
        assertEquals("", run("bob rightclick 6 64 6"));
    }
}
