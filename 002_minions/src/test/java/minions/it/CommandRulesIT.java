/*
 * Checks the refusals and error messages of /jetsminions on one server shared by every test, with
 * Alex joined but never opped. Each test runs a command through run and looks for the expected
 * line in the returned output.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The checks /jetsminions makes before a sub-command runs, and the errors the commands report. */
class CommandRulesIT {

    @TempDir
    static Path dir;
    static TestServer s;

    @BeforeAll
    static void start() throws Exception {
        // The static TempDir and server are created once for the class, so all tests see the same
        // joined Alex.
        s = new TestServer(dir).start();
        s.run("join Alex");
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    @Test
    void unknownSubCommand() {
        assertTrue(has(s.run("jetsminions fly"), "Unknown command, type /jetsminions for help."));
    }

    @Test
    void tooFewArgumentsShowTheUsage() {
        assertTrue(has(s.run("jetsminions give Alex"), "Usage: /JetsMinions give <player> <type> <amount> <level>"));
    }

    @Test
    void unknownTypeOrPlayer() {
        assertTrue(has(s.run("jetsminions give Alex Dragon 1"), "Dragon is not a valid minions type!"));
        assertTrue(has(s.run("jetsminions give Nobody Miner 1"), "Nobody is not online!"));
        assertTrue(has(s.run("jetsminions list Nobody"), "Unknown player Nobody"));
        assertTrue(has(s.run("jetsminions storeother Nobody"), "Nobody is not online!"));
    }

    @Test
    void aSenderWithoutThePermissionIsRefused() {
        // The "as Alex" prefix runs the command as the player, so the refusal is addressed to him,
        // and the second check confirms nothing was given.
        List<String> out = s.run("as Alex /jetsminions give Alex Miner 1");
        assertTrue(has(out, "[to Alex] [Minions] You do not have permission to do that!"), String.join("\n", out));
        assertTrue(!has(out, "Minion's given"));
    }

    @Test
    void playerOnlyCommandsRefuseTheConsole() {
        // Without the "as" prefix the command comes from the console.
        assertTrue(has(s.run("jetsminions debug"), "Only players can use that command!"));
        assertTrue(has(s.run("jetsminions store"), "Only players can use that command!"));
    }
}
