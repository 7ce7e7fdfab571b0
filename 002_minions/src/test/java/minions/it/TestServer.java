package minions.it;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

/** The stand-in server on a folder whose plugins/ holds the jars of plugins.dir. */
final class TestServer {

    final Path dir;
    CraftServer server;

    TestServer(Path dir) throws IOException {
        this.dir = dir;
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        try (Stream<Path> jars = Files.list(Path.of(System.getProperty("plugins.dir")))) {
            for (Path jar : (Iterable<Path>) jars.filter(p -> p.toString().endsWith(".jar"))::iterator) {
                Files.copy(jar, plugins.resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies the named stand-in plug-ins (standins.dir/NAME.jar) into plugins/; call before start. */
    TestServer with(String... standIns) throws IOException {
        for (String name : standIns) {
            Files.copy(Path.of(System.getProperty("standins.dir"), name + ".jar"), dir.resolve("plugins/" + name + ".jar"), StandardCopyOption.REPLACE_EXISTING);
        }
        return this;
    }

    TestServer start() {
        server = new CraftServer(dir.toFile(), System.out);
        server.start();
        return this;
    }

    void stop() {
        if (server != null && server.isRunning()) server.stop();
    }

    /** One console line and one tick; the console lines printed meanwhile. */
    List<String> run(String line) {
        server.clearConsoleOutput();
        server.runConsoleLine(line);
        server.tick();
        return new ArrayList<>(server.getConsoleOutput());
    }

    Path data(String file) {
        return dir.resolve("plugins/JetsMinions/" + file);
    }

    /** The player right-clicks the top of a stone block at x y z with the item in the main hand. */
    ArmorStand place(Player player, int x, int y, int z) {
        World world = server.getWorld("world");
        Block block = world.getBlockAt(x, y, z);
        block.setType(Material.STONE);
        server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getInventory().getItemInMainHand(), block, BlockFace.UP));
        server.tick(10);
        for (Entity e : world.getNearbyEntities(block.getLocation().add(0.5, 1, 0.5), 0.1, 0.1, 0.1)) {
            if (e instanceof ArmorStand) return (ArmorStand) e;
        }
        return null;
    }

    /** A chest at x y z linked through the minion's panel: right-click the minion, "Link a chest", the chest. */
    Block linkChest(Player player, ArmorStand minion, int x, int y, int z) {
        Block chest = server.getWorld("world").getBlockAt(x, y, z);
        chest.setType(Material.CHEST);
        server.callEvent(new PlayerInteractAtEntityEvent(player, minion, new Vector(0, 1, 0)));
        server.callEvent(new InventoryClickEvent(player.getOpenInventory(), InventoryType.SlotType.CONTAINER, 14, ClickType.LEFT, InventoryAction.PICKUP_ALL));
        server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, chest, BlockFace.UP));
        return chest;
    }

    static boolean has(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }
}
