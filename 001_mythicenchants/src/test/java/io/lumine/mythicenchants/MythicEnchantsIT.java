package io.lumine.mythicenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.inventory.PrepareGrindstoneEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in jar as the stand-in server loads it, through console lines and one opped
 * player, Steve. A pack adds FROSTY (colour with closing tag), PLAIN (no colour) and SHIFTING
 * (edited by the reload test).
 */
class MythicEnchantsIT {
    @TempDir
    static Path dir;
    static CraftServer server;
    static Player steve;
    static Path data;

    @BeforeAll
    static void start() throws IOException {
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        try (Stream<Path> jars = Files.list(Path.of(System.getProperty("plugins.dir")))) {
            for (Path jar : (Iterable<Path>) jars::iterator) {
                Files.copy(jar, plugins.resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        data = plugins.resolve("MythicEnchants");
        Path pack = Files.createDirectories(data.resolve("Packs/test/Enchants"));
        Files.writeString(pack.resolve("pack.yml"), """
                FROSTY:
                  Display: '<aqua>Frosty</aqua>'
                  Rarity: COMMON
                PLAIN:
                  Display: 'Plain'
                SHIFTING:
                  Display: '<gold>Before'
                  Rarity: COMMON
                """);
        server = new CraftServer(dir.toFile(), System.out);
        server.start();
        steve = server.join("Steve");
        server.runConsoleLine("op Steve");
        server.tick(5);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    static String run(String line) {
        server.clearConsoleOutput();
        server.runConsoleLine(line);
        server.tick(2);
        return String.join("\n", server.getConsoleOutput());
    }

    static ItemStack hold(Material material) {
        steve.getInventory().setItemInMainHand(new ItemStack(material));
        return steve.getInventory().getItemInMainHand();
    }

    static Enchantment enchantment(String name) {
        return Enchantment.getByKey(new NamespacedKey("mythicenchants", name));
    }

    static List<String> lore() {
        ItemStack item = steve.getInventory().getItemInMainHand();
        return item.getItemMeta().hasLore() ? item.getItemMeta().getLore() : List.of();
    }

    static List<String> plainLore() {
        return lore().stream().map(ChatColor::stripColor).toList();
    }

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
        assertTrue(run("mythicenchants").contains("/mythicenchants list - List all currently loaded enchants"));
        String list = run("mythicenchants list");
        assertTrue(list.contains("Enchants Loaded (6): \n[ENDER, FROSTY, HEAVY, PLAIN, SHIFTING, VENOMOUS]"), list);
        hold(Material.DIAMOND_SWORD).addUnsafeEnchantment(enchantment("venomous"), 2);
        String registry = run("as Steve /mythicenchants registry");
        assertTrue(registry.contains("found vK") && registry.contains("no find vN") && registry.contains("v ench level 2"), registry);
    }

    @Test
    void enchantRemoveAndInfo() {
        hold(Material.DIAMOND_SWORD);
        assertTrue(run("as Steve /me enchant VENOMOUS 2").contains("[to Steve] [MythicEnchants] Enchantment applied to item."));
        assertEquals(2, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("venomous")));
        assertEquals(List.of("Venomous II"), plainLore());

        assertTrue(run("as Steve /mythicenchants remove VENOMOUS").contains("Enchantment removed from item."));
        assertEquals(0, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("venomous")));
        assertEquals(List.of(), plainLore());

        assertTrue(run("as Steve /mythicenchants info NOPE").contains("[to Steve] [MythicEnchants] Enchantment doesnt exist"));
    }

    @Test
    void reloadRereadsFilesWithoutDoublingListeners() throws IOException {
        int listeners = listenerCount();
        Path pack = data.resolve("Packs/test/Enchants/pack.yml");
        Files.writeString(pack, Files.readString(pack).replace("'<gold>Before'", "'<gold>After edit'"));
        Path rarities = data.resolve("rarities.yml");
        Files.writeString(rarities, Files.readString(rarities).replace("'<white>Common'", "'<white>Usual'"));

        String out = run("mythicenchants reload");
        assertTrue(out.contains("MythicEnchants has been reloaded!"), out);
        assertTrue(out.contains("Loaded Custom Enchantment SHIFTING with rarity <white>Usual"), out);
        run("mythicenchants reload");
        assertEquals(listeners, listenerCount());

        hold(Material.STICK);
        run("as Steve /mythicenchants enchant SHIFTING");
        assertEquals(List.of("After edit I"), plainLore());
    }

    static int listenerCount() {
        return PrepareAnvilEvent.getHandlerList().getRegisteredListeners().length
                + PrepareGrindstoneEvent.getHandlerList().getRegisteredListeners().length
                + EnchantItemEvent.getHandlerList().getRegisteredListeners().length;
    }

    @Test
    void errorPaths() {
        hold(Material.DIAMOND_SWORD);
        assertTrue(run("as Steve /mythicenchants enchant").contains("Command Syntax: /me enchant <enchantment> [level]"));
        assertTrue(run("as Steve /mythicenchants enchant NOPE").contains("Enchantment doesnt exist"));
        hold(Material.AIR);
        assertTrue(run("as Steve /mythicenchants enchant VENOMOUS").contains("No item in hand to Enchant!"));

        String console = run("mythicenchants enchant VENOMOUS");
        assertTrue(!console.contains("Enchantment applied") && console.contains("player"), console);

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
        assertEquals(List.of(ChatColor.GRAY + "Plain I", ChatColor.DARK_GREEN + "Venomous III", ChatColor.AQUA + "Frosty II"), lore());
    }

    @Test
    void levelsAreRomanNumerals() {
        hold(Material.DIAMOND_SWORD);
        Map.of(1, "I", 4, "IV", 9, "IX", 14, "XIV", 40, "XL", 1999, "MCMXCIX").forEach((level, numerals) -> {
            run("as Steve /mythicenchants enchant PLAIN " + level);
            assertEquals(List.of("Plain " + numerals), plainLore());
        });
    }

    @Test
    void reEnchantReplacesLevelAndLoreLine() {
        hold(Material.DIAMOND_SWORD);
        run("as Steve /mythicenchants enchant VENOMOUS 1");
        run("as Steve /mythicenchants enchant VENOMOUS 3");
        assertEquals(3, steve.getInventory().getItemInMainHand().getEnchantmentLevel(enchantment("venomous")));
        assertEquals(List.of("Venomous III"), plainLore());
    }
}
