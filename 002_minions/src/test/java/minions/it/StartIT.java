/*
 * Boots a server whose plugins folder holds the built jars and checks, from the console and the
 * data folder, that the plugin enables, loads each of eight minion types with one upgrade file
 * apiece, writes its seven data files and finds no stored minions.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartIT {

    @TempDir
    Path dir;

    @Test
    void enablesWritesItsFilesAndRegistersTheEightTypes() throws Exception {
        TestServer s = new TestServer(dir).start();
        try {
            List<String> out = s.server.getConsoleOutput();
            // The whole console output is the failure message, so a failed enable shows why.
            assertTrue(Bukkit.getPluginManager().isPluginEnabled("JetsMinions"), String.join("\n", out));
            assertTrue(has(out, "Initialising Complete"));
            for (String type : List.of("Miner", "Slayer", "Collector", "Feeder", "Lumberjack", "Farmer", "Fisher", "Seller")) {
                assertTrue(has(out, "Loaded Minion: " + type), type);
                assertTrue(Files.exists(s.data("minionupgrades/" + type + ".yml")), type);
            }
            for (String file : List.of("config.yml", "messages.yml", "hooks.yml", "skins.yml", "controlpanel.yml", "store.yml", "players.yml")) {
                assertTrue(Files.exists(s.data(file)), file);
            }
            assertTrue(has(out, "Loaded 0 minions"));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running.
            s.stop();
        }
    }
}
