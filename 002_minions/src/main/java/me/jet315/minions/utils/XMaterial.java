package me.jet315.minions.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A material looked up by name at call time, so a name the server lacks gives null instead of
 * failing to load. A constant may list older or newer names of the same material.
 */
public final class XMaterial {

    public static final XMaterial ANCIENT_DEBRIS = new XMaterial("ANCIENT_DEBRIS");
    public static final XMaterial BEEF = new XMaterial("BEEF", "RAW_BEEF");
    public static final XMaterial BRICK = new XMaterial("BRICK", "CLAY_BRICK");
    public static final XMaterial CACTUS = new XMaterial("CACTUS");
    public static final XMaterial CHICKEN = new XMaterial("CHICKEN", "RAW_CHICKEN");
    public static final XMaterial COARSE_DIRT = new XMaterial("COARSE_DIRT");
    public static final XMaterial COBBLED_DEEPSLATE = new XMaterial("COBBLED_DEEPSLATE");
    public static final XMaterial COD = new XMaterial("COD", "RAW_FISH");
    public static final XMaterial COOKED_COD = new XMaterial("COOKED_COD", "COOKED_FISH");
    public static final XMaterial COOKED_PORKCHOP = new XMaterial("COOKED_PORKCHOP", "GRILLED_PORK");
    public static final XMaterial COOKED_SALMON = new XMaterial("COOKED_SALMON");
    public static final XMaterial COPPER_INGOT = new XMaterial("COPPER_INGOT");
    public static final XMaterial DEEPSLATE = new XMaterial("DEEPSLATE");
    public static final XMaterial DOLPHIN_SPAWN_EGG = new XMaterial("DOLPHIN_SPAWN_EGG", "MONSTER_EGG");
    public static final XMaterial FARMLAND = new XMaterial("FARMLAND", "SOIL");
    public static final XMaterial GOLD_INGOT = new XMaterial("GOLD_INGOT");
    public static final XMaterial GRASS_BLOCK = new XMaterial("GRASS_BLOCK", "GRASS");
    public static final XMaterial GRASS_PATH = new XMaterial("DIRT_PATH", "GRASS_PATH");
    public static final XMaterial IRON_INGOT = new XMaterial("IRON_INGOT");
    public static final XMaterial LAPIS_LAZULI = new XMaterial("LAPIS_LAZULI");
    public static final XMaterial NETHERITE_SCRAP = new XMaterial("NETHERITE_SCRAP");
    public static final XMaterial NETHER_BRICK = new XMaterial("NETHER_BRICK");
    public static final XMaterial NETHER_QUARTZ_ORE = new XMaterial("NETHER_QUARTZ_ORE", "QUARTZ_ORE");
    public static final XMaterial NETHER_WART = new XMaterial("NETHER_WART", "NETHER_STALK");
    public static final XMaterial PLAYER_HEAD = new XMaterial("PLAYER_HEAD", "SKULL_ITEM");
    public static final XMaterial PODZOL = new XMaterial("PODZOL");
    public static final XMaterial PORKCHOP = new XMaterial("PORKCHOP", "PORK");
    public static final XMaterial RAW_COPPER = new XMaterial("RAW_COPPER");
    public static final XMaterial RAW_GOLD = new XMaterial("RAW_GOLD");
    public static final XMaterial RAW_IRON = new XMaterial("RAW_IRON");
    public static final XMaterial STONE = new XMaterial("STONE");
    public static final XMaterial SUGAR_CANE = new XMaterial("SUGAR_CANE", "SUGAR_CANE_BLOCK");

    private final String[] names;

    private XMaterial(String... names) {
        this.names = names;
    }

    /**
     * Returns null when the server has none of the names.
     */
    public Material parseMaterial() {
        for (String name : names) {
            Material material = Material.getMaterial(name);
            if (material != null) {
                return material;
            }
        }
        return null;
    }

    /**
     * A new stack on every call, or null when the server lacks the material.
     */
    public ItemStack parseItem() {
        Material material = parseMaterial();
        return material == null ? null : new ItemStack(material);
    }

    /**
     * Any material name, ignoring case. An unknown name still gives an XMaterial, whose
     * parseMaterial returns null.
     */
    public static XMaterial fromString(String name) {
        return new XMaterial(name.trim().toUpperCase());
    }

    /**
     * A legacy name with a data value. Since 1.13 every variant has its own name, so the data
     * value is not needed to find it.
     */
    public static XMaterial requestXMaterial(String name, byte data) {
        return fromString(name);
    }

    public static String toNewVersion(ItemStack itemStack) {
        return itemStack.getType().name();
    }
}
