/*
 * Starts one real server from a temporary folder holding the built plug-in jars, with a test pack
 * and edited default configs written before start, then drives it test by test. The server, the
 * player and the data folder are static and shared, and nothing is reset between tests, so each
 * test first puts a fresh item in the player's hand. Helpers run a console line or a player action
 * and tick the server two ticks; for actions they also wait for async work. They then return only
 * the console lines printed since, which assertions search for messages.
 */
package io.lumine.mythicenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryAnvil;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryEnchanting;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryGrindstone;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentOffer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareGrindstoneEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in jar as the stand-in server loads it, through console lines, one opped
 * player, Steve, the stations' inventories and the events a server fires. A pack adds FROSTY
 * (colour with closing tag, conflicts with HEAVY), PLAIN (written Plain: no colour, no rarity), SHIFTING (edited
 * by the reload test) and SKILLED (skill lines). The table's chances are bound to 1.0 (COMMON) and
 * 0.0 (RARE), with no reduction per hit, at most 3 enchantments and SHEARS as an extra item.
 */
class MythicEnchantsIT {
    /**
     * Static, so there is one folder for the whole class, filled once in start.
     */
    @TempDir
    static Path dir;
    /**
     * Shared by every test; started in start and stopped in stop.
     */
    static CraftServer server;
    /**
     * Joins once and is opped, so the commands the tests run as this player pass permission
     * checks.
     */
    static Player steve;
    /**
     * The plug-in's data folder, where tests edit files before a reload.
     */
    static Path data;

