// Stand-in of the server's block for the local test server: a position whose type and data live in CraftWorld.
package org.bukkit.craftbukkit.v1_20_R1.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import static org.bukkit.Material.*;

/**
 * Stands for one block position, reading and writing its type and data through the CraftWorld it
 * holds, so separate instances at the same coordinates see the same block; breaking one drops
 * items worked out by this class's own rules.
 */
public class CraftBlock implements Block {
    /** Blocks that drop nothing unless mined with a pickaxe (besides every ore). */
    private static final Set<Material> PICKAXE = EnumSet.of(STONE, COBBLESTONE, MOSSY_COBBLESTONE, SMOOTH_STONE,
            STONE_BRICKS, GRANITE, DIORITE, ANDESITE, DEEPSLATE, COBBLED_DEEPSLATE, TUFF, CALCITE, OBSIDIAN, NETHERRACK,
            END_STONE, BASALT, BLACKSTONE, SANDSTONE, BRICKS, NETHER_BRICKS, PRISMARINE, MAGMA_BLOCK, ANCIENT_DEBRIS,
            COAL_BLOCK, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK, LAPIS_BLOCK, REDSTONE_BLOCK, COPPER_BLOCK,
            NETHERITE_BLOCK, QUARTZ_BLOCK, ANVIL, CHIPPED_ANVIL, DAMAGED_ANVIL, FURNACE, HOPPER, ENCHANTING_TABLE,
            GRINDSTONE, SPAWNER);
    /** Blocks that drop nothing without silk touch. */
    private static final Set<Material> NOTHING = EnumSet.of(GLASS, GLASS_PANE, ICE, PACKED_ICE, GRASS, TALL_GRASS,
            FERN, SEAGRASS, SPAWNER, BEDROCK, BARRIER, CAKE, OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES,
            ACACIA_LEAVES, DARK_OAK_LEAVES, MANGROVE_LEAVES, CHERRY_LEAVES);

    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    /** A new type starts at data 0, so setting a crop to its own type replants it. */
    @Override
    public void setType(Material type) {
        world.setBlock(x, y, z, type, (byte) 0);
    }

    @Override
    public void setType(Material type, boolean applyPhysics) {
        // The applyPhysics flag is ignored in this stub, unlike CraftBukkit, where true triggers
        // physics updates on neighbouring blocks.
        setType(type);
    }

    @Override
    public byte getData() {
        return world.getData(x, y, z);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Chunk getChunk() {
        return world.getChunkAt(x >> 4, z >> 4);
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return new CraftBlock(world, x + modX, y + modY, z + modZ);
    }

    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }

    @Override
    public Block getRelative(BlockFace face, int distance) {
        return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
    }

    @Override
    public boolean isLiquid() {
        Material type = getType();
        return type == WATER || type == LAVA;
    }

    @Override
    public BlockState getState() {
        Material type = getType();
        // Only chests get their own state class in this stub; CraftBukkit also returns specific
        // block state types for other tile-entity blocks such as furnaces.
        return type == CHEST || type == TRAPPED_CHEST ? new CraftChest(this) : new CraftBlockState(this);
    }

    @Override
    public boolean breakNaturally() {
        return breakNaturally(null);
    }

    /** Drops what the tool (null = a hand) would get (plus a chest's contents) and leaves air. */
    @Override
    public boolean breakNaturally(ItemStack tool) {
        if (getType().isAir()) return false;
        Location at = getLocation();
        List<ItemStack> drops = new ArrayList<>(getDrops(tool));
        Inventory inventory = world.getBlockInventory(this);
        if (inventory != null) {
            for (ItemStack stack : inventory.getContents()) if (stack != null && !stack.getType().isAir()) drops.add(stack.clone());
        }
        setType(AIR);
        for (ItemStack drop : drops) world.dropItemNaturally(at, drop);
        return true;
    }

    /** The items the block gives when broken with the tool (null = by hand): crops by growth, ores, silk touch, fortune. */
    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) {
        // Drops come from hand-written rules in this stub, not from the game's loot tables as in
        // CraftBukkit, so blocks and enchantments not handled here can drop differently.
        Material type = getType();
        List<ItemStack> drops = new ArrayList<>();
        String name = type.name();
        boolean ore = name.endsWith("_ORE");
        String toolName = tool == null ? "" : tool.getType().name();
        if ((ore || PICKAXE.contains(type)) && !toolName.endsWith("_PICKAXE")) return drops;
        if (tool != null && tool.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0 && type.isSolid() && type.isItem()) {
            drops.add(new ItemStack(type));
            return drops;
        }
        int fortune = tool == null ? 0 : tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
        Random r = ThreadLocalRandom.current();
        byte data = getData();
        switch (type) {
            case WHEAT -> {
                if (data >= 7) add(drops, WHEAT, 1);
                add(drops, WHEAT_SEEDS, data >= 7 ? 1 + r.nextInt(3) : 1);
            }
            case CARROTS -> add(drops, CARROT, data >= 7 ? 2 + r.nextInt(4) : 1);
            case POTATOES -> add(drops, POTATO, data >= 7 ? 2 + r.nextInt(4) : 1);
            case BEETROOTS -> {
                if (data >= 3) add(drops, BEETROOT, 1);
                add(drops, BEETROOT_SEEDS, data >= 3 ? 1 + r.nextInt(3) : 1);
            }
            case NETHER_WART -> add(drops, NETHER_WART, data >= 3 ? 2 + r.nextInt(3) : 1);
            case MELON -> add(drops, MELON_SLICE, 3 + r.nextInt(5));
            case GRASS_BLOCK, PODZOL, MYCELIUM, DIRT_PATH, FARMLAND -> add(drops, DIRT, 1);
            case STONE -> add(drops, COBBLESTONE, 1);
            case DEEPSLATE -> add(drops, COBBLED_DEEPSLATE, 1);
            case PLAYER_WALL_HEAD -> add(drops, PLAYER_HEAD, 1);
            default -> {
                if (ore) {
                    int bonus = fortune > 0 ? Math.max(0, r.nextInt(fortune + 2) - 1) + 1 : 1;
                    switch (name.replace("DEEPSLATE_", "")) {
                        case "COAL_ORE" -> add(drops, COAL, bonus);
                        case "IRON_ORE" -> add(drops, RAW_IRON, bonus);
                        case "GOLD_ORE" -> add(drops, RAW_GOLD, bonus);
                        case "COPPER_ORE" -> add(drops, RAW_COPPER, (2 + r.nextInt(4)) * bonus);
                        case "DIAMOND_ORE" -> add(drops, DIAMOND, bonus);
                        case "EMERALD_ORE" -> add(drops, EMERALD, bonus);
                        case "LAPIS_ORE" -> add(drops, LAPIS_LAZULI, (4 + r.nextInt(6)) * bonus);
                        case "REDSTONE_ORE" -> add(drops, REDSTONE, 4 + r.nextInt(2) + fortune);
                        case "NETHER_QUARTZ_ORE" -> add(drops, QUARTZ, bonus);
                        case "NETHER_GOLD_ORE" -> add(drops, GOLD_NUGGET, (2 + r.nextInt(5)) * bonus);
                        default -> add(drops, type, 1);
                    }
                } else if (type.isItem() && !type.isAir() && !NOTHING.contains(type)) {
                    add(drops, type, 1);
                }
            }
        }
        return drops;
    }

    private static void add(List<ItemStack> drops, Material type, int amount) {
        drops.add(new ItemStack(type, amount));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return ((y * 31 + x) * 31 + z) * 31 + world.hashCode();
    }

    @Override
    public String toString() {
        return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + "}";
    }
}
