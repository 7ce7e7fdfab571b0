/*
 * Runs each test on one temporary server folder through several stop and start cycles, editing
 * config.yml, messages.yml or players.yml on disk between them, and reads players.yml back to
 * check what the plugin kept. The first test stores a Miner and a Farmer, lets the Miner fill a
 * linked chest, purges the Farmer with cleanup and checks that the Miner comes back after a
 * restart. The second edits stored health, chest and stats by hand, turns on delayed loading and
 * chest feeding, and checks that those values survive and take effect. The third rewinds
 * ConfigVersion and checks that a removed message is written back. Every restart reuses the same
 * folder, so each step depends on the files the earlier steps left.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Minions kept in players.yml: saved every save_period and at stop, loaded at start. */
class YamlStoreIT {

    /**
     * JUnit gives each test method a new empty folder, so the tests share no players.yml.
     */
    @TempDir
    Path dir;

    @Test
    void minionsComeBackAfterARestart() throws Exception {
        // The first start and stop only write the default files, so config.yml can be edited
        // before the real run.
        TestServer s = new TestServer(dir).start();
        s.stop();
        Path config = s.data("config.yml");
        // The replace needs the exact default text save_period: 10; if the default differs, the
        // file stays unchanged.
        Files.writeString(config, Files.readString(config).replace("save_period: 10", "save_period: 0"));
        s.start();
        Player steve = s.server.join("Steve");
        // The trailing 3 comes back as Level 3 in the stored record.
        s.run("jetsminions give Steve Miner 1 3");
        // place sets stone at y 63, right-clicks its top, runs 10 ticks and returns the armor
        // stand within 0.1 of the block centre one up, so the stand is at x 5.5 and the record key
        // uses block y 64.
        ArmorStand miner = s.place(steve, 5, 63, 5);
        s.run("jetsminions give Steve Farmer 1");
        ArmorStand farmer = s.place(steve, 9, 63, 5);
        assertNotNull(miner);
        assertNotNull(farmer);
        // linkChest right-clicks the minion to open its panel, clicks panel slot 14 and
        // right-clicks the chest block at 7 64 5.
        Block chest = s.linkChest(steve, miner, 7, 64, 5);
        // The miner faces south, the way Steve looks, and mines the block in front of it.
        s.server.getWorld("world").getBlockAt(5, 64, 6).setType(Material.COBBLESTONE);
        s.server.tick(300);
        assertEquals(Material.AIR, s.server.getWorld("world").getBlockAt(5, 64, 6).getType());
        assertTrue(((Chest) chest.getState()).getInventory().contains(Material.COBBLESTONE));

        // With save_period 0 the records are written every tick.
        ConfigurationSection record = minion(s, steve, "world;5;64;5");
        // The whole players.yml is the failure message when the record is missing.
        assertNotNull(record, Files.readString(s.data("players.yml")));
        assertEquals("Miner", record.getString("Type"));
        assertEquals(3, record.getInt("Level"));
        assertEquals(1, record.getInt("Stats"));
        assertEquals(20, record.getInt("Health"));
        assertEquals(5.5, record.getDouble("X"));
        assertEquals("SOUTH", record.getString("Face"));
        // The chest is stored with decimal coordinates, while the minion key uses whole block
        // numbers.
        assertEquals("world;7.0;64.0;5.0", record.getString("Chest"));
        // The name is stored as a template with the %PLAYERNAME% placeholder, not with Steve's
        // name; after the restart it appears filled in.
        assertTrue(record.getString("Name").contains("%PLAYERNAME%'s Miner"));

        // cleanup drops the record of a minion whose stand is gone and keeps the other.
        farmer.remove();
        s.run("jetsminions cleanup");
        // run clears the console only before the command, so the cleanup report printed during
        // these ticks is still in getConsoleOutput.
        s.server.tick(5);
        assertTrue(has(s.server.getConsoleOutput(), "1 minions were purged, 1 minions were kept"), String.join("\n", s.server.getConsoleOutput()));
        assertEquals(null, minion(s, steve, "world;9;64;5"));

        s.stop();
        s.start();
        // With Steve not yet joined, list answers with a count and plain coordinates.
        List<String> out = s.run("jetsminions list Steve");
        assertTrue(has(out, "The user Steve has 1 minion(s)"), String.join("\n", out));
        assertTrue(has(out, "1. X:5 Y:64 Z: 5 WORLD:world"));
        // The stand left in the world is bound again and named from the stored name template.
        miner = (ArmorStand) s.server.getWorld("world").getNearbyEntities(miner.getLocation(), 0.1, 0.1, 0.1).iterator().next();
        assertEquals("Steve's Miner [Lvl 3]", ChatColor.stripColor(miner.getCustomName()));
        // The records below are looked up by his UUID, which must equal the one stored before the
        // restart.
        steve = s.server.join("Steve");
        // Once Steve has joined, list names the minion type with its coordinates.
        assertTrue(has(s.run("jetsminions list Steve"), "Miner X:5 Y:64 Z: 5 WORLD:world"));
        // Written again from the minion loaded at start.
        record = minion(s, steve, "world;5;64;5");
        assertEquals(3, record.getInt("Level"));
        assertEquals(1, record.getInt("Stats"));
        assertEquals("world;7.0;64.0;5.0", record.getString("Chest"));
        assertTrue(record.getString("Name").contains("%PLAYERNAME%'s Miner"));
        s.stop();
    }