    /**
     * Order matters here. The jars and every file the plug-in reads must be in place before
     * server.start, and the player joins only once the plug-ins are enabled.
     */
    @BeforeAll
    static void start() throws IOException {
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        // The plugins.dir system property names the folder of built jars. Every file in it is
        // copied, replacing any left over.
        try (Stream<Path> jars = Files.list(Path.of(System.getProperty("plugins.dir")))) {
            // The cast turns the stream's iterator method into an Iterable so the for-each loop
            // can walk it; the try closes the directory stream.
            for (Path jar : (Iterable<Path>) jars::iterator) {
                Files.copy(jar, plugins.resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        data = plugins.resolve("MythicEnchants");
        // A pack named test; the enchantment file below goes in its Enchants folder.
        Path pack = Files.createDirectories(data.resolve("Packs/test/Enchants"));
        // The Plain key is written in mixed case yet lists as PLAIN. Each SKILLED line sends a
        // message to the holder, so a test finds its trigger's text in the console. cancelevent on
        // ~onDamaged keeps health unchanged. The two enchantitem lines are split by level, so
        // SKILLED at level 1 adds PLAIN 2 and not FROSTY. ARMOR 3*L gives 3.0 at level 1.
        Files.writeString(pack.resolve("pack.yml"), """
                FROSTY:
                  Display: '<aqua>Frosty</aqua>'
                  Rarity: COMMON
                  ConflictingEnchants: [HEAVY]
                Plain:
                  Display: 'Plain'
                SHIFTING:
                  Display: '<gold>Before'
                  Rarity: COMMON
                  EnchantableItems: [STICK]
                SKILLED:
                  Display: 'Skilled'
                  Skills:
                  - message{m="on swing"} @self ~onSwing
                  - message{m="on use"} @self ~onUse
                  - message{m="on attack"} @self ~onAttack
                  - message{m="on kill"} @self ~onKill
                  - message{m="on break"} @self ~onBlockBreak
                  - message{m="on place"} @self ~onBlockPlace
                  - message{m="on crouch"} @self ~onCrouch
                  - message{m="on shoot <skill.var.bow-tension>"} @self ~onShoot
                  - message{m="on fish"} @self ~onFish
                  - message{m="on join"} @self ~onJoin
                  - message{m="on death"} @self ~onDeath
                  - cancelevent ~onDamaged
                  - message{m="on equip"} @self ~onArmorEquip
                  - message{m="on unequip"} @self ~onArmorUnequip
                  - message{m="item equipped"} @self ~onEnchantedItemEquip
                  - message{m="item unequipped"} @self ~onEnchantedItemUnequip
                  - enchantitem{e=PLAIN;l=2} @self ~onInteract ?enchantlevel{e=SKILLED;l=1}
                  - enchantitem{e=FROSTY;l=1} @self ~onInteract ?enchantlevel{e=SKILLED;l=2-3}
                  - message{m="skilled in hand"} @self ~onInteract ?enchantslot{e=SKILLED;s=HAND}
                  - message{m="skilled on head"} @self ~onInteract ?enchantslot{e=SKILLED;s=HEAD}
                  Stats:
                  - ARMOR 3*L
                """);
        // Edited before start: the clock's period (ClockInterval, here 5 ticks) is read at enable.
        try (FileSystem jar = FileSystems.newFileSystem(plugins.resolve("mythicenchants-1.0.jar"))) {
            // The defaults are copied out of the jar, opened as a zip file system, so the edits
            // below work on the real default text.
            for (String file : List.of("config.yml", "rarities.yml")) Files.copy(jar.getPath(file), data.resolve(file));
        }
        // Each pair is a literal replacement of every occurrence. Text the defaults do not contain
        // is left unchanged without an error.
        edit(data.resolve("config.yml"), "Base: 0.01", "Base: 1.0", "ProbabilityMultiplier: 0.5", "ProbabilityMultiplier: 0",
                "FakeEnchant: DURABILITY", "FakeEnchant: MENDING", "ExtraEnchantableItems: []", "ExtraEnchantableItems: [SHEARS]",
                "0: 5", "0: 3", "ClockInterval: 1", "ClockInterval: 5");
        edit(data.resolve("rarities.yml"), "0: 0.5", "0: 1.0", "0: 0.2", "0: 0.0");
        // join gives a connected player. The five ticks let join-time work scheduled by the
        // plug-ins run before any test.
        server = new CraftServer(dir.toFile(), System.out);
        server.start();
        steve = server.join("Steve");
        server.runConsoleLine("op Steve");
        server.tick(5);
    }

    /**
     * Replacements come in old, new pairs and are applied in order with String.replace, which
     * changes every occurrence. An odd count throws ArrayIndexOutOfBoundsException on the last
     * pair.
     */
    static void edit(Path file, String... replacements) throws IOException {
        String text = Files.readString(file);
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Files.writeString(file, text);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Clearing first makes the result hold only this line's output. Two ticks let work the command
     * schedules for a later tick finish. Lines are joined with newlines, so one contains call can
     * match several lines in order.
     */
    static String run(String line) {
        server.clearConsoleOutput();
        server.runConsoleLine(line);
        server.tick(2);
        return String.join("\n", server.getConsoleOutput());
    }

    /**
     * Callers enchant the returned stack and expect the held item to change, so it is read back
     * from the inventory rather than returning the new ItemStack.
     */
    static ItemStack hold(Material material) {
        steve.getInventory().setItemInMainHand(new ItemStack(material));
        return steve.getInventory().getItemInMainHand();
    }

    /**
     * Plug-in enchantments are keyed in the mythicenchants namespace by lower-case name; an
     * unknown name gives null.
     */
    static Enchantment enchantment(String name) {
        return Enchantment.getByKey(new NamespacedKey("mythicenchants", name));
    }

    /**
     * No lore gives an empty list, so an unenchanted item compares equal to List.of().
     */
    static List<String> lore() {
        ItemStack item = steve.getInventory().getItemInMainHand();
        return item.getItemMeta().hasLore() ? item.getItemMeta().getLore() : List.of();
    }

    /**
     * Strips colour codes so assertions check only text; the lore-colour test uses lore() to see
     * the colours.
     */
    static List<String> plainLore() {
        return lore().stream().map(ChatColor::stripColor).toList();
    }

    /**
     * The three default files exist after enable, and four names, the pack's FROSTY and the
     * built-in ENDER among them, are found in the registry.
     */
    @Test
    void startWritesDefaultsAndRegistersEnchantmentsFromFilesAndPacks() {
        assertTrue(server.getPluginManager().isPluginEnabled("MythicEnchants"));
        assertTrue(Files.isRegularFile(data.resolve("config.yml")));
        assertTrue(Files.isRegularFile(data.resolve("rarities.yml")));
        assertTrue(Files.isRegularFile(data.resolve("CustomEnchantments/ExampleEnchantments.yml")));
        for (String name : List.of("venomous", "heavy", "frosty", "ender")) {
            assertNotNull(enchantment(name), name);
        }
        assertTrue(enchantment("heavy").isCursed());
    }

    @Test
    void helpListAndRegistry() {
        // The bare command prints the help.
        assertTrue(run("mythicenchants").contains("/mythicenchants list - List all currently loaded enchants"));
        String list = run("mythicenchants list");
        // 7 is the pack's four plus ENDER, HEAVY and VENOMOUS, listed in alphabetical order.
        assertTrue(list.contains("Enchants Loaded (7): \n[ENDER, FROSTY, HEAVY, PLAIN, SHIFTING, SKILLED, VENOMOUS]"), list);
        hold(Material.DIAMOND_SWORD).addUnsafeEnchantment(enchantment("venomous"), 2);
        // as makes the console run the command as the player; the output is checked for three
        // markers printed for the held VENOMOUS 2 item.
        String registry = run("as Steve /mythicenchants registry");
        assertTrue(registry.contains("found vK") && registry.contains("no find vN") && registry.contains("v ench level 2"), registry);
    }

    @Test
    void enchantRemoveAndInfo() {
        hold(Material.DIAMOND_SWORD);
        // /me is an alias of /mythicenchants. The enchant sets the real enchantment level and adds
        // one lore line.
        assertTrue(run("as Steve /me enchant VENOMOUS 2").contains("[to Steve] [MythicEnchants] Enchantment applied to item."));
        assertEquals(2, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("venomous")));
        assertEquals(List.of("Venomous II"), plainLore());

        assertTrue(run("as Steve /mythicenchants remove VENOMOUS").contains("Enchantment removed from item."));
        assertEquals(0, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("venomous")));
        assertEquals(List.of(), plainLore());

        run("as Steve /me enchant VENOMOUS 2");
        // Info lines are sent to the player one by one, so in the joined output each follows a
        // newline and a [to ...] prefix.
        assertTrue(run("as Steve /me info VENOMOUS").contains("Enchantment: Venomous\n[to Steve] Rarity: Rare\n[to Steve] Max Level: 3\n[to Steve] Level on item: 2"));
        assertTrue(run("as Steve /mythicenchants info NOPE").contains("[to Steve] [MythicEnchants] Enchantment doesnt exist"));
    }

    @Test
    void reloadRereadsFilesWithoutDoublingListeners() throws IOException, ReflectiveOperationException {
        // Counted before any reload, so a listener registered again on reload would raise the sum.
        int listeners = listenerCount();
        Path pack = data.resolve("Packs/test/Enchants/pack.yml");
        // Both displays are changed on disk. The plug-in sees them only after the reload, as the
        // log line and the new lore text show.
        Files.writeString(pack, Files.readString(pack).replace("'<gold>Before'", "'<gold>After edit'"));
        Path rarities = data.resolve("rarities.yml");
        Files.writeString(rarities, Files.readString(rarities).replace("'<white>Common'", "'<white>Usual'"));

        String out = run("mythicenchants reload");
        assertTrue(out.contains("MythicEnchants has been reloaded!"), out);
        assertTrue(out.contains("Loaded Custom Enchantment SHIFTING with rarity <white>Usual"), out);
        // A second reload catches listeners that only pile up from the second time on.
        run("mythicenchants reload");
        assertEquals(listeners, listenerCount());
        // The skill handler's own reload, too, keeps one of each of its listeners.
        Object plugin = server.getPluginManager().getPlugin("MythicEnchants");
        Object manager = plugin.getClass().getMethod("getEnchantManager").invoke(plugin);
        Object factory = manager.getClass().getMethod("getEnchantmentFactory").invoke(manager);
        Field field = factory.getClass().getDeclaredField("skillManager");
        field.setAccessible(true);
        field.getType().getMethod("reload").invoke(field.get(factory));
        assertEquals(listeners, listenerCount());

        // SHIFTING allows only STICK, so a stick is held; giving no level yields level I.
        hold(Material.STICK);
        run("as Steve /mythicenchants enchant SHIFTING");
        assertEquals(List.of("After edit I"), plainLore());
    }

    /**
     * Sums the four event handler lists the plug-in's listeners sit on, so one duplicate
     * registration changes the sum by one.
     */
    static int listenerCount() {
        return PrepareAnvilEvent.getHandlerList().getRegisteredListeners().length
                + PrepareGrindstoneEvent.getHandlerList().getRegisteredListeners().length
                + EnchantItemEvent.getHandlerList().getRegisteredListeners().length
                + InventoryDragEvent.getHandlerList().getRegisteredListeners().length;
    }

    @Test
    void errorPaths() {
        hold(Material.DIAMOND_SWORD);
        // A missing argument gives the syntax line; an unknown name gives the not-found line.
        assertTrue(run("as Steve /mythicenchants enchant").contains("Command Syntax: /me enchant <enchantment> [level]"));
        assertTrue(run("as Steve /mythicenchants enchant NOPE").contains("Enchantment doesnt exist"));
        // With an empty hand, enchant reports no item and remove reports failure.
        hold(Material.AIR);
        assertTrue(run("as Steve /mythicenchants enchant VENOMOUS").contains("No item in hand to Enchant!"));
        assertTrue(run("as Steve /mythicenchants remove VENOMOUS").contains("Failed to remove enchantment"));

        // The console has no player, so nothing is applied and the reply mentions a player.
        String console = run("mythicenchants enchant VENOMOUS");
        assertTrue(!console.contains("Enchantment applied") && console.contains("player"), console);

        // A second player who was never opped is refused.
        server.join("Alex");
        String denied = run("as Alex /mythicenchants list");
        assertTrue(!denied.contains("Enchants Loaded") && denied.contains("[to Alex] You do not have permission"), denied);
    }

    @Test
    void loreLineTakesTheDisplayColourWithOrWithoutClosingTag() {
        hold(Material.DIAMOND_SWORD);
        run("as Steve /mythicenchants enchant FROSTY 2");
        run("as Steve /mythicenchants enchant VENOMOUS 3");
        run("as Steve /mythicenchants enchant PLAIN 1");
        // Lines come newest first, so PLAIN, applied last, is on top. FROSTY takes aqua from its
        // tag even with the closing tag; PLAIN has no colour and comes out grey.
        assertEquals(List.of(ChatColor.GRAY + "Plain I", ChatColor.DARK_GREEN + "Venomous III", ChatColor.AQUA + "Frosty II"), lore());
    }

    @Test
    void levelsAreRomanNumerals() {
        hold(Material.DIAMOND_SWORD);
        // Map.of has no fixed order, but each enchant replaces the level, so one line is checked
        // each time. 1999 is 1000 M, 900 CM, 90 XC and 9 IX.
        Map.of(1, "I", 4, "IV", 9, "IX", 14, "XIV", 40, "XL", 1999, "MCMXCIX").forEach((level, numerals) -> {
            run("as Steve /mythicenchants enchant PLAIN " + level);
            assertEquals(List.of("Plain " + numerals), plainLore());
        });
    }

    @Test
    void reEnchantReplacesLevelAndLoreLine() {
        hold(Material.DIAMOND_SWORD);
        // Enchanting again at a higher level keeps one lore line and the new level.
        run("as Steve /mythicenchants enchant VENOMOUS 1");
        run("as Steve /mythicenchants enchant VENOMOUS 3");
        assertEquals(3, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("venomous")));
        assertEquals(List.of("Venomous III"), plainLore());
    }

    /**
     * Arguments alternate a lower-case name and an Integer level. addUnsafeEnchantment skips level
     * and item checks and adds no lore, unlike enchanted().
     */
    static ItemStack item(Material material, Object... enchantsAndLevels) {
        ItemStack item = new ItemStack(material);
        for (int i = 0; i < enchantsAndLevels.length; i += 2) {
            item.addUnsafeEnchantment(enchantment((String) enchantsAndLevels[i]), (Integer) enchantsAndLevels[i + 1]);
        }
        return item;
    }

    /** Built through the enchant command, so the item carries its lore lines too. */
    static ItemStack enchanted(Material material, String... commands) {
        hold(material);
        for (String command : commands) run("as Steve /me enchant " + command);
        // A clone, so later hold calls do not change the returned stack.
        return steve.getInventory().getItemInMainHand().clone();
    }

    /**
     * Slots 0 and 1 are the two inputs; the result is read back from slot 2 and the cost from
     * getRepairCost.
     */
    static CraftInventoryAnvil anvil(ItemStack first, ItemStack second) {
        CraftInventoryAnvil anvil = new CraftInventoryAnvil(null);
        steve.openInventory(anvil);
        anvil.setItem(0, first);
        anvil.setItem(1, second);
        return anvil;
    }

    static List<String> plainLore(ItemStack item) {
        return item.getItemMeta().hasLore() ? item.getItemMeta().getLore().stream().map(ChatColor::stripColor).toList() : List.of();
    }

    /** Runs a player action, lets the plug-in's delayed and async work finish, returns the console lines. */
    static String act(Runnable action) {
        // Clears output first, runs the action, then ticks and waits for async tasks so messages
        // from skills are printed before the output is read.
        server.clearConsoleOutput();
        action.run();
        tickAndAwait(2);
        return String.join("\n", server.getConsoleOutput());
    }

    static void tickAndAwait(int ticks) {
        server.tick(ticks);
        try {
            // Waits up to 2000 ms for async tasks. An interruption is rethrown unchecked so the
            // helper can be called from lambdas.
            server.getScheduler().awaitAsync(2000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void anvilMergesCustomEnchantmentsWithTheirLoreAndCost() {
        CraftInventoryAnvil anvil = anvil(enchanted(Material.DIAMOND_SWORD, "VENOMOUS 2"), item(Material.DIAMOND_SWORD, "venomous", 2, "frosty", 1));
        ItemStack result = anvil.getItem(2);
        // Equal levels 2 and 2 merge to 3, and FROSTY is carried over from the second sword. The
        // expected cost, 4, is the result's levels 3 + 1.
        assertEquals(3, result.getEnchantmentLevel(enchantment("venomous")));
        assertEquals(1, result.getEnchantmentLevel(enchantment("frosty")));
        assertEquals(Set.of("Venomous III", "Frosty I"), Set.copyOf(plainLore(result)));
        assertEquals(3 + 1, anvil.getRepairCost());
    }

    @Test
    void anvilLevelMergeKeepsTheHigherAndStopsAtTheMaximum() {
        // Levels 1 and 3 keep the higher, 3. Levels 3 and 3 would step up to 4 but stop at
        // VENOMOUS's maximum of 3, shown by info.
        assertEquals(3, anvil(item(Material.IRON_SWORD, "venomous", 1), item(Material.IRON_SWORD, "venomous", 3)).getItem(2).getEnchantmentLevel(enchantment("venomous")));
        assertEquals(3, anvil(item(Material.IRON_SWORD, "venomous", 3), item(Material.IRON_SWORD, "venomous", 3)).getItem(2).getEnchantmentLevel(enchantment("venomous")));
    }

    @Test
    void anvilRefusesADisallowedMaterialAndAConflict() {
        // VENOMOUS does not take a pickaxe, and HEAVY conflicts with FROSTY. Each case leaves no
        // result and a repair cost of 9999.
        CraftInventoryAnvil material = anvil(item(Material.IRON_PICKAXE), item(Material.IRON_PICKAXE, "venomous", 1));
        assertEquals(null, material.getItem(2));
        assertEquals(9999, material.getRepairCost());
        CraftInventoryAnvil conflict = anvil(item(Material.IRON_SWORD, "heavy", 1), item(Material.IRON_SWORD, "frosty", 1));
        assertEquals(null, conflict.getItem(2));
        assertEquals(9999, conflict.getRepairCost());
    }

    @Test
    void grindstoneStripsCustomEnchantmentsButKeepsCursesAtTheHigherLevel() {
        CraftInventoryGrindstone grindstone = new CraftInventoryGrindstone(null);
        steve.openInventory(grindstone);
        // HEAVY is a curse, so it stays at the higher of 1 and 2 while VENOMOUS goes. The two
        // ticks let the result be prepared.
        grindstone.setItem(0, enchanted(Material.DIAMOND_SWORD, "VENOMOUS 2", "HEAVY 1"));
        grindstone.setItem(1, enchanted(Material.DIAMOND_SWORD, "HEAVY 2"));
        server.tick(2);
        ItemStack result = grindstone.getItem(2);
        assertEquals(0, result.getEnchantmentLevel(enchantment("venomous")));
        assertEquals(2, result.getEnchantmentLevel(enchantment("heavy")));
        assertEquals(List.of("Heavy II"), plainLore(result));
    }

    /**
     * Indexed by level minus 1; a level above 5 would throw.
     */
    static final List<String> NUMERALS = List.of("I", "II", "III", "IV", "V");
    /**
     * Offers seen before enchanting, kept for the tests that check them afterwards.
     */
    static EnchantmentOffer[] shown;

    /** Offers cost from the saved offers; of FROSTY and HEAVY (COMMON, in conflict) exactly one lands with its lore line. */
    static CraftInventoryEnchanting enchantAtTable(ItemStack item, int button) {
        CraftInventoryEnchanting table = new CraftInventoryEnchanting(null);
        steve.openInventory(table);
        // Thirty levels and ten lapis, so callers read what the enchant took from the difference.
        steve.setLevel(30);
        table.setItem(1, new ItemStack(Material.LAPIS_LAZULI, 10));
        table.setItem(0, item);
        shown = table.getOffers().clone();
        assertTrue(table.enchant(steve, button));
        server.tick(2);
        ItemStack result = table.getItem(0);
        List<String> custom = new ArrayList<>();
        for (String name : List.of("Frosty", "Heavy", "Venomous", "Shifting", "Plain", "Skilled")) {
            // Each custom enchantment found is named with its numeral. The lore must then hold
            // exactly these lines in this order.
            int level = result.getEnchantmentLevel(enchantment(name.toLowerCase()));
            if (level > 0) custom.add(name + " " + NUMERALS.get(level - 1));
        }
        assertEquals(1, custom.size(), custom.toString());
        assertTrue(List.of("Frosty", "Heavy").contains(custom.get(0).split(" ")[0]), custom.toString());
        assertEquals(custom, plainLore(result));
        return table;
    }

    @Test
    void enchantingTableRollsCustomEnchantmentsByRarityAndTakesLapisAndLevels() {
        // Button 0 takes one lapis and one level: 10 becomes 9 and 30 becomes 29.
        CraftInventoryEnchanting table = enchantAtTable(new ItemStack(Material.DIAMOND_SWORD), 0);
        assertEquals(9, table.getItem(1).getAmount());
        assertEquals(29, steve.getLevel());
    }

    @Test
    void enchantingTableReplacesTheOffersOfExtraItemsAndTakesTheirLapis() {
        CraftInventoryEnchanting table = enchantAtTable(new ItemStack(Material.SHEARS), 2);
        // Every shown offer names MENDING, the fake enchantment set in config.yml, yet the item
        // gets DURABILITY at a level equal to the third offer's cost. Button 2 takes three lapis,
        // so 10 becomes 7.
        for (EnchantmentOffer offer : shown) assertEquals(Enchantment.MENDING, offer.getEnchantment());
        assertEquals(7, table.getItem(1).getAmount());
        assertEquals(shown[2].getCost(), table.getItem(0).getEnchantmentLevel(Enchantment.DURABILITY));
    }

    @Test
    void extraItemOfferCostsFollowTheRollWithoutBookshelves() {
        // With no bookshelves (bonus 1) the roll is 1 to 9: costs ceil(max(r/3,1)), r*2/3+1, min(max(r,2),30).
        Set<List<Integer>> allowed = new HashSet<>();
        // r=1 gives costs 1, 1, 2 and r=9 gives 3, 7, 9; the set holds all nine triples.
        for (int r = 1; r <= 9; r++) allowed.add(List.of((int) Math.ceil(Math.max(r / 3.0, 1)), (int) (r * 2 / 3.0 + 1), Math.min(Math.max(r, 2), 30)));
        CraftInventoryEnchanting table = new CraftInventoryEnchanting(null);
        steve.openInventory(table);
        // Twenty fresh items cover several random rolls. The third offer's level is its cost
        // divided by 10, rounded up, so a cost of 9 gives 1.
        for (int i = 0; i < 20; i++) {
            table.setItem(0, new ItemStack(Material.SHEARS));
            EnchantmentOffer[] offers = table.getOffers();
            List<Integer> costs = List.of(offers[0].getCost(), offers[1].getCost(), offers[2].getCost());
            assertTrue(allowed.contains(costs), costs.toString());
            assertEquals(List.of(1, 1, (int) Math.ceil(costs.get(2) / 10.0)), List.of(offers[0].getEnchantmentLevel(), offers[1].getEnchantmentLevel(), offers[2].getEnchantmentLevel()));
        }
    }

    @Test
    void skillLinesRunWhenTheirTriggerFiresForTheHolder() {
        ItemStack sword = enchanted(Material.DIAMOND_SWORD, "SKILLED");
        World world = steve.getWorld();
        // A zombie next to the player for the attack and kill actions, and a block for the break
        // and place events.
        LivingEntity zombie = (LivingEntity) world.spawnEntity(steve.getLocation(), EntityType.ZOMBIE);
        Block block = world.getBlockAt(3, 64, 3);
        // A LinkedHashMap runs the actions in the listed order, so the zombie is hit before it is
        // killed.
        Map<String, Runnable> actions = new LinkedHashMap<>();
        actions.put("on swing", () -> server.callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_AIR, sword, null, BlockFace.SELF, EquipmentSlot.HAND)));
        actions.put("on use", () -> server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR, sword, null, BlockFace.SELF, EquipmentSlot.HAND)));
        actions.put("on attack", () -> zombie.damage(1, steve));
        actions.put("on kill", () -> zombie.damage(100, steve));
        actions.put("on break", () -> server.callEvent(new BlockBreakEvent(block, steve)));
        actions.put("on place", () -> server.callEvent(new BlockPlaceEvent(block, block.getState(), block, sword, steve, true, EquipmentSlot.HAND)));
        actions.put("on crouch", () -> server.callEvent(new PlayerToggleSneakEvent(steve, true)));
        // A force of 0.5 fills the bow-tension placeholder, so the message reads on shoot 0.5.
        actions.put("on shoot 0.5", () -> server.callEvent(new EntityShootBowEvent(steve, new ItemStack(Material.BOW), null, null, EquipmentSlot.HAND, 0.5f, true)));
        actions.put("on fish", () -> server.callEvent(new PlayerFishEvent(steve, null, null, PlayerFishEvent.State.FISHING)));
        actions.put("on join", () -> server.callEvent(new PlayerJoinEvent(steve, "")));
        actions.put("on death", () -> steve.setHealth(0));
        // cancelevent on ~onDamaged cancels the damage, so health stays at 20.
        steve.damage(5);
        assertEquals(20, steve.getHealth());
        // Each action must print its own message to the player.
        actions.forEach((message, action) -> assertTrue(act(action).contains("[to Steve] " + message), message));
        // Restores health after the death action set it to 0.
        steve.setHealth(20);
    }

