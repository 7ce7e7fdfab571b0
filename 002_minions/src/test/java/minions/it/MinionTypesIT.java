/*
 * Integration tests that watch each minion type at work. Every test places a minion for Steve at
 * its own x on row z 20, builds blocks, mobs, water or items around it and ticks the server. It
 * then checks the world, a linked chest, the floor drops, the balances and the panel's info text.
 * start runs the server once to create its data files, edits config.yml, compiles a small external
 * minion type into a jar in the minions folder, writes its level file and starts again so all of
 * this loads. panel, click and chest fire the player's events, while count, floor and info read
 * the results back.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Crops;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each minion type at work in a world built around it, on one server (minions 20 blocks apart). */
class MinionTypesIT {

    @TempDir
    static Path dir;
    static TestServer s;
    static World w;
    static Player steve;
    /**
     * Copied right after the second start, before any player joins, so it holds only the load
     * messages.
     */
    static List<String> startLog;
    /**
     * The four materials a Fisher's catch is counted as, summed together.
     */
    static final List<Material> FISH = List.of(Material.COD, Material.SALMON, Material.PUFFERFISH, Material.TROPICAL_FISH);

    @BeforeAll
    static void start() throws Exception {
        // Started and stopped at once so that the data files exist to be edited below.
        s = new TestServer(dir).with("Vault").start();
        s.stop();
        // Every type acts every 5 ticks; Miner and Fisher lose one health per action; Fishers eat from their chest.
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(s.data("config.yml").toFile());
        for (String type : cfg.getConfigurationSection("Minions").getKeys(false)) cfg.set("Minions." + type + ".Settings.TicksPerAction", 5);
        cfg.set("Minions.Miner.Health.ActionPerHealth", 1);
        cfg.set("Minions.Fisher.Health.ActionPerHealth", 1);
        cfg.set("MinionsToFeedFromChest", List.of("FISHER"));
        // Copies every plain value under Minions.Miner to the same path under Minions.Tiny, giving
        // the external type a full config; getKeys(true) lists nested paths, and sections are
        // skipped because their leaf values come through on their own.
        for (String key : cfg.getConfigurationSection("Minions.Miner").getKeys(true)) {
            if (!cfg.isConfigurationSection("Minions.Miner." + key)) cfg.set("Minions.Tiny." + key, cfg.get("Minions.Miner." + key));
        }
        cfg.save(s.data("config.yml").toFile());
        // An external type whose package name holds "class", and its level file naming only a MaxLevel.
        Path src = Files.createDirectories(dir.resolve("src/ext/classic"));
        // The constructor passes all ten arguments straight to Minion's constructor; getIdentifier
        // names the type Tiny, as in the config and level file, and getAuthor appears in the load
        // message.
        Files.writeString(src.resolve("TinyMinion.java"), "package ext.classic; import me.jet315.minions.minions.*; import me.jet315.minions.utils.MinionFace;"
                + " public class TinyMinion extends Minion { public TinyMinion(java.util.UUID a, boolean b, int c, int d, int e, int f, MinionEntity g, MinionFace h, org.bukkit.inventory.ItemStack i, int j)"
                + " { super(a, b, c, d, e, f, g, h, i, j); } public String getIdentifier() { return \"Tiny\"; } public String getAuthor() { return \"Test\"; } }");
        String cp;
        // The class path is every jar in the folder named by the plugins.dir property plus the
        // test class path, so the minion classes resolve; the try closes the directory listing.
        try (Stream<Path> jars = Files.list(Path.of(System.getProperty("plugins.dir")))) {
            cp = jars.map(Path::toString).collect(Collectors.joining(File.pathSeparator)) + File.pathSeparator + System.getProperty("java.class.path");
        }
        // The compiler returns 0 on success; with -d set to src, the class file lands in
        // ext/classic beside its source.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cp, "-d", dir.resolve("src").toString(), src.resolve("TinyMinion.java").toString()));
        // The jar holds only that class file under its package path.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(Files.createDirectories(s.data("minions")).resolve("tiny.jar")))) {
            jar.putNextEntry(new JarEntry("ext/classic/TinyMinion.class"));
            jar.write(Files.readAllBytes(src.resolve("TinyMinion.class")));
        }
        Files.writeString(s.data("minionupgrades/Tiny.yml"), "MaxLevel: 3\n");
        // This start loads the edited config, the jar and Tiny.yml.
        s.start();
        startLog = List.copyOf(s.server.getConsoleOutput());
        w = s.server.getWorld("world");
        steve = s.server.join("Steve");
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    /** Gives Steve a minion and places it on x 63 z (it faces south, +z, and stands at y 64). */
    static ArmorStand minion(String type, int level, int x, int z) {
        // Quantity 1 at the given level; the later place uses the item in Steve's hand.
        s.run("jetsminions give Steve " + type + " 1 " + level);
        return s.place(steve, x, 63, z);
    }

