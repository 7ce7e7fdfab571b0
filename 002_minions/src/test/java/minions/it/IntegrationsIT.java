/*
 * Every test builds its own server with start, writing hooks.yml before startup, gives Steve a
 * minion and places it with minion, and often links a chest through the minion's panel with link.
 * It then ticks the server and checks the chest, the owner, players.yml or the fields of the named
 * plug-in, reached through state, get and make. The data folder and server are per test, and stop
 * shuts the server after each one.
 */
package minions.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Each integration against its stand-in plug-in, on a server holding JetsMinions, that stand-in and
 * a hooks.yml with its key on. Stand-in state is reached by reflection (the stand-ins are not on the
 * test class path). Minions are placed on the block at x 63 z, stand at x 64 z and face south.
 */
class IntegrationsIT {

    /**
     * A non-static TempDir gives each test its own data folder, so hooks.yml and players.yml never
     * carry over.
     */
    @TempDir
    Path dir;
    TestServer s;
    Player steve;
    World world;

    @AfterEach
    void stop() {
        // s is still null when a test failed before start assigned it.
        if (s != null) s.stop();
    }

    @ParameterizedTest
    @CsvSource({"DynamicShop,UseDynamicShop", "CMI,", "Essentials,", "EconomyShopGUI,", "GUIShop,", "OneStopShop,",
            "zShop,", "Shop,", "RoyaleEconomy,", "ShopGUIPlus,"})
    void sellerSellsThroughTheShopAndPaysTheOwner(String shop, String key) throws Exception {
        // An empty CSV cell arrives as null, so rows without a key enable only UseVault.
        start("UseVault" + (key == null ? "" : " " + key), "Vault", shop);
        Map<Material, Double> prices = Map.of(Material.EMERALD, 2.5, Material.COBBLESTONE, 9.0);
        // The shop plug-ins take prices in one of two shapes: a flat map, or named shops each
        // holding a price map, here under ores.
        if (key == null) this.<Map<Material, Double>>state(shop, "prices").putAll(prices);
        else this.<Map<String, Map<Material, Double>>>state(shop, "shops").put("ores", prices);
        // The Seller stands at 10 64 10 and sells from the chest at 12 64 10.
        Inventory chest = link(minion("Seller", 10, 10), 12, 10).getInventory();
        chest.addItem(new ItemStack(Material.EMERALD, 16), new ItemStack(Material.COBBLESTONE, 4), new ItemStack(Material.BEDROCK, 2));
        // The expected pay is 16 × 2.5 = 40 for the emeralds plus 4 × 1 = 4 for the cobblestone,
        // 44 in all, so the shop's 9.0 for cobblestone is not what is paid.
        s.server.tick(300);
        // The worth table of Seller.yml prices cobblestone (1 each); the shop prices the emeralds.
        assertEquals(44.0, this.<Map<UUID, Double>>state("Vault", "balances").get(steve.getUniqueId()));
        assertFalse(chest.contains(Material.EMERALD));
        assertFalse(chest.contains(Material.COBBLESTONE));
        // Bedrock has no price in either source, so it stays.
        assertTrue(chest.contains(Material.BEDROCK));
    }

    @Test
    void sellerKeepsTheChestWhenThePaymentFails() throws Exception {
        // The currency is PlayerPoints, which is not installed.
        start("");
        // This is written after startup, so the reload is what makes the plugin read the new
        // economy setting.
        Files.writeString(s.data("hooks.yml"), "MinionEconomy: PlayerPoints\n");
        s.run("jetsminions reload");
        Inventory chest = link(minion("Seller", 10, 10), 12, 10).getInventory();
        chest.addItem(new ItemStack(Material.COBBLESTONE, 4));
        s.server.tick(300);
        // All four blocks remain: nothing leaves the chest when paying fails.
        assertEquals(4, count(chest, Material.COBBLESTONE));
    }