    @Test
    void armourEquipAndUnequipRunTheWornAndTheItemSkills() {
        ItemStack helmet = enchanted(Material.DIAMOND_HELMET, "SKILLED");
        enchanted(Material.DIAMOND_SWORD, "SKILLED");
        steve.closeInventory();
        InventoryView own = steve.getOpenInventory();
        // Raw slot 5 of the player's own inventory view is the helmet slot. Dragging the SKILLED
        // helmet there runs both the armour-equip skills and the item's own equip skills.
        String equip = act(() -> server.callEvent(new InventoryDragEvent(own, null, helmet, false, Map.of(5, helmet))));
        assertTrue(equip.contains("[to Steve] on equip") && equip.contains("[to Steve] item equipped"), equip);
        // With the helmet in place, dragging a plain iron helmet onto the slot counts as
        // unequipping the SKILLED one.
        steve.getInventory().setHelmet(helmet);
        ItemStack iron = new ItemStack(Material.IRON_HELMET);
        String unequip = act(() -> server.callEvent(new InventoryDragEvent(own, null, iron, false, Map.of(5, iron))));
        assertTrue(unequip.contains("[to Steve] on unequip") && unequip.contains("[to Steve] item unequipped"), unequip);
        steve.getInventory().setHelmet(null);
        // Slots 5 to 8 of another inventory's view are no armour slots.
        steve.openInventory(server.createInventory(null, 27, "Chest"));
        assertTrue(!act(() -> server.callEvent(new InventoryDragEvent(steve.getOpenInventory(), null, helmet, false, Map.of(5, helmet)))).contains("equipped"));
        // Only the held sword's ARMOR 3 stays: none from the equip and unequip skills' runs.
        act(steve::closeInventory);
        String stats = run("mm stats Steve");
        // ARMOR 3*L at level 1 gives 3.0.
        assertTrue(stats.contains("ARMOR=3.0"), stats);
    }

