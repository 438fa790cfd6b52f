package de.raltemex.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.raltemex.tictactoe.de.raltemex.tictactoe.match.SetBlock;
import de.raltemex.tictactoe.main.Main;
import de.raltemex.tictactoe.utils.Utils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Starts the plug-in as the stand-in server does, acts through its lines and reads what they print.
public class TicTacToeTest {

    private static final File CONFIG = new File("plugins/TicTacToe/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private String started;

    @Before
    public void start() throws Exception {
        CONFIG.delete();
        Utils.waitingPlayers.clear();
        Utils.matches.clear();
        SetBlock.setBlock.clear();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        started = restart();
    }

    private String restart() throws Exception {
        out.reset();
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

    @Test
    public void enableWritesTheDefaultsAndReadsThemBack() throws Exception {
        assertTrue(started.contains("[Server] §aDer BlockType ist: WORKBENCH"));
        assertEquals("BlockType: WORKBENCH\nLocation: {world: world, x: 0.0, y: 0.0, z: 0.0}\n", Files.readString(CONFIG.toPath()));
        Files.writeString(CONFIG.toPath(), "BlockType: STONE\nLocation: {world: world, x: 1, y: 2, z: 3}\n");
        assertTrue(restart().contains("[Server] §aDer BlockType ist: STONE"));
        assertEquals(3, Main.location.getZ(), 0);
    }

    @Test
    public void aWrongBlockTypeIsReportedAndTheServerGoesOn() throws Exception {
        Files.writeString(CONFIG.toPath(), "BlockType: NOPE\n");
        assertTrue(restart().contains("[Server] §cDer BlockType ist falsch!"));
        assertEquals("[alice] §aDu hast die Warteschlange betreten!\n", run("alice /Queue"));
    }
}
