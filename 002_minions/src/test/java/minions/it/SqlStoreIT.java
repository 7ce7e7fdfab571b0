/*
 * Integration test, run once with SQLite and once with MariaDB. It starts a server once to get
 * config.yml, switches the chosen store on, and clears both tables. It then places a level-3 Miner
 * with a linked chest and restarts the server. It checks that the minion loads back, that its row
 * is rewritten with the right values, and that the owner picking it up empties both tables.
 * Outside CI an unreachable MariaDB skips the case.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Minions kept in SQLite (plugins/JetsMinions/minions.db) or MySQL (the MariaDB .ci/run starts: minions/minions@localhost/minions). */
class SqlStoreIT {

    @TempDir
    Path dir;

    @ParameterizedTest
    @ValueSource(strings = {"sqlite", "mysql"})
    void minionsComeBackAfterARestart(String store) throws Exception {
        // The first start only makes the plug-in write its default config.yml, which is then
        // edited.
        TestServer s = new TestServer(dir).start();
        s.stop();
        Path config = s.data("config.yml");
        // Text edits on the default file: save_period goes from 10 to 0, and "use" turns true
        // under the chosen store's section only.
        Files.writeString(config, Files.readString(config).replace("save_period: 10", "save_period: 0").replace(store + ":\n    use: false", store + ":\n    use: true"));
        Connection db;
        try {
            db = DriverManager.getConnection(store.equals("sqlite") ? "jdbc:sqlite:" + s.data("minions.db") : "jdbc:mariadb://localhost:3306/minions?user=minions&password=minions");
        } catch (SQLException e) {
            // Outside CI the assumption fails and the case is skipped; in CI it holds, and the
            // rethrown exception fails the test.
            assumeTrue("true".equals(System.getenv("CI")), "MariaDB not reachable (bash .ci/run starts it): " + e.getMessage());
            throw e;
        }
        // Closes db and the statement when the block ends; the finally stops the server even after
        // a failed assertion.
        try (db; Statement st = db.createStatement()) {
            // Dropping both tables means earlier runs' rows cannot affect the counts below.
            st.executeUpdate("DROP TABLE IF EXISTS jetsminions_minions");
            st.executeUpdate("DROP TABLE IF EXISTS jetsminions_uuids");
            s.start();
            Player steve = s.server.join("Steve");
            // The trailing 3 is the level the reloaded name must show as "[Lvl 3]".
            s.run("jetsminions give Steve Miner 1 3");
            ArmorStand miner = s.place(steve, 5, 63, 5);
            // Links the chest at 7, 64, 5, stored later as "world;7.0;64.0;5.0".
            s.linkChest(steve, miner, 7, 64, 5);
            s.server.getWorld("world").getBlockAt(5, 64, 6).setType(Material.COBBLESTONE);
            // Cobblestone is placed in front of the Miner and 300 ticks run; the row later must
            // show stats 1.
            s.server.tick(300);
            s.server.quit("Steve");
            s.stop();

            s.start();
            List<String> out = s.run("jetsminions list Steve");
            assertTrue(has(out, "1. X:5 Y:64 Z: 5 WORLD:world"), String.join("\n", out));
            // The old reference belongs to the stopped server; the reloaded stand is found within
            // 0.1 blocks of its location.
            miner = (ArmorStand) s.server.getWorld("world").getNearbyEntities(miner.getLocation(), 0.1, 0.1, 0.1).iterator().next();
            assertEquals("Steve's Miner [Lvl 3]", ChatColor.stripColor(miner.getCustomName()));
            // The record is written again from the minion loaded at start.
            st.executeUpdate("DELETE FROM jetsminions_minions");
            s.server.tick();
            try (ResultSet rs = st.executeQuery("SELECT owner, type, level, stats, health, name, chest, x, y, z FROM jetsminions_minions")) {
                assertTrue(rs.next());
                // Position 5.5, 64, 5.5 is the centre of the block above the one clicked at 5, 63,
                // 5; stats 1 and health 20 are the expected values after the earlier ticks.
                assertEquals(List.of(steve.getUniqueId().toString(), "Miner", 3, 1, 20, "world;7.0;64.0;5.0", 5.5, 64.0, 5.5),
                        List.of(rs.getString(1), rs.getString(2), rs.getInt(3), rs.getInt(4), rs.getInt(5), rs.getString(7), rs.getDouble(8), rs.getDouble(9), rs.getDouble(10)));
                assertTrue(rs.getString(6).contains("%PLAYERNAME%'s Miner"));
                assertFalse(rs.next());
            }
            // The owner picks the minion up: its record and UUID go.
            steve = s.server.join("Steve");
            // Damage by the owner counts as picking the minion up.
            s.server.callEvent(new EntityDamageByEntityEvent(steve, miner, DamageCause.ENTITY_ATTACK, 1));
            s.server.tick(2);
            // Sums the rows of both tables, so a single 0 proves each is empty.
            try (ResultSet rs = st.executeQuery("SELECT (SELECT COUNT(*) FROM jetsminions_minions) + (SELECT COUNT(*) FROM jetsminions_uuids)")) {
                assertTrue(rs.next());
                assertEquals(0, rs.getInt(1));
            }
        } finally {
            s.stop();
        }
    }
}