    @Test
    void unsavedMinionsCountAndLoadedOnesKeepMaxHealthStatsAndNameTemplate() throws Exception {
        // save_period 10: nothing is written before the stop.
        TestServer s = new TestServer(dir).start();
        Player steve = s.server.join("Steve");
        s.run("jetsminions give Steve Miner 1 5");
        ArmorStand miner = s.place(steve, 5, 63, 5);
        s.run("jetsminions give Steve Collector 1");
        s.place(steve, 20, 63, 5);
        // Steve quits first, so list and cleanup below work for an offline owner.
        s.server.quit("Steve");
        // Both minions count although players.yml has not been written yet.
        assertTrue(has(s.run("jetsminions list Steve"), "The user Steve has 2 minion(s)"));
        s.run("jetsminions cleanup");
        s.server.tick(5);
        // Both stands still exist, so cleanup keeps both.
        assertTrue(has(s.server.getConsoleOutput(), "0 minions were purged, 2 minions were kept"));
        // The stop writes the records that the edits below change.
        s.stop();

        // The level-5 Miner at 25 of its MAXHEALTH 30, fed from its chest in chunk (0, 1), the Collector
        // at 7; loaded 100 ticks after the start, while the Miner's chunk is not loaded, so its stand is
        // bound later.
        YamlConfiguration players = YamlConfiguration.loadConfiguration(s.data("players.yml").toFile());
        // Keys are Minions, the owner's UUID and world;x;y;z of the stand's block.
        players.set("Minions." + steve.getUniqueId() + ".world;5;64;5.Health", 25);
        // z 17 divided by 16 rounds down to 1, so the chest lies in chunk (0, 1), not in the
        // Miner's chunk (0, 0).
        players.set("Minions." + steve.getUniqueId() + ".world;5;64;5.Chest", "world;5.0;64.0;17.0");
        players.set("Minions." + steve.getUniqueId() + ".world;20;64;5.Stats", 7);
        players.save(s.data("players.yml").toFile());
        Path config = s.data("config.yml");
        Files.writeString(config, Files.readString(config).replace("delay_minion_loading: false", "delay_minion_loading: true")
                .replace("FeedMinionFromChest: false", "FeedMinionFromChest: true"));
        s.start();
        s.server.getWorld("world").getBlockAt(5, 64, 17).setType(Material.CHEST);
        // Chunk (0, 0) holds the Miner at x 5, z 5 but not the Collector, whose x 20 falls in
        // chunk 1, so only the Miner's stand is missing when loading runs.
        s.server.getWorld("world").getChunkAt(0, 0).unload();
        // 101 ticks pass the 100-tick delay, so loading happens while the chunk is still unloaded.
        s.server.tick(101);
        s.server.getWorld("world").getChunkAt(0, 0).load();
        s.server.tick(200);
        s.stop();
        // Binding the stand late kept the name template and did not store the filled-in name.
        assertTrue(minion(s, steve, "world;5;64;5").getString("Name").contains("%PLAYERNAME%'s Miner"));
        // Stats 7, written by hand, survives a load and a save.
        assertEquals(7, minion(s, steve, "world;20;64;5").getInt("Stats"));

        s.start();
        steve = s.server.join("Steve");
        World world = s.server.getWorld("world");
        // The chest's chunk (0, 1) is unloaded, so the linked chest cannot take the mined block.
        world.getChunkAt(0, 1).unload();
        // z 6 is the block south of the Miner at z 5, the way it faces.
        world.getBlockAt(5, 64, 6).setType(Material.STONE);
        s.server.tick(200);
        // The chest's chunk is not loaded: what the Miner mines goes to the floor.
        assertEquals(Material.AIR, world.getBlockAt(5, 64, 6).getType());
        assertTrue(world.getNearbyEntities(miner.getLocation(), 2, 2, 2).stream().anyMatch(e -> e instanceof Item i && i.getItemStack().getType() == Material.COBBLESTONE));
        steve.getInventory().setItemInMainHand(new ItemStack(Material.BREAD));
        // At 25 of 30 health the Miner has room for the 5 that one bread gives.
        s.server.callEvent(new PlayerInteractAtEntityEvent(steve, miner, new Vector(0, 1, 0)));
        assertTrue(has(s.server.getConsoleOutput(), "You fed your minion 5 health!"));
        s.stop();
    }

    @Test
    void anOlderConfigVersionGetsTheMessagesItsUpdatesAdd() throws Exception {
        TestServer s = new TestServer(dir).start();
        s.stop();
        // players.yml is replaced by nothing but an older ConfigVersion, so the next start sees
        // version 4.1.0 and no stored minions.
        Files.writeString(s.data("players.yml"), "ConfigVersion: 4.1.0\n");
        Path messages = s.data("messages.yml");
        // (?m) makes ^ match at each line start, so the whole MinionChestToFar line and its
        // newline are removed.
        Files.writeString(messages, Files.readString(messages).replaceAll("(?m)^MinionChestToFar:.*\n", ""));
        s.start();
        assertTrue(s.server.getPluginManager().getPlugin("JetsMinions").isEnabled());
        // The file is read again after the start, so the key must have been written back by the
        // plugin.
        assertTrue(Files.readString(messages).contains("MinionChestToFar: '&cYou have placed this far %RANGEPLACED% away"));
        s.stop();
    }

    /**
     * Reloads players.yml from disk on each call, so it sees only what the plugin has written; a
     * missing key gives null.
     */
    private static ConfigurationSection minion(TestServer s, Player owner, String key) {
        return YamlConfiguration.loadConfiguration(s.data("players.yml").toFile()).getConfigurationSection("Minions." + owner.getUniqueId() + "." + key);
    }
}