    static void panel(ArmorStand minion) {
        s.server.callEvent(new PlayerInteractAtEntityEvent(steve, minion, new Vector(0, 1, 0)));
    }

    static void click(int slot) {
        s.server.callEvent(new InventoryClickEvent(steve.getOpenInventory(), InventoryType.SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    /** The info lines of the minion's control panel (level, health, stats, EXP), colours stripped. */
    static String info(ArmorStand minion) {
        panel(minion);
        // Slot 4 of the panel holds the info item; its lore lines are joined with | so a test can
        // look for one line's text with contains.
        String lore = steve.getOpenInventory().getTopInventory().getItem(4).getItemMeta().getLore().stream().map(ChatColor::stripColor).collect(Collectors.joining("|"));
        steve.closeInventory();
        return lore;
    }

    /** Links a chest set at x y z through the panel's "Link a chest" and returns its inventory. */
    static Inventory chest(ArmorStand minion, int x, int y, int z) {
        Block block = w.getBlockAt(x, y, z);
        block.setType(Material.CHEST);
        panel(minion);
        click(14);
        // A right-click on the block with an empty hand completes the link that slot 14 started.
        s.server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, block, BlockFace.UP));
        // Tests fill this inventory and count the minion's deposits in it afterwards.
        return ((Chest) block.getState()).getInventory();
    }

    static int count(Inventory inventory, List<Material> types) {
        int n = 0;
        // Empty slots are null and skipped; amounts of every listed type are added up.
        for (ItemStack stack : inventory.getContents()) if (stack != null && types.contains(stack.getType())) n += stack.getAmount();
        return n;
    }

    static int floor(Location at, List<Material> types) {
        int n = 0;
        // Only dropped item entities within 2 blocks of at on each axis are counted.
        for (Entity e : w.getNearbyEntities(at, 2, 2, 2)) if (e instanceof Item i && types.contains(i.getItemStack().getType())) n += i.getItemStack().getAmount();
        return n;
    }

    @Test
    void minerMinesAheadSkippingDisabledBlocksSwingsItsArmAndDropsWhenItsChestIsGone() {
        // The miner stands at 20 64 20 facing +z, with its chest to the west at x 19; bedrock in
        // front stays, and the stone behind it becomes one cobblestone.
        ArmorStand miner = minion("Miner", 3, 20, 20);
        Inventory chest = chest(miner, 19, 64, 20);
        w.getBlockAt(20, 64, 21).setType(Material.BEDROCK);
        w.getBlockAt(20, 64, 22).setType(Material.STONE);
        double lowest = 0;
        // The lowest x angle of the right arm over 120 ticks is kept, since the swing lasts only a
        // few ticks.
        for (int i = 0; i < 120; i++) {
            s.server.tick();
            lowest = Math.min(lowest, miner.getRightArmPose().getX());
        }
        assertEquals(Material.BEDROCK, w.getBlockAt(20, 64, 21).getType());
        assertEquals(Material.AIR, w.getBlockAt(20, 64, 22).getType());
        assertEquals(1, count(chest, List.of(Material.COBBLESTONE)));
        assertTrue(lowest < Math.toRadians(-100), "the pickaxe swing raises the arm past the starting pose");
        // The chest goes with no break event (e.g. blown up): the next block mined lands on the floor.
        w.getBlockAt(19, 64, 20).setType(Material.AIR);
        // Fresh stone at z 22 and 60 more ticks.
        w.getBlockAt(20, 64, 22).setType(Material.STONE);
        s.server.tick(60);
        assertEquals(1, floor(miner.getLocation(), List.of(Material.COBBLESTONE)));
    }

    @Test
    void slayerKillsWhatItMayKeepsTheExpAndDropsTheLoot() {
        ArmorStand slayer = minion("Slayer", 1, 40, 20);
        // The sheep must die, while the tamed wolf and the villager, both next to the minion, are
        // spared.
        LivingEntity sheep = (LivingEntity) w.spawnEntity(new Location(w, 41.5, 64, 21.5), EntityType.SHEEP);
        Tameable wolf = (Tameable) w.spawnEntity(new Location(w, 39.5, 64, 21.5), EntityType.WOLF);
        wolf.setTamed(true);
        LivingEntity villager = (LivingEntity) w.spawnEntity(new Location(w, 40.5, 64, 22.5), EntityType.VILLAGER);
        s.server.tick(100);
        assertTrue(sheep.isDead());
        assertFalse(wolf.isDead());
        assertFalse(villager.isDead());
        assertEquals(1, floor(new Location(w, 41.5, 64, 21.5), List.of(Material.WHITE_WOOL)));
        assertTrue(info(slayer).contains("EXP: 2"), "Slayer.yml gives 2 EXP for a sheep");
    }

    @Test
    void lumberjackFellsTheLogsOntoTheFloorAndReplants() {
        ArmorStand lumberjack = minion("Lumberjack", 1, 60, 20);
        // Three oak logs on dirt and no chest: the base is replanted as a sapling, the top is
        // cleared, and all 3 logs drop near the minion.
        w.getBlockAt(61, 63, 21).setType(Material.DIRT);
        for (int y = 64; y <= 66; y++) w.getBlockAt(61, y, 21).setType(Material.OAK_LOG);
        s.server.tick(100);
        assertEquals(Material.OAK_SAPLING, w.getBlockAt(61, 64, 21).getType());
        assertEquals(Material.AIR, w.getBlockAt(61, 66, 21).getType());
        assertEquals(3, floor(lumberjack.getLocation(), List.of(Material.OAK_LOG)));
    }

    @Test
    void fisherFishesFromWaterUntilItsHealthRunsOutAndTellsTheOwner() {
        ArmorStand fisher = minion("Fisher", 1, 80, 20);
        Inventory chest = chest(fisher, 79, 64, 20);
        w.getBlockAt(81, 64, 21).setType(Material.WATER);
        // Cleared so the out-of-health message is looked for only in this run's output.
        s.server.clearConsoleOutput();
        // 250 ticks are well over the 20 actions × 5 ticks that 20 health allows.
        s.server.tick(250);
        // 20 health, one lost per action: 20 fish, then it stops.
        assertEquals(20, count(chest, FISH));
        // Messages sent to Steve show in the console with a [to Steve] prefix.
        assertTrue(has(s.server.getConsoleOutput(), "[to Steve] Your Fisher minion Steve's Fisher [Lvl 1] has run out of health"));
        assertTrue(info(fisher).contains("Health: 0/20"));
    }

    @Test
    void aMinionAtZeroHealthEatsFromItsChest() {
        // FISHER is in MinionsToFeedFromChest, so this minion eats from its chest.
        ArmorStand fisher = minion("Fisher", 1, 100, 20);
        Inventory chest = chest(fisher, 99, 64, 20);
        chest.addItem(new ItemStack(Material.BREAD));
        w.getBlockAt(101, 64, 21).setType(Material.WATER);
        s.server.tick(300);
        // The bread (5 health) is eaten at 0 and gives 5 more actions.
        assertEquals(25, count(chest, FISH));
        assertEquals(0, count(chest, List.of(Material.BREAD)));
    }

    @Test
    void whatAFullChestCannotTakeGoesToTheFloor() {
        ArmorStand fisher = minion("Fisher", 1, 120, 20);
        Inventory chest = chest(fisher, 119, 64, 20);
        // 27 full stacks fill a single chest's 27 slots, so all 20 fish drop near the fisher
        // instead.
        for (int i = 0; i < 27; i++) chest.addItem(new ItemStack(Material.STONE, 64));
        w.getBlockAt(121, 64, 21).setType(Material.WATER);
        s.server.tick(250);
        assertEquals(20, floor(fisher.getLocation(), FISH));
    }

    @Test
    void farmerTillsAndHarvestsRipeCropsAndCane() {
        ArmorStand farmer = minion("Farmer", 1, 140, 20);
        Inventory chest = chest(farmer, 139, 64, 20);
        // Dirt in front is to be tilled, ripe wheat at 142 64 20 harvested and replanted at age 0,
        // and three-high cane cut down to its base.
        w.getBlockAt(141, 63, 21).setType(Material.DIRT);
        w.getBlockAt(142, 63, 20).setType(Material.FARMLAND);
        Block wheat = w.getBlockAt(142, 64, 20);
        wheat.setType(Material.WHEAT);
        BlockState state = wheat.getState();
        state.setData(new Crops(CropState.RIPE));
        state.update();
        w.getBlockAt(138, 63, 21).setType(Material.SAND);
        for (int y = 64; y <= 66; y++) w.getBlockAt(138, y, 21).setType(Material.SUGAR_CANE);
        s.server.tick(100);
        assertEquals(Material.FARMLAND, w.getBlockAt(141, 63, 21).getType());
        assertEquals(Material.WHEAT, wheat.getType());
        assertEquals(0, wheat.getData());
        assertEquals(Material.SUGAR_CANE, w.getBlockAt(138, 64, 21).getType());
        assertEquals(Material.AIR, w.getBlockAt(138, 65, 21).getType());
        assertEquals(1, count(chest, List.of(Material.WHEAT)));
        assertEquals(2, count(chest, List.of(Material.SUGAR_CANE)));
        // One action with 4 drops (wheat, seeds, 2 cane): 1 + 4.
        assertTrue(info(farmer).contains("Stats: 5"));
    }

    @Test
    void collectorCollectsItemsAndExpOrbs() {
        ArmorStand collector = minion("Collector", 1, 160, 20);
        Inventory chest = chest(collector, 159, 64, 20);
        // 3 diamonds and a 7-point orb: both are picked up, the diamonds go to the chest and the
        // orb adds 7 to the minion's EXP.
        w.dropItem(new Location(w, 161.5, 64, 21.5), new ItemStack(Material.DIAMOND, 3));
        w.spawn(new Location(w, 159.5, 64, 21.5), ExperienceOrb.class).setExperience(7);
        s.server.tick(60);
        assertEquals(3, count(chest, List.of(Material.DIAMOND)));
        assertTrue(w.getNearbyEntities(collector.getLocation(), 3, 2, 3).stream().noneMatch(e -> e instanceof Item || e instanceof ExperienceOrb));
        assertTrue(info(collector).contains("EXP: 7"));
    }

    @Test
    void feederHealsAHungryMinionAndFirstSpawnAppliesTheLevelSettings() {
        // Level 5: MAXHEALTH:30 while the item carries 20 health, FORTUNE:2 on a diamond pickaxe.
        ArmorStand miner = minion("Miner", 5, 180, 20);
        ItemStack pickaxe = miner.getEquipment().getItemInMainHand();
        assertEquals(Material.DIAMOND_PICKAXE, pickaxe.getType());
        assertEquals(2, pickaxe.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
        assertTrue(info(miner).contains("Health: 20/30"));
        // A Feeder two blocks away raises the miner from 20 to its level 5 maximum of 30.
        minion("Feeder", 1, 182, 20);
        s.server.tick(60);
        assertTrue(info(miner).contains("Health: 30/30"));
    }

    @SuppressWarnings("unchecked")
    @Test
    void sellerSellsItsChestAtTheWorthTableAndPaysTheOwner() throws Exception {
        ArmorStand seller = minion("Seller", 1, 200, 20);
        Inventory chest = chest(seller, 199, 64, 20);
        // 10 cobblestone and 2 diamonds together sell for 210, while the dirt stays in the chest
        // unsold.
        chest.addItem(new ItemStack(Material.COBBLESTONE, 10), new ItemStack(Material.DIAMOND, 2), new ItemStack(Material.DIRT));
        s.server.tick(60);
        Map<UUID, Double> balances = (Map<UUID, Double>) Bukkit.getPluginManager().getPlugin("Vault").getClass().getField("balances").get(null);
        assertEquals(210.0, balances.get(steve.getUniqueId()));
        assertEquals(1, count(chest, List.of(Material.DIRT)));
        assertEquals(0, count(chest, List.of(Material.COBBLESTONE, Material.DIAMOND)));
    }

    @SuppressWarnings("unchecked")
    @Test
    void levelUpWidensTheRangeAndChangesToolAndMaxHealth() throws Exception {
        // At level 4, the pickaxe has fortune 1 and stone 3 blocks ahead is out of reach; slot 10
        // then upgrades the minion to level 5 with money set to 10000.
        ArmorStand miner = minion("Miner", 4, 220, 20);
        assertEquals(1, miner.getEquipment().getItemInMainHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
        Block far = w.getBlockAt(220, 64, 23);
        far.setType(Material.STONE);
        s.server.tick(60);
        assertEquals(Material.STONE, far.getType(), "3 ahead is out of the 2x2x1 range of level 4");
        ((Map<UUID, Double>) Bukkit.getPluginManager().getPlugin("Vault").getClass().getField("balances").get(null)).put(steve.getUniqueId(), 10000.0);
        panel(miner);
        click(10);
        steve.closeInventory();
        // The upgrade swaps the tool at once; after 60 ticks, the wider range mines the far block.
        assertEquals(2, miner.getEquipment().getItemInMainHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
        s.server.tick(60);
        assertEquals(Material.AIR, far.getType());
        assertTrue(info(miner).contains("Level: 5"));
        assertTrue(info(miner).contains("/30"));
    }

    @Test
    void externalMinionJarsLoadAndLevelFilesNamingOnlyMaxLevelAreFilled() {
        // The external jar was loaded at start, with its identifier and author in the log line.
        assertTrue(has(startLog, "Loaded Minion: Tiny Made by Test"));
        YamlConfiguration tiny = YamlConfiguration.loadConfiguration(s.data("minionupgrades/Tiny.yml").toFile());
        assertEquals(3, tiny.getInt("MaxLevel"));
        // The level file that named only MaxLevel was filled with a default setting for level 3
        // and an upgrade cost for level 2.
        assertEquals("CustomMinionSetting", tiny.getString("Settings.SettingsAtLevel3"));
        assertEquals(100, tiny.getInt("Levels.CostToUpgradeToLevel2"));
    }
}