    @ParameterizedTest
    @CsvSource({"WildStacker,UseWildStacker", "RoseStacker,UseRoseStacker", "zItemStacker,UseZItemStacker",
            "Stacker,UseCustomSirBlobmanStacker", "UltimateStacker,", "MaxStack,"})
    void collectorTakesPartOfAStackedItem(String stacker, String key) throws Exception {
        start(key == null ? "" : key, stacker);
        Inventory chest = link(minion("Collector", 10, 10), 12, 10).getInventory();
        // The dropped item holds 10 ingots, but the stacker's map below says it stands for 100.
        Item item = world.dropItem(new Location(world, 10.5, 64, 11.5), new ItemStack(Material.IRON_INGOT, 10));
        Map<UUID, Integer> amounts = state(stacker, "items");
        amounts.put(item.getUniqueId(), 100);
        // Ticking stops as soon as iron shows up in the chest, or after 400 ticks.
        for (int i = 0; i < 400 && !chest.contains(Material.IRON_INGOT); i++) s.server.tick();
        // The collector takes one full stack of 64, leaving the stacker's count at 100 − 64 = 36
        // and the item in the world.
        assertEquals(64, count(chest, Material.IRON_INGOT));
        assertEquals(36, amounts.get(item.getUniqueId()));
        assertTrue(item.isValid());
    }

