// Stand-in of the server's world for the local test server: sparse blocks (air unless set), chunks, entities.
package org.bukkit.craftbukkit.v1_20_R1;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_20_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_20_R1.block.CraftChest;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftExperienceOrb;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftFishHook;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftProjectile;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftTameable;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftVehicle;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventory;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    private final String name;
    private final UUID uid;
    private final Random random = new Random();
    /** Blocks that are not air, by packed position: type, legacy data and, for chests, the inventory. */
    private final Map<Long, Cell> blocks = new ConcurrentHashMap<>();
    private final Map<Long, CraftChunk> chunks = new ConcurrentHashMap<>();
    private final Map<UUID, CraftEntity> entities = new LinkedHashMap<>();

    private static final class Cell {
        Material type;
        byte data;
        Inventory inventory;
    }

    /** Worlds by server folder, so a server started again on the same folder in this JVM finds its world as it was left. */
    private static final Map<String, CraftWorld> KEPT = new ConcurrentHashMap<>();

    /**
     * The world a server on this folder left behind (blocks, chests, entities with their UUIDs), with its
     * players gone and its metadata cleared, as after a restart; a new empty world the first time.
     */
    public static CraftWorld open(File serverDir, String name) {
        CraftWorld world = KEPT.computeIfAbsent(serverDir.getAbsoluteFile().toPath().normalize() + File.separator + name, k -> new CraftWorld(name));
        world.chunks.clear();
        synchronized (world.entities) {
            world.entities.values().removeIf(e -> e instanceof Player);
            for (CraftEntity e : world.entities.values()) e.clearMetadata();
        }
        return world;
    }

    public CraftWorld(String name) {
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(("world:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public Material getType(int x, int y, int z) {
        Cell cell = blocks.get(key(x, y, z));
        return cell == null ? Material.AIR : cell.type;
    }

    public byte getData(int x, int y, int z) {
        Cell cell = blocks.get(key(x, y, z));
        return cell == null ? 0 : cell.data;
    }

    /** Sets type and data; a chest keeps its inventory while it stays a chest. */
    public void setBlock(int x, int y, int z, Material type, byte data) {
        long key = key(x, y, z);
        if (type == null || type.isAir()) {
            blocks.remove(key);
            return;
        }
        Cell cell = blocks.computeIfAbsent(key, k -> new Cell());
        if (cell.type != type) cell.inventory = null;
        cell.type = type;
        cell.data = data;
    }

    /** The live inventory of a chest block, made on first use; null for other blocks. */
    public Inventory getBlockInventory(CraftBlock block) {
        Cell cell = blocks.get(key(block.getX(), block.getY(), block.getZ()));
        if (cell == null || (cell.type != Material.CHEST && cell.type != Material.TRAPPED_CHEST)) return null;
        synchronized (cell) {
            if (cell.inventory == null) cell.inventory = new CraftInventory(new CraftChest(block), 27, "Chest");
            return cell.inventory;
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return chunks.computeIfAbsent((long) x << 32 | (z & 0xFFFFFFFFL), k -> new CraftChunk(this, x, z));
    }

    @Override
    public Chunk getChunkAt(Location location) {
        return getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    /** Every chunk counts as loaded until Chunk.unload() is called on it. */
    @Override
    public boolean isChunkLoaded(int x, int z) {
        CraftChunk chunk = chunks.get((long) x << 32 | (z & 0xFFFFFFFFL));
        return chunk == null || chunk.isLoaded();
    }

    @Override
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    /** The entities in loaded chunks. */
    @Override
    public List<Entity> getEntities() {
        List<Entity> result = new ArrayList<>();
        synchronized (entities) {
            for (CraftEntity e : entities.values()) {
                Location l = e.getLocation();
                if (isChunkLoaded(l.getBlockX() >> 4, l.getBlockZ() >> 4)) result.add(e);
            }
        }
        return result;
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> result = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof LivingEntity l) result.add(l);
        return result;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> result = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof Player p) result.add(p);
        return result;
    }

    /** Entities whose position lies in the box of half-sizes x, y, z around the location. */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : getEntities()) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
                    && Math.abs(l.getZ() - location.getZ()) <= z) result.add(e);
        }
        return result;
    }

    public void addEntity(CraftEntity entity) {
        synchronized (entities) {
            entities.put(entity.getUniqueId(), entity);
        }
    }

    public void removeEntity(CraftEntity entity) {
        synchronized (entities) {
            entities.remove(entity.getUniqueId());
        }
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        Location at = location.clone();
        at.setWorld(this);
        CraftEntity entity = switch (type) {
            case ARMOR_STAND -> new CraftArmorStand(at);
            case EXPERIENCE_ORB -> new CraftExperienceOrb(at);
            case ARROW -> new CraftProjectile(type, at);
            case FISHING_HOOK -> new CraftFishHook(at);
            case MINECART, BOAT -> new CraftVehicle(type, at);
            case PLAYER, DROPPED_ITEM -> throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
            default -> type.getEntityClass() == org.bukkit.entity.Tameable.class ? new CraftTameable(type, at)
                    : new CraftLivingEntity(type, at);
        };
        addEntity(entity);
        return entity;
    }

    /** Spawns the first entity type whose class is the given one. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType type : EntityType.values()) {
            if (type.getEntityClass() == clazz) return clazz.cast(spawnEntity(location, type));
        }
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        Location at = location.clone();
        at.setWorld(this);
        CraftItem entity = new CraftItem(at, item.clone());
        addEntity(entity);
        return entity;
    }

    /** Drops at a random offset of 0.25 to 0.75 blocks on each axis, as the server does. */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location.clone().add(random.nextFloat() * 0.5 + 0.25, random.nextFloat() * 0.5 + 0.25,
                random.nextFloat() * 0.5 + 0.25), item);
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