    @Test
    void timerSkillsRunEveryNTicks() {
        enchanted(Material.DIAMOND_SWORD, "HEAVY 1");
        // split with limit -1 keeps trailing empty parts, so the part count minus one counts the
        // message, expected twice in 40 ticks.
        assertEquals(2, ticks40().split("Heavy weighs you down", -1).length - 1);
        hold(Material.AIR);
        // The held-item event makes the plug-in re-read the player's items, so with an empty hand
        // no timer skill runs.
        act(() -> server.callEvent(new PlayerItemHeldEvent(steve, 0, 0)));
        assertTrue(!ticks40().contains("Heavy weighs you down"));
    }

    static String ticks40() {
        server.clearConsoleOutput();
        tickAndAwait(40);
        return String.join("\n", server.getConsoleOutput());
    }

    @Test
    void statsAreAddedWhileHeldOrWornAndRemovedWithTheItem() {
        enchanted(Material.DIAMOND_SWORD, "VENOMOUS 3");
        // VENOMOUS 3 adds DAMAGE 6.0 while held.
        assertTrue(run("mm stats Steve").contains("DAMAGE=6.0"));
        steve.getInventory().setHeldItemSlot(1);
        // Selecting another slot and firing the held event removes the sword's stats.
        act(() -> server.callEvent(new PlayerItemHeldEvent(steve, 0, 1)));
        assertTrue(!run("mm stats Steve").contains("DAMAGE=6.0"));
        steve.getInventory().setHeldItemSlot(0);

        steve.getInventory().setChestplate(item(Material.IRON_CHESTPLATE, "heavy", 2));
        // Closing an inventory makes the plug-in re-read the armour. HEAVY 2 worn gives
        // MOVEMENT_SPEED -0.02, which is gone once the chestplate is removed and the event fires
        // again.
        act(() -> server.callEvent(new InventoryCloseEvent(steve.getOpenInventory())));
        assertTrue(run("mm stats Steve").contains("MOVEMENT_SPEED=-0.02"));
        steve.getInventory().setChestplate(null);
        act(() -> server.callEvent(new InventoryCloseEvent(steve.getOpenInventory())));
        assertTrue(!run("mm stats Steve").contains("MOVEMENT_SPEED=-0.02"));
    }