    @Test
    void slayerCountsAStackedMob() throws Exception {
        start("UseWildStacker", "WildStacker");
        minion("Slayer", 10, 10);
        LivingEntity zombies = (LivingEntity) world.spawnEntity(new Location(world, 10.5, 64, 12), EntityType.ZOMBIE);
        // The stacker's map makes this one zombie a stack of four.
        this.<Map<UUID, Integer>>state("WildStacker", "entities").put(zombies.getUniqueId(), 4);
        s.server.tick(300);
        assertTrue(zombies.isDead());
        // players.yml is read only after the server stops, under the key for the minion placed at
        // x 10 z 10 and standing at y 64.
        s.stop();
        // 5 EXP a zombie (Slayer.yml), four in the stack.
        assertEquals(20, YamlConfiguration.loadConfiguration(s.data("players.yml").toFile()).getInt("Minions." + steve.getUniqueId() + ".world;10;64;10.Exp"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"MiniaturePets", "SimplePets", "CombatPets"})
    void slayerSparesAPet(String plugin) throws Exception {
        start("", plugin);
        minion("Slayer", 10, 10);
        LivingEntity pet = (LivingEntity) world.spawnEntity(new Location(world, 10.5, 64, 12), EntityType.PIG);
        LivingEntity pig = (LivingEntity) world.spawnEntity(new Location(world, 11.5, 64, 12), EntityType.PIG);
        // Only the first pig is registered as a pet, and the second is an ordinary target beside
        // it.
        this.<Set<UUID>>state(plugin, "pets").add(pet.getUniqueId());
        s.server.tick(400);
        assertTrue(pig.isDead());
        assertFalse(pet.isDead());
    }

    @ParameterizedTest
    @CsvSource({"ItemsAdder,dev.lone.itemsadder.api.CustomBlock",
            "Oraxen,io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock.NoteBlockMechanic"})
    void minerMinesACustomBlock(String plugin, String blockClass) throws Exception {
        start("", plugin);
        // The chest sits at 10 64 8, behind the south-facing minion, and the block to mine is at
        // 10 64 11, in front of it.
        Inventory chest = link(minion("Miner", 10, 10), 10, 8).getInventory();
        Block block = world.getBlockAt(10, 64, 11);
        block.setType(Material.STONE);
        Map<Location, Object> blocks = state(plugin, "blocks");
        // The custom block built through make drops three diamonds and is keyed by the stone
        // block's location.
        blocks.put(block.getLocation(), make(plugin, blockClass, List.of(new ItemStack(Material.DIAMOND, 3))));
        s.server.tick(300);
        assertEquals(Material.AIR, block.getType());
        // The plug-in's map is emptied and only the custom drops, not stone, reach the chest.
        assertTrue(blocks.isEmpty());
        assertEquals(3, count(chest, Material.DIAMOND));
        assertFalse(chest.contains(Material.STONE));
    }

    @Test
    void minerMinesWithTheSkyBlockNamedIslandPlugin() throws Exception {
        // The hook key and the plug-in name differ here, and mining the cobblestone in front of
        // the minion shows the hook took effect.
        start("UseSkyBlockEarth", "SkyBlock");
        minion("Miner", 10, 10);
        world.getBlockAt(10, 64, 11).setType(Material.COBBLESTONE);
        s.server.tick(300);
        assertEquals(Material.AIR, world.getBlockAt(10, 64, 11).getType());
    }

    @Test
    void outputGoesIntoTheAdvancedChest() throws Exception {
        start("", "AdvancedChests");
        Chest chest = link(minion("Miner", 10, 10), 10, 8);
        Object advanced = make("AdvancedChests", "us.lynuxcraft.deadsilenceiv.advancedchests.chest.AdvancedChest", 27);
        // The advanced chest is registered at the linked chest's location, so output should go to
        // its items list rather than the block's inventory.
        this.<Map<Location, Object>>state("AdvancedChests", "chests").put(chest.getLocation(), advanced);
        world.getBlockAt(10, 64, 11).setType(Material.COBBLESTONE);
        s.server.tick(300);
        List<ItemStack> stored = get(advanced, "items");
        assertEquals(Material.COBBLESTONE, stored.get(0).getType());
        assertFalse(chest.getInventory().contains(Material.COBBLESTONE));
    }

    @Test
    void outputGoesIntoTheOnlineOwnersInventory() throws Exception {
        // No chest is linked, and with the hook on, output goes to the online owner's inventory.
        start("Drop2InventoryPlus", "Drop2InventoryPlus");
        minion("Miner", 10, 10);
        world.getBlockAt(10, 64, 11).setType(Material.COBBLESTONE);
        s.server.tick(300);
        assertTrue(steve.getInventory().contains(Material.COBBLESTONE));
    }

    @Test
    void collectorSkipsShopDisplayItems() throws Exception {
        start("", "QuickShop");
        Inventory chest = link(minion("Collector", 10, 10), 12, 10).getInventory();
        // Registering a diamond as a display item makes the dropped diamond count as a shop
        // display, while the iron dropped beside it is ordinary.
        this.<List<ItemStack>>state("QuickShop", "displayItems").add(new ItemStack(Material.DIAMOND));
        Item display = world.dropItem(new Location(world, 10.5, 64, 11.5), new ItemStack(Material.DIAMOND));
        world.dropItem(new Location(world, 9.5, 64, 11.5), new ItemStack(Material.IRON_INGOT, 5));
        s.server.tick(300);
        // Only the 5 ingots are collected, and the display item is left in the world.
        assertEquals(5, count(chest, Material.IRON_INGOT));
        assertFalse(chest.contains(Material.DIAMOND));
        assertTrue(display.isValid());
    }

    @Test
    void placeholdersAnswerAndFillGuiLore() throws Exception {
        start("", "PlaceholderAPI");
        minion("Miner", 10, 10);
        String text = "%jetsminions_placedminions% %jetsminions_placedminions_miner% %jetsminions_placedminions_slayer_limit% %jetsminions_maxminions%";
        // The placeholder class is loaded through the plug-in's own class loader.
        Object filled = Bukkit.getPluginManager().getPlugin("PlaceholderAPI").getClass().getClassLoader()
                .loadClass("me.clip.placeholderapi.PlaceholderAPI").getMethod("setPlaceholders", OfflinePlayer.class, String.class).invoke(null, steve, text);
        // The expected answer is 1 placed minion, 1 miner, a slayer limit of 25 and a maximum of
        // 25.
        assertEquals("1 1 25 25", filled);

        Path store = s.data("store.yml");
        // The price lore in store.yml becomes a placeholder, so after reload the store's first
        // item shows Placed: 1 as its first lore line.
        Files.writeString(store, Files.readString(store).replace("'&7Price: &e1000'", "'&7Placed: %jetsminions_placedminions%'"));
        s.run("jetsminions reload");
        s.run("jetsminions storeother Steve");
        assertEquals("§7Placed: 1", steve.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getLore().get(0));
    }

    @Test
    void minionWearsAHeadFromHeadDatabase() throws Exception {
        start("", "HeadDatabase");
        s.server.tick(); // HeadDatabase fires its load event
        // The lore marks the head so the helmet can be matched against it.
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        ItemMeta meta = head.getItemMeta();
        meta.setLore(List.of("head 42"));
        head.setItemMeta(meta);
        this.<Map<String, ItemStack>>state("HeadDatabase", "heads").put("42", head);
        Path skins = s.data("skins.yml");
        String yml = Files.readString(skins);
        // This finds the first HeadItem after the Skins: line and replaces only that one with
        // hdb-42, and the assertion expects the placed Miner to wear it.
        int miner = yml.indexOf("HeadItem:", yml.indexOf("\nSkins:"));
        Files.writeString(skins, yml.substring(0, miner) + yml.substring(miner).replaceFirst("HeadItem: .*", "HeadItem: hdb-42"));
        s.run("jetsminions reload");
        ArmorStand stand = minion("Miner", 10, 10);
        assertEquals(List.of("head 42"), stand.getHelmet().getItemMeta().getLore());
    }

    @Test
    void coreProtectLogsAMinionsBlock() throws Exception {
        start("", "CoreProtect");
        ArmorStand stand = minion("Miner", 10, 10);
        List<String> log = state("CoreProtect", "log");
        // Placement is logged with the player's name, the world, the stand's block and
        // ARMOR_STAND.
        assertEquals(List.of("placement Steve world 10 64 10 ARMOR_STAND"), log);
        // A hit from Steve removes the stand, and the removal becomes the second log entry.
        s.server.callEvent(new EntityDamageByEntityEvent(steve, stand, DamageCause.ENTITY_ATTACK, 1));
        assertFalse(stand.isValid());
        assertEquals("removal Steve world 10 64 10 ARMOR_STAND", log.get(1));
    }

    /** A server holding JetsMinions and the stand-ins, hooks.yml with the given keys true; Steve joined. */
    private void start(String hooks, String... standIns) throws Exception {
        // The named plug-ins are added with with before start is called.
        s = new TestServer(dir).with(standIns);
        // hooks.yml must exist before startup, so the data folder is created first.
        Files.createDirectories(s.data(""));
        StringBuilder yml = new StringBuilder("Hooks:\n");
        // Keys are split on spaces: "UseVault UseDynamicShop" gives two lines set to true, and ""
        // splits to one empty string, which is skipped, leaving Hooks: alone.
        for (String key : hooks.split(" ")) if (!key.isEmpty()) yml.append("  ").append(key).append(": true\n");
        Files.writeString(s.data("hooks.yml"), yml);
        s.start();
        steve = s.server.join("Steve");
        world = s.server.getWorld("world");
    }

    private ArmorStand minion(String type, int x, int z) {
        s.run("jetsminions give Steve " + type + " 1");
        // Placing on the block at y 63 puts the stand at y 64, and a null stand means no minion
        // spawned.
        ArmorStand stand = s.place(steve, x, 63, z);
        assertNotNull(stand);
        return stand;
    }

    /** Links a chest at x 64 z to the minion through its panel ("Link a chest", then the chest). */
    private Chest link(ArmorStand minion, int x, int z) {
        Block chest = world.getBlockAt(x, 64, z);
        chest.setType(Material.CHEST);
        // Order matters: the right-click opens the panel, the click on slot 14 picks linking, and
        // only then does the right-click on the chest link it. The chest block is set first so it
        // already exists at that point.
        s.server.callEvent(new PlayerInteractAtEntityEvent(steve, minion, new Vector(0, 1, 0)));
        s.server.callEvent(new InventoryClickEvent(steve.getOpenInventory(), InventoryType.SlotType.CONTAINER, 14, ClickType.LEFT, InventoryAction.PICKUP_ALL));
        s.server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP));
        // getState gives the chest's block state, whose inventory the tests fill and read.
        return (Chest) chest.getState();
    }

    private static int count(Inventory inventory, Material type) {
        int n = 0;
        // Amounts are summed over all slots, skipping empty ones, so split stacks count together.
        for (ItemStack item : inventory.getContents()) if (item != null && item.getType() == type) n += item.getAmount();
        return n;
    }

    /** A public static field of the stand-in's main class. */
    @SuppressWarnings("unchecked")
    private <T> T state(String plugin, String field) throws ReflectiveOperationException {
        // The field is static, so it is read with get(null), and the cast to T is unchecked.
        return (T) Bukkit.getPluginManager().getPlugin(plugin).getClass().getField(field).get(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object object, String field) throws ReflectiveOperationException {
        // Reads a public instance field of the given object.
        return (T) object.getClass().getField(field).get(object);
    }

    /** A stand-in object, built with its one public constructor. */
    private static Object make(String plugin, String className, Object... args) throws ReflectiveOperationException {
        Plugin p = Bukkit.getPluginManager().getPlugin(plugin);
        // getConstructors gives no set order, so taking the first is exact only for a class with
        // one public constructor.
        return p.getClass().getClassLoader().loadClass(className).getConstructors()[0].newInstance(args);
    }
}
