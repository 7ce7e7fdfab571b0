/*
 * Integration tests that drive the minion plug-in on one shared test server the way a client
 * would. Each test fires the Bukkit events that a player's right-clicks, inventory clicks, chat
 * lines and hits would produce. It then checks the armor stand, the title of the open view, the
 * console lines, the stored YAML files and the balances. start builds the server once with two
 * helper plug-ins, reads their public static fields for balances and protected locations, and
 * loads the plug-in's MinionAPI class, which call invokes by reflection. The tests share players,
 * money, protected spots and the seen and cancel sets, so each test places its minions at its own
 * x and clears cancel afterwards.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryCrafting;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Placing, the minion GUIs, store, rename, chest link, pick-up, protection, MinionAPI and the events, driven as the game does. */
class MinionGuiIT {

    /**
     * Static, so JUnit makes one directory for the whole class; it is handed to TestServer as its
     * root and data files are read below it.
     */
    @TempDir
    static Path dir;
    static TestServer s;
    static World w;
    static Player steve, alex, eve;
    /**
     * Loaded through the plug-in's own class loader so it is the very class the plug-in uses; call
     * reaches its static methods by name.
     */
    static Class<?> api;
    /**
     * The Vault plug-in's balance map, read from a public static field; tests write it to set a
     * player's money and read it to check what was charged or paid.
     */
    static Map<UUID, Double> money;
    /**
     * Locations the PreciousStones plug-in reports as protected; a test adds one to make placing
     * or linking there refused, and nothing removes them, so later tests keep clear of those
     * spots.
     */
    static List<Location> pstones;
    /**
     * Every minion event the listener from start receives, in arrival order; tests clear it just
     * before the action whose events they check.
     */
    static final List<Event> seen = new ArrayList<>();
    /**
     * Simple class names of the minion events the listener cancels; a test adds a name before the
     * action and clears the set afterwards so later tests run uncancelled.
     */
    static final Set<String> cancel = new HashSet<>();

    @BeforeAll
    @SuppressWarnings("unchecked")
    static void start() throws Exception {
        s = new TestServer(dir).with("Vault", "PreciousStones").start();
        w = s.server.getWorld("world");
        steve = s.server.join("Steve");
        // Steve as operator is what lets him open and destroy Alex's minions in the panel and
        // pick-up tests, where Eve, who is not an operator, gets nothing.
        s.run("op Steve");
        alex = s.server.join("Alex");
        eve = s.server.join("Eve");
        Plugin vault = s.server.getPluginManager().getPlugin("Vault");
        // The helper plug-in is reached only as a Plugin, so its field is found by reflection on
        // its runtime class; the unchecked cast is why start suppresses that warning.
        money = (Map<UUID, Double>) vault.getClass().getField("balances").get(null);
        Plugin ps = s.server.getPluginManager().getPlugin("PreciousStones");
        pstones = (List<Location>) ps.getClass().getField("pstones").get(null);
        // Event classes must come from this loader, or Bukkit would register the listener for a
        // different class than the one the plug-in fires.
        ClassLoader cl = s.server.getPluginManager().getPlugin("JetsMinions").getClass().getClassLoader();
        api = cl.loadClass("me.jet315.minions.MinionAPI");
        // Another plug-in's listener: records the six events and cancels those named in cancel.
        for (String name : List.of("PreMinionPlaceEvent", "PostMinionPlaceEvent", "MinionInteractEvent", "MinionBreakEvent", "MinionPickupEvent", "FarmerFarmEvent")) {
            // With an EventExecutor lambda no handler methods are needed, so an empty Listener
            // will do; it is owned by the Vault plug-in so the registration has a plug-in to
            // belong to.
            s.server.getPluginManager().registerEvent((Class<? extends Event>) cl.loadClass("me.jet315.minions.events." + name), new Listener() { }, EventPriority.NORMAL, (l, e) -> {
                seen.add(e);
                // The cast runs only for names a test put in cancel, and the tests add only events
                // that can be cancelled.
                if (cancel.contains(e.getClass().getSimpleName())) ((Cancellable) e).setCancelled(true);
            }, vault);
        }
    }

    @AfterAll
    static void stop() {
        s.stop();
    }