    @Test
    void skillsPluginEventsApplyReloadAndRunTheEnchantSkills() throws ReflectiveOperationException {
        // First, before any skills plug-in reload: the mechanic and conditions resolve from the start.
        enchanted(Material.DIAMOND_SWORD, "SKILLED");
        LivingEntity pig = (LivingEntity) steve.getWorld().spawnEntity(steve.getLocation(), EntityType.PIG);
        // Right-clicking a pig fires ~onInteract. SKILLED is at level 1, so the l=1 line adds
        // PLAIN 2 and the l=2-3 line is skipped. The HAND slot check passes and the HEAD one
        // fails.
        String out = act(() -> server.callEvent(new PlayerInteractAtEntityEvent(steve, pig, new Vector(0, 0, 0))));
        assertTrue(out.contains("[to Steve] skilled in hand") && !out.contains("skilled on head") && !out.contains("Exception"), out);
        assertEquals(2, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("plain")));
        assertEquals(0, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("frosty")));

        ItemStack sword = hold(Material.DIAMOND_SWORD);
        // The skills plug-in's classes are loaded through its own class loader, so the event
        // objects are the ones its listeners handle.
        ClassLoader host = server.getPluginManager().getPlugin("MythicMobs").getClass().getClassLoader();
        server.callEvent((Event) host.loadClass("io.lumine.mythic.bukkit.events.MythicApplyEnchantEvent")
                .getConstructor(ItemStack.class, Enchantment.class, int.class).newInstance(sword, enchantment("venomous"), 2));
        // The apply event enchants the stack, and the plug-in adds its lore line.
        assertEquals(2, sword.getEnchantmentLevel(enchantment("venomous")));
        assertEquals(List.of("Venomous II"), plainLore());

        // A mob's skills raise trigger events too; its caster has no profile and is passed over.
        Object mob = host.loadClass("io.lumine.mythic.bukkit.BukkitAdapter").getMethod("adapt", Entity.class).invoke(null, pig);
        // The proxy answers every SkillCaster call with the pig, a mob caster with no enchant
        // profile; the trigger event must pass without an exception.
        Object caster = Proxy.newProxyInstance(host, new Class<?>[] {host.loadClass("io.lumine.mythic.api.skills.SkillCaster")}, (proxy, method, args) -> mob);
        Object attack = host.loadClass("io.lumine.mythic.core.skills.SkillTriggers").getField("ATTACK").get(null);
        Object data = host.loadClass("io.lumine.mythic.api.skills.SkillMetadata").getConstructors()[0].newInstance(attack, caster, mob, null);
        Event trigger = (Event) host.loadClass("io.lumine.mythic.bukkit.events.MythicTriggerEvent").getConstructors()[0].newInstance(data, null);
        String mobOut = act(() -> server.callEvent(trigger));
        assertTrue(!mobOut.contains("Exception"), mobOut);

        enchanted(Material.DIAMOND_SWORD, "VENOMOUS 3");
        hold(Material.STICK);
        Enchantment plain = enchantment("plain");
        // The skills plug-in's reload also reloads the custom enchantments and reports 6 of them.
        String reload = run("mm reload");
        assertTrue(reload.contains("Loaded 6 custom enchantments"), reload);
        // Plain is keyed PLAIN, so the reload refreshes it instead of registering it again.
        assertSame(plain, enchantment("plain"));
        // The sword was swapped for a stick before the reload, and DAMAGE 6.0 is expected to be
        // gone after it.
        assertTrue(!run("mm stats Steve").contains("DAMAGE=6.0"));
    }
}
