/*
 * Runs the /jetsminions sub-commands on one server shared by the class, with Steve joined and
 * opped so permission checks pass. Commands without the "as" prefix come from the console. The
 * tests share Steve and the world, so those that read his inventory clear it first and each one
 * places its minion at its own coordinates. Results are checked in command output, Steve's
 * inventory and open window, and players.yml in the data folder.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /jetsminions sub-commands, run as a console user and an opped player would. */
class CommandsIT {

    @TempDir
    static Path dir;
    static TestServer s;
    static Player steve;

    @BeforeAll
    static void start() throws Exception {
        s = new TestServer(dir).start();
        s.run("join Steve");
        s.run("op Steve");
        // The Player is kept for inventory checks, for placing and for turning him toward stands.
        steve = s.server.getPlayerExact("Steve");
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    @Test
    void helpListsTheSubCommands() {
        List<String> out = s.run("as Steve /jetsminions");
        assertTrue(has(out, "[to Steve] ------------ JetsMinions v"), String.join("\n", out));
        assertTrue(has(out, "/jetsminions give <player> <type> <amount> [level]"));
    }

    @Test
    void aboutShowsThePluginYml() {
        List<String> out = s.run("jetsminions about");
        assertTrue(has(out, "Plugin Name: JetsMinions"), String.join("\n", out));
        assertTrue(has(out, "Plugin Version: " + s.server.getPluginManager().getPlugin("JetsMinions").getDescription().getVersion()));
    }

    @Test
    void reloadRebuildsTheConfiguration() {
        List<String> out = s.run("jetsminions reload");
        assertTrue(has(out, "Reload complete in"), String.join("\n", out));
        // A successful give after reload shows the minion types were rebuilt.
        assertTrue(has(s.run("jetsminions give Steve Collector 1"), "1x Minion's given to Steve"));
    }

    @Test
    void giveHandsOutItemsWhoseTagsMakeThemPlaceable() throws Exception {
        steve.getInventory().clear();
        // The arguments are player, type in lower case, amount 2 and level 3, and the level shows
        // in the item lore.
        List<String> out = s.run("jetsminions give Steve miner 2 3");
        assertTrue(has(out, "2x Minion's given to Steve"), String.join("\n", out));
        assertTrue(has(out, "[to Steve] [Minions] You have been given 2x Miner minion!"));
        ItemStack item = steve.getInventory().getItemInMainHand();
        assertEquals(Material.PLAYER_HEAD, item.getType());
        assertEquals(2, item.getAmount());
        assertTrue(item.getItemMeta().getLore().contains("§7Level: §e3"));

        // Placing reads the type, level, stats and health tags back (MinionProperties.isItemStack).
        ArmorStand stand = s.place(steve, 20, 63, 20);
        assertNotNull(stand);
        // Placing uses one head from the stack of two.
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        // The stand's UUID is in players.yml straight after placing.
        assertTrue(Files.readString(s.data("players.yml")).contains(stand.getUniqueId().toString()));
        // The minion is placed on the block at y 63 and is listed at y 64, where the stand stands.
        assertTrue(has(s.run("jetsminions list Steve"), "Miner X:20 Y:64 Z: 20 WORLD:world"));

        // Debug inspects the stand Steve looks at, so he is turned toward it first.
        lookAt(steve, stand);
        out = s.run("as Steve /jetsminions debug");
        assertTrue(has(out, "ArmorStand is a possible Minion"), String.join("\n", out));
        assertTrue(has(out, "Minions type | Level | Stats: Miner | 3 | 0"));
    }

    @Test
    void removeDeletesTheMinionAtALocation() throws Exception {
        steve.getInventory().clear();
        s.run("jetsminions give Steve Farmer 1");
        ArmorStand stand = s.place(steve, 30, 63, 30);
        assertNotNull(stand);

        List<String> out = s.run("jetsminions remove world 30 64 30");
        assertTrue(has(out, "Minion Destroyed"), String.join("\n", out));
        // Removing by world and coordinates both despawns the stand and drops it from players.yml,
        // and the repeat then finds nothing there.
        assertTrue(!stand.isValid());
        assertTrue(!Files.readString(s.data("players.yml")).contains(stand.getUniqueId().toString()));
        assertTrue(has(s.run("jetsminions remove world 30 64 30"), "No minion found at world 30 64 30"));
    }

    @Test
    void storeAndStoreOtherOpenTheStore() {
        steve.closeInventory();
        s.run("as Steve /jetsminions store");
        assertEquals("§8Minion Store", steve.getOpenInventory().getTitle());
        // No economy here (no Vault): buying says so rather than "not enough money".
        s.server.callEvent(new InventoryClickEvent(steve.getOpenInventory(), InventoryType.SlotType.CONTAINER, 0, ClickType.LEFT, InventoryAction.PICKUP_ALL));
        assertTrue(has(s.server.getConsoleOutput(), "No economy is installed on this server!"));
        steve.closeInventory();
        // storeother opens the same store for a named player from the console.
        assertTrue(has(s.run("jetsminions storeother Steve"), "Opened the store for Steve"));
        assertEquals("§8Minion Store", steve.getOpenInventory().getTitle());
        steve.closeInventory();
    }

    /** Stands five blocks north of the stand, looking at its eyes. */
    private static void lookAt(Player player, ArmorStand stand) {
        // Steve is moved to z minus 5, so the stand lies straight south of him.
        player.teleport(stand.getLocation().clone().add(0, 0, -5));
        Location eye = player.getEyeLocation();
        Location at = player.getLocation();
        double dx = stand.getEyeLocation().getX() - eye.getX();
        double dy = stand.getEyeLocation().getY() - eye.getY();
        double dz = stand.getEyeLocation().getZ() - eye.getZ();
        // The yaw puts 0 at +z: with dx 0 and dz 5, atan2(-0, 5) gives 0, facing south toward the
        // stand. The pitch is positive, looking down, when the stand's eyes are below his.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // A second teleport keeps the position and only sets the angles.
        player.teleport(new Location(at.getWorld(), at.getX(), at.getY(), at.getZ(), yaw, pitch));
    }
}