    @Test
    void placingSpawnsADressedNamedMinionAndStoresIt() throws Exception {
        // Each test uses its own x on row z 100 so its minions never share blocks with another
        // test's.
        ArmorStand stand = minion(steve, "Miner", 1, 0);
        assertNotNull(stand);
        // Placing uses up the single item, leaving air in the hand.
        assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());
        assertTrue(stand.isSmall() && stand.hasArms() && !stand.hasBasePlate());
        assertEquals(Material.PLAYER_HEAD, stand.getHelmet().getType());
        assertEquals(Material.LEATHER_CHESTPLATE, stand.getChestplate().getType());
        assertTrue(stand.getItemInHand().getType().name().endsWith("_PICKAXE"));
        assertEquals("§eSteve's Miner §7[Lvl 1]", stand.getCustomName());
        // The stand's UUID reaches players.yml in the plug-in's data folder as soon as it is
        // placed, without any save command.
        assertTrue(Files.readString(s.data("players.yml")).contains(stand.getUniqueId().toString()));
    }

    @Test
    void placingIsRefusedWithAMessageAndTheItemKept() throws Exception {
        // Stone at y 64 fills the block above the clicked one, where the minion would stand.
        w.getBlockAt(100, 64, 100).setType(Material.STONE);
        assertRefused(w.getBlockAt(100, 63, 100), "You cannot place a minion here!");
        pstones.add(new Location(w, 110, 63, 100));
        assertRefused(w.getBlockAt(110, 63, 100), "You cannot place a minion here!");
        // A second world named disabled_world, refused with the same message as the blocked and
        // protected cases.
        assertRefused(s.server.createWorld("disabled_world").getBlockAt(0, 63, 0), "You cannot place a minion here!");
        // Denying the default limit permission gives Alex a limit of 0, which the message reports;
        // the attachment is removed right after so Alex can place again in later tests.
        PermissionAttachment noLimit = alex.addAttachment(s.server.getPluginManager().getPlugin("Vault"), "minions.limit.default", false);
        assertRefused(w.getBlockAt(120, 63, 100), "You cannot place more than 0 minions!");
        alex.removeAttachment(noLimit);
        // A cancelled PreMinionPlaceEvent refuses without a message, so only the kept item is
        // checked.
        cancel.add("PreMinionPlaceEvent");
        assertRefused(w.getBlockAt(130, 63, 100), null);
        cancel.clear();
    }

    @Test
    void ownerOrAdminOpensThePanelAndFoodHeals() throws Exception {
        ArmorStand stand = minion(alex, "Miner", 1, 200);
        // Eve is neither the owner nor an operator, so her open view stays the player's own
        // inventory, titled Crafting.
        interact(eve, stand);
        assertEquals("Crafting", eve.getOpenInventory().getTitle());
        interact(steve, stand);
        assertEquals("§8Miner Minion", steve.getOpenInventory().getTitle());
        steve.closeInventory();
        // When another plug-in cancels MinionInteractEvent, even the owner gets no panel.
        cancel.add("MinionInteractEvent");
        interact(alex, stand);
        cancel.clear();
        assertEquals("Crafting", alex.getOpenInventory().getTitle());

        // getMinion maps the armor stand to the plug-in's minion object; call then invokes its
        // getters and setters by name.
        Object m = call(api, "getMinion", stand);
        call(m, "setHealth", 15);
        // Holding food, the owner feeds instead of opening the panel: 15 + 5 from one bread
        // reaches the 20 maximum; the next try finds full health and eats nothing, so 1 of the 2
        // breads is left.
        alex.getInventory().setItemInMainHand(new ItemStack(Material.BREAD, 2));
        assertTrue(has(interact(alex, stand), "You fed your minion 5 health!"));
        assertEquals(20, call(m, "getHealth"));
        assertTrue(has(interact(alex, stand), "Your minion is already at full health!"));
        assertEquals(1, alex.getInventory().getItemInMainHand().getAmount());
        // With an empty hand the same right-click opens the panel.
        alex.getInventory().clear();
        interact(alex, stand);
        assertEquals("§8Miner Minion", alex.getOpenInventory().getTitle());
        alex.closeInventory();
    }

    @Test
    void controlPanelActionsLevelFeedRotatePayExpAndDress() throws Exception {
        UUID id = steve.getUniqueId();
        ArmorStand stand = minion(steve, "Miner", 1, 300);
        Object m = call(api, "getMinion", stand);
        // 1050 pays for one upgrade to level 2 costing 1000, and the 50 left is too little for the
        // next one.
        money.put(id, 1050.0);
        interact(steve, stand);
        assertTrue(has(click(steve, 10), "Your Miner minion is now level 2!"));
        assertEquals(2, call(m, "getLevel"));
        assertEquals(50.0, money.get(id));
        assertTrue(has(click(steve, 10), "You do not have enough money to upgrade this minion!"));
        assertEquals(2, call(m, "getLevel"));

        // Slot 11 feeds for money; at full health it refuses before looking at money, and at 10
        // health the feed costs 100, taking 150 down to 50.
        assertTrue(has(click(steve, 11), "already at full health"));
        call(m, "setHealth", 10);
        assertTrue(has(click(steve, 11), "You do not have enough money to feed this minion!"));
        money.put(id, 150.0);
        assertTrue(has(click(steve, 11), "You fed your minion 10 health!"));
        assertEquals(20, call(m, "getHealth"));
        assertEquals(50.0, money.get(id));

        // Slot 12 turns the minion by replacing its armor stand: the old one becomes invalid, so
        // the new one is fetched through the minion entity for the checks that follow.
        Object face = call(m, "getRotation");
        assertTrue(has(click(steve, 12), "Your minion has been rotated!"));
        assertNotEquals(face, call(m, "getRotation"));
        assertFalse(stand.isValid());
        stand = (ArmorStand) call(call(m, "getMinion"), "getArmorStand");

        // Slot 16 moves the stored EXP to the player: nothing happens at 0, and at 30 the player
        // gains exactly 30 while the minion's EXP resets to 0.
        assertTrue(has(click(steve, 16), "This minion has no EXP to collect!"));
        call(m, "setExp", 30);
        int exp = steve.getTotalExperience();
        assertTrue(has(click(steve, 16), "You have collected 30 EXP from this minion!"));
        assertEquals(exp + 30, steve.getTotalExperience());
        assertEquals(0, call(m, "getExp"));

        // Slot 22 opens the skins menu; slot 17 there goes back to the panel, and slot 8 applies a
        // skin and closes the view.
        click(steve, 22);
        assertEquals("§8Minion Skins", steve.getOpenInventory().getTitle());
        click(steve, 17);
        assertEquals("§8Miner Minion", steve.getOpenInventory().getTitle());
        click(steve, 22);
        click(steve, 8);
        // The skin dresses the minion; its GOLDEN_PICKAXE does not replace the level's tool.
        assertEquals("§bGolden head", stand.getHelmet().getItemMeta().getDisplayName());
        assertEquals(Material.STONE_PICKAXE, stand.getItemInHand().getType());
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
        interact(steve, stand);
        // Slot 26 closes the panel.
        click(steve, 26);
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
    }

    @Test
    void levelUpStopsAtTheMaximumLevel() throws Exception {
        ArmorStand stand = minion(steve, "Miner", 5, 400);
        money.put(steve.getUniqueId(), 100000.0);
        interact(steve, stand);
        // At the top level, the upgrade slot shows a gray pane, and clicking it changes neither
        // the level nor the money.
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, steve.getOpenInventory().getItem(10).getType());
        click(steve, 10);
        assertEquals(5, call(call(api, "getMinion", stand), "getLevel"));
        assertEquals(100000.0, money.get(steve.getUniqueId()));
        steve.closeInventory();
    }

    @Test
    void storeSellsAPlaceableMinionForMoney() throws Exception {
        steve.getInventory().clear();
        money.put(steve.getUniqueId(), 1500.0);
        // The command runs as Steve; store slot 0 is the Miner at 1000, so 1500 pays for one and
        // the 500 left is refused.
        s.run("as Steve /jetsminions store");
        assertTrue(has(click(steve, 0), "You have bought the Miner Minion for 1000!"));
        assertEquals(500.0, money.get(steve.getUniqueId()));
        assertTrue(has(click(steve, 0), "You do not have enough money to buy this Minion!"));
        assertEquals(500.0, money.get(steve.getUniqueId()));
        steve.closeInventory();
        // Only one Miner item was bought, at level 1, and it places at a fresh x.
        assertEquals("§bMiner Minion §7(Level 1)", steve.getInventory().getItemInMainHand().getItemMeta().getDisplayName());
        assertEquals(1, steve.getInventory().getItemInMainHand().getAmount());
        assertNotNull(s.place(steve, 450, 63, 100));
    }

    @Test
    void storeKeepsASlotZeroItemBeforeTheFillerAndEntriesWithoutAction() throws Exception {
        assertNotNull(minion(steve, "Miner", 1, 500));
        Path store = s.data("store.yml");
        String old = Files.readString(store);
        // A nine-slot store whose filler entry has slot -1 and comes last; the test checks that
        // the slot 0 item and the Action-less Info entry survive while the filler fills the
        // remaining slots.
        Files.writeString(store, "Store:\n  Settings: {DisplayName: '&8Minion Store', Size: 9}\n"
                + "  Miner: {Slot: 0, Action: Miner, Item: PLAYER_HEAD, DisplayName: Miner, Cost: 1}\n"
                + "  Info: {Slot: 4, Item: BOOK, DisplayName: Info}\n"
                + "  Filler: {Slot: -1, Action: none, Item: GRAY_STAINED_GLASS_PANE, DisplayName: ' '}\n");
        // The finally block restores the store file and reloads even if an assertion fails, since
        // later tests need the default store.
        try {
            s.run("jetsminions reload");
            List<String> out = s.run("as Steve /jetsminions store");
            // The command output is the failure message, so a reload or store error shows in the
            // report.
            assertEquals("§8Minion Store", steve.getOpenInventory().getTitle(), String.join("\n", out));
            assertEquals(Material.PLAYER_HEAD, steve.getOpenInventory().getItem(0).getType());
            assertEquals(Material.BOOK, steve.getOpenInventory().getItem(4).getType());
            assertEquals(Material.GRAY_STAINED_GLASS_PANE, steve.getOpenInventory().getItem(1).getType());
        } finally {
            steve.closeInventory();
            Files.writeString(store, old);
            s.run("jetsminions reload");
            s.server.tick(11);
        }
    }

    @Test
    void renameThroughChatWithCancelAndLengthLimit() throws Exception {
        ArmorStand stand = minion(steve, "Miner", 1, 600);
        interact(steve, stand);
        // Slot 13 closes the panel and waits for the next chat line from Steve as the new name.
        assertTrue(has(click(steve, 13), "Type the new name of your minion in chat"));
        assertEquals("Crafting", steve.getOpenInventory().getTitle());
        assertTrue(has(chat("cancel"), "Renaming cancelled."));
        // After cancelling, chat is ordinary again and the line is broadcast.
        assertTrue(has(chat("hello"), "<Steve> hello"));
        interact(steve, stand);
        click(steve, 13);
        // A name that is too long is refused, but renaming stays pending, so the next line "&aBob"
        // becomes the name with its colour code translated.
        assertTrue(has(chat("&aAMuchTooLongMinionName"), "That name is too long"));
        assertTrue(has(chat("&aBob"), "Your minion has been renamed!"));
        assertEquals("§aBob", stand.getCustomName());
    }

    @Test
    void chestLinksInRangeWithRightsBeforeTimeOutAndUnlinksWhenBroken() throws Exception {
        ArmorStand stand = minion(steve, "Miner", 1, 700);
        Object entity = call(call(api, "getMinion", stand), "getMinion");
        // Measured from the minion at x 700: near is 3 blocks away, far is 50 (over the 30
        // maximum), and claimed is 5 but on a protected spot.
        Block near = chest(703), far = chest(750), claimed = chest(705);
        pstones.add(claimed.getLocation());
        assertTrue(has(link(stand, far), "You have placed this far 50 away, the maximum distance is 30"));
        assertTrue(has(link(stand, claimed), "You cannot link that chest!"));
        interact(steve, stand);
        assertTrue(has(click(steve, 14), "Click the chest you want to link"));
        // A pending link lapses after 30 seconds, 600 ticks; one tick more passes that, so the
        // next right-click on the chest links nothing.
        s.server.tick(30 * 20 + 1);
        assertFalse(has(fire(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, near, BlockFace.UP)), "linked"));
        assertNull(call(entity, "getChestLocation"));
        assertTrue(has(link(stand, near), "The chest has been linked to your minion!"));
        assertEquals(near.getLocation(), call(entity, "getChestLocation"));
        // Breaking the linked chest clears the link.
        assertTrue(has(fire(new BlockBreakEvent(near, steve)), "The chest linked to a minion has been broken!"));
        assertNull(call(entity, "getChestLocation"));
        link(stand, near);
        interact(steve, stand);
        // Slot 15 unlinks a chest that was relinked just before.
        assertTrue(has(click(steve, 15), "The chest has been unlinked from your minion."));
        assertNull(call(entity, "getChestLocation"));
    }

    @Test
    void pickupGivesTheItemBackWithItsLevelAndRemovesTheRecords() throws Exception {
        ArmorStand stand = minion(steve, "Miner", 3, 800);
        seen.clear();
        // A hit from the owner picks the minion up under the default left-click pick-up: the stand
        // goes, the level 3 item lands in slot 0, the event fires, and the records leave
        // players.yml and the API.
        fire(() -> stand.damage(1, steve));
        assertFalse(stand.isValid());
        ItemStack item = steve.getInventory().getItem(0);
        assertTrue(item.getItemMeta().getLore().contains("§7Level: §e3"));
        assertTrue(seen.stream().anyMatch(e -> e.getClass().getSimpleName().equals("MinionPickupEvent")));
        assertFalse(Files.readString(s.data("players.yml")).contains(stand.getUniqueId().toString()));
        assertNull(call(api, "getMinion", stand));

        // Alex's minion at 10 of 20 health cannot be picked up; at full health, a cancelled
        // MinionBreakEvent still keeps it.
        ArmorStand hurt = minion(alex, "Miner", 1, 810);
        call(call(api, "getMinion", hurt), "setHealth", 10);
        assertTrue(has(fire(() -> hurt.damage(1, alex)), "Your minion must be at full health to be picked up!"));
        call(call(api, "getMinion", hurt), "setHealth", 20);
        cancel.add("MinionBreakEvent");
        fire(() -> hurt.damage(1, alex));
        cancel.clear();
        assertTrue(hurt.isValid());
        // Steve is an operator but not the owner, so his hit destroys the minion instead of
        // picking it up.
        assertTrue(has(fire(() -> hurt.damage(1, steve)), "Minion Destroyed"));
        assertFalse(hurt.isValid());
    }

    @Test
    void rightClickPickupChunkLimitAndBadDisabledAndDisplayItems() throws Exception {
        Path config = s.data("config.yml");
        String old = Files.readString(config);
        // Four edits: pick-up moves to right-click, one minion per chunk, an unknown disabled
        // item, and a misspelt material for the Slayer's item. Reload must finish but report that
        // minion as failed.
        Files.writeString(config, old.replace("PickupMinionAction: LEFT", "PickupMinionAction: RIGHT")
                .replace("MaxMinionsInAChunk: -1", "MaxMinionsInAChunk: 1").replace("DisabledItems: []", "DisabledItems: [NO_SUCH_ITEM]")
                .replace("Item: PLAYER_HEAD\n      Damage: 0\n      CustomModelData: 0\n      Glow: true\n      DisplayName: '&bSlayer", "Item: PLAYER_HAED\n      Damage: 0\n      CustomModelData: 0\n      Glow: true\n      DisplayName: '&bSlayer"));
        try {
            List<String> reload = s.run("jetsminions reload");
            assertTrue(has(reload, "Reload complete"), String.join("\n", reload));
            assertTrue(has(reload, "Failed to load minion: Slayer"));
            s.server.tick(11);
            Entity plain = w.spawnEntity(new Location(w, 900.5, 64, 100.5), EntityType.ARMOR_STAND);
            // An armor stand that is not a minion stays after a right-click.
            fire(new PlayerInteractAtEntityEvent(steve, plain, new Vector(0, 0, 0)));
            assertTrue(plain.isValid());
            // x 904 and x 906 both fall in the chunk covering x 896 to 911, so the second
            // placement meets the limit of 1.
            ArmorStand stand = minion(steve, "Miner", 1, 904);
            assertNotNull(stand);
            s.run("jetsminions give Steve Miner 1");
            assertTrue(has(fire(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, steve.getInventory().getItemInMainHand(), w.getBlockAt(906, 63, 100), BlockFace.UP)),
                    "This chunk already holds 1 minions!"));
            steve.getInventory().clear();
            // With an empty hand, a right-click now picks the minion up.
            fire(new PlayerInteractAtEntityEvent(steve, stand, new Vector(0, 0, 0)));
            assertFalse(stand.isValid());
            assertEquals(Material.PLAYER_HEAD, steve.getInventory().getItemInMainHand().getType());
        } finally {
            Files.writeString(config, old);
            s.run("jetsminions reload");
            s.server.tick(11);
        }
    }

    @Test
    void minionsResistDamageFireVehiclesPistonsNameTagsTotemsAndCrafting() throws Exception {
        ArmorStand stand = minion(steve, "Miner", 1, 1000);
        // Neither plain damage nor a zombie's hit of 100 removes the stand.
        stand.damage(100);
        stand.damage(100, w.spawnEntity(new Location(w, 1002, 64, 100), EntityType.ZOMBIE));
        assertTrue(stand.isValid());
        // The test server's callEvent hands back the event, so its cancelled flag can be checked
        // directly.
        assertTrue(s.server.callEvent(new EntityCombustEvent(stand, 5)).isCancelled());
        assertFalse(((Vehicle) w.spawnEntity(new Location(w, 1003, 64, 100), EntityType.MINECART)).addPassenger(stand));
        // The piston at x 998 pushes the block at 999 east into the minion's block at 1000.
        assertTrue(s.server.callEvent(new BlockPistonExtendEvent(w.getBlockAt(998, 64, 100), List.of(w.getBlockAt(999, 64, 100)), BlockFace.EAST)).isCancelled());
        // A piston with nothing to push whose head would enter a minion's block across a chunk edge.
        minion(steve, "Miner", 1, 1008);
        // The piston at 1007 lies in the chunk ending at 1007, and its head would enter the minion
        // at 1008, which is in the next chunk.
        assertTrue(s.server.callEvent(new BlockPistonExtendEvent(w.getBlockAt(1007, 64, 100), List.of(), BlockFace.EAST)).isCancelled());
        steve.getInventory().setItemInMainHand(new ItemStack(Material.NAME_TAG));
        // Using a name tag on the minion is cancelled.
        assertTrue(s.server.callEvent(new PlayerInteractEntityEvent(steve, stand)).isCancelled());

        // Tom holds a totem in his main hand and a minion item in his off hand; after 100 damage
        // he is at 0 health, so the totem did not save him.
        Player tom = s.server.join("Tom");
        s.run("jetsminions give Tom Miner 1");
        ItemStack minionItem = tom.getInventory().getItemInMainHand();
        tom.getInventory().setItemInOffHand(minionItem.clone());
        tom.getInventory().setItemInMainHand(new ItemStack(Material.TOTEM_OF_UNDYING));
        tom.damage(100);
        assertEquals(0, tom.getHealth());

        // Index 0 of a crafting inventory is the result slot, so the null there shows the STONE
        // result of a grid containing a minion item was cleared.
        CraftInventoryCrafting grid = new CraftInventoryCrafting(steve, InventoryType.CRAFTING);
        grid.setItem(1, minionItem);
        grid.setResult(new ItemStack(Material.STONE));
        s.server.callEvent(new PrepareItemCraftEvent(grid, steve.getOpenInventory(), false));
        assertNull(grid.getItem(0));
    }

    @Test
    void minionApiCountsAndLimitsAndEventsReachOtherPlugins() throws Exception {
        UUID id = alex.getUniqueId();
        // Counts are taken first because earlier tests left Alex with minions; "*" counts every
        // type.
        int miners = (int) call(api, "getTotalMinionsOfType", id, "Miner"), all = (int) call(api, "getTotalMinionsOfType", id, "*");
        seen.clear();
        ArmorStand stand = minion(alex, "Miner", 1, 1100);
        assertTrue(seen.stream().anyMatch(e -> e.getClass().getSimpleName().equals("PostMinionPlaceEvent")));
        assertEquals(true, call(api, "isMinion", stand));
        assertEquals(false, call(api, "isMinion", w.spawnEntity(new Location(w, 1110.5, 64, 100.5), EntityType.ARMOR_STAND)));
        assertEquals(miners + 1, call(api, "getTotalMinionsOfType", id, "Miner"));
        assertEquals(all + 1, call(api, "getTotalMinionsOfType", id, "*"));
        assertEquals(25, call(api, "getMaximumAllowedMinions", alex, "Miner"));

        alex.getInventory().clear();
        // The Farmer needs no chest for the event; 140 ticks give it time to act.
        s.run("jetsminions give Alex Farmer 1");
        assertNotNull(s.place(alex, 1120, 63, 100));
        s.server.tick(140);
        assertTrue(seen.stream().anyMatch(e -> e.getClass().getSimpleName().equals("FarmerFarmEvent")));
        // The owner logs out and back in: the events carry the Player now online.
        s.server.quit("Alex");
        alex = s.server.join("Alex");
        seen.clear();
        s.server.tick(140);
        // orElseThrow fails the test if no farm event came during the second 140 ticks.
        Event farmed = seen.stream().filter(e -> e.getClass().getSimpleName().equals("FarmerFarmEvent")).findFirst().orElseThrow();
        // assertSame checks for the Player object from the new join, not the one from before the
        // quit.
        assertSame(alex, call(farmed, "getPlayer"));
    }

    /** A fresh minion item of type and level in the player's hand, placed on a stone block at x 63 100. */
    static ArmorStand minion(Player p, String type, int level, int x) {
        // Clearing first leaves the freshly given item in the hand for place to use.
        p.getInventory().clear();
        s.run("jetsminions give " + p.getName() + " " + type + " 1 " + level);
        return s.place(p, x, 63, 100);
    }

    /**
     * Always uses Alex with a fresh Miner item and right-clicks the top of b; the message is
     * checked only when given, and the item, a player head, must still be in hand.
     */
    static void assertRefused(Block b, String message) {
        alex.getInventory().clear();
        s.run("jetsminions give Alex Miner 1");
        b.setType(Material.STONE);
        List<String> out = fire(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, alex.getInventory().getItemInMainHand(), b, BlockFace.UP));
        if (message != null) assertTrue(has(out, message), String.join("\n", out));
        assertEquals(Material.PLAYER_HEAD, alex.getInventory().getItemInMainHand().getType());
    }

    static Block chest(int x) {
        Block b = w.getBlockAt(x, 64, 100);
        b.setType(Material.CHEST);
        return b;
    }

    /**
     * Meant for Steve's minions: opens the panel, clicks slot 14, then right-clicks the chest with
     * an empty hand to answer the link request.
     */
    static List<String> link(ArmorStand stand, Block chest) {
        interact(steve, stand);
        click(steve, 14);
        return fire(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP));
    }

    static List<String> interact(Player p, Entity e) {
        return fire(new PlayerInteractAtEntityEvent(p, e, new Vector(0, 0, 0)));
    }

    /**
     * Always a left PICKUP_ALL click on a container slot of the player's open view.
     */
    static List<String> click(Player p, int slot) {
        return fire(new InventoryClickEvent(p.getOpenInventory(), InventoryType.SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
    }

    /**
     * Chat always comes from Steve, the player who renames in these tests.
     */
    static List<String> chat(String line) {
        return fire(() -> s.server.chat(steve, line));
    }

    static List<String> fire(Event e) {
        return fire(() -> s.server.callEvent(e));
    }

    /** Runs the action and ten ticks; the console lines printed meanwhile. */
    static List<String> fire(Runnable action) {
        // Cleared first so only this action's lines come back.
        s.server.clearConsoleOutput();
        action.run();
        // The ten ticks let work the action schedules for later run before the output is read.
        s.server.tick(10);
        // A copy, so the next clear does not empty the list a test is still checking.
        return new ArrayList<>(s.server.getConsoleOutput());
    }

    /** Calls the public method of that name and arity (static when target is a class). */
    static Object call(Object target, String name, Object... args) throws Exception {
        // Takes the first public method in getMethods order that matches name and argument count;
        // overloads with the same count are not told apart. invoke unboxes the arguments, so 15
        // fits an int parameter.
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(target instanceof Class ? null : target, args);
        }
        throw new NoSuchMethodException(name);
    }
}
