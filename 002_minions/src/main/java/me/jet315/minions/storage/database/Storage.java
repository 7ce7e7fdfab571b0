/*
 * Subclasses provide the four hooks that read, write and delete records and write UUIDs, and this
 * class turns records into running minions at load and running minions into records at save. A
 * record's key is its world plus block coordinates, floored, so the exact position and the block
 * key can differ. The minionUUIDs set is filled by the subclass at start, and every change through
 * the add, remove and update methods rewrites the stored list at once. Location lookups combine
 * stored records with running minions, so minions placed since the last save appear as well.
 */
package me.jet315.minions.storage.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

import me.jet315.minions.Core;
import me.jet315.minions.manager.MinionManager;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/**
 * Stored minions, one record per minion keyed by its block, plus the list of armour stand UUIDs
 * that are minions. The UUIDs are kept in memory, because isEntityMinion runs very often.
 * Records are written for every loaded minion on each save; a record goes only when its minion is
 * removed.
 */
public abstract class Storage {

    /**
     * Filled by the subclass when it opens; changes made through the methods below are written
     * straight through with writeUUIDs.
     */
    protected final Set<UUID> minionUUIDs = new HashSet<>();

    /**
     * One stored minion: stats is the total actions processed, actions counts those since the last
     * health drop, chest is in locationToString form and data is the minion's raw Base64.
     */
    protected static class Record {
        UUID owner;
        String type, world, face, name, chest, data;
        double x, y, z;
        int level, stats, health, exp, actions;

        String key() {
            return Storage.key(world, x, y, z);
        }
    }

    protected abstract List<Record> readRecords();

    /** Adds or replaces the given records, and replaces the stored UUID list. */
    protected abstract void writeRecords(List<Record> records);

    protected abstract void deleteRecord(String key);

    protected abstract void writeUUIDs();

    /**
     * floor is used because a cast truncates toward zero: for -3.2 a cast gives -3, while floor
     * gives -4, the block that actually holds the point.
     */
    static String key(String world, double x, double y, double z) {
        return world + ";" + (int) Math.floor(x) + ";" + (int) Math.floor(y) + ";" + (int) Math.floor(z);
    }

    /**
     * Keeps the full double coordinates but no yaw or pitch; the location's world must not be
     * null.
     */
    static String locationToString(Location loc) {
        return loc.getWorld().getName() + ";" + loc.getX() + ";" + loc.getY() + ";" + loc.getZ();
    }

    /** Null when the world is not loaded. */
    static Location stringToLocation(String s) {
        // Expects the four parts written by locationToString; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String[] p = s.split(";");
        World world = Bukkit.getWorld(p[0]);
        if (world == null) return null;
        return new Location(world, Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3]));
    }

    /**
     * Rebuilds every stored minion whose type and world are known right now, binds it to its stand
     * when one is present and hands it to the manager.
     */
    public void loadMinions() {
        MinionManager manager = Core.getInstance().getMinionManager();
        int loaded = 0;
        for (Record r : readRecords()) {
            Class<? extends Minion> clazz = manager.getValidMinions().get(r.type);
            MinionProperties props = manager.getMinionProperties().get(r.type);
            World world = Bukkit.getWorld(r.world);
            // Records of a type or world that is not available now are skipped but stay stored.
            if (clazz == null || props == null || world == null) {
                Bukkit.getLogger().log(Level.WARNING, "[JetsMinions] Skipped stored minion " + r.type + " at " + r.key() + " (unknown type or world)");
                continue;
            }
            // A missing face defaults to SOUTH, and the yaw is taken from the face.
            MinionFace face = r.face == null ? MinionFace.SOUTH : MinionFace.valueOf(r.face);
            Location loc = new Location(world, r.x, r.y, r.z, Utils.minionFaceToYaw(face), 0);
            // The level's MAXHEALTH, which placing applies through onFirstSpawn, else the type's.
            String setting = manager.getMinionFile().get(r.type).getSettingAtLevel(r.level);
            // For a setting "2x1x2 MAXHEALTH:40" the capture group gives 40; a setting without
            // MAXHEALTH, or no setting at all, uses the type's max health.
            int maxHealth = setting != null && setting.matches(".*MAXHEALTH:\\d+.*") ? Integer.parseInt(setting.replaceAll(".*MAXHEALTH:(\\d+).*", "$1")) : props.getMaxHealth();
            try {
                // The type must declare this exact ten-argument constructor; without it
                // getDeclaredConstructor throws NoSuchMethodException, which is caught below.
                Minion minion = clazz.getDeclaredConstructor(UUID.class, boolean.class, int.class, int.class, int.class, int.class, MinionEntity.class, MinionFace.class, ItemStack.class, int.class)
                        .newInstance(r.owner, props.isHealthEnabled(), props.getActionsPerHealth(), r.health, maxHealth, r.stats, new MinionEntity(loc, null), face, props.getDisplayItem(), r.level);
                // The chest is linked only when its world is loaded now.
                if (r.chest != null && stringToLocation(r.chest) != null) {
                    minion.getMinion().setChestLocation(stringToLocation(r.chest));
                }
                minion.setRawBase64(r.data);
                minion.setExp(r.exp);
                minion.setActionsProcessedSinceHealthDrop(r.actions);
                // The stand is bound now when it is there; the name is shown on it now or once it is bound later.
                for (Entity entity : world.getNearbyEntities(loc, 0.1, 0.01, 0.1)) {
                    if (entity instanceof ArmorStand && isEntityMinion(entity)) {
                        minion.getMinion().setArmorStand((ArmorStand) entity);
                        break;
                    }
                }
                if (r.name != null) minion.setMinionName(r.name);
                // The minion is added even when no stand was found.
                manager.addMinion(minion);
                loaded++;
            } catch (ReflectiveOperationException | RuntimeException e) {
                Bukkit.getLogger().log(Level.WARNING, "[JetsMinions] Could not load stored minion " + r.type + " at " + r.key(), e);
            }
        }
        // The count includes only the minions that were added, with the storage class's simple
        // name, such as SqlStorage.
        Bukkit.getLogger().log(Level.INFO, "[JetsMinions] Loaded " + loaded + " minions from " + getClass().getSimpleName());
    }

    /**
     * Turns every running minion into a record and writes them all; the stored records are read
     * first only to keep names.
     */
    public void saveDatabase() {
        Map<String, Record> old = new HashMap<>();
        // Keyed by block so that the lookup below matches each new record's key.
        for (Record r : readRecords()) old.put(r.key(), r);
        List<Record> records = new ArrayList<>();
        for (Minion m : Core.getInstance().getMinionManager().getAllMinions()) {
            Location loc = m.getMinion().getLoc();
            Record r = new Record();
            r.owner = m.getPlayerUUID();
            r.type = m.getIdentifier();
            r.world = loc.getWorld().getName();
            r.x = loc.getX();
            r.y = loc.getY();
            r.z = loc.getZ();
            // A null rotation is stored as null and read back as SOUTH.
            r.face = m.getRotation() == null ? null : m.getRotation().name();
            r.level = m.getLevel();
            r.stats = m.getStats();
            r.health = m.getHealth();
            // Without a stand and a set name the name cannot be read; the stored one is kept.
            Record before = old.get(r.key());
            // With a stand the current original name is saved; with no stand and no stored record
            // the name is null; with no stand but a stored record its name is kept.
            if (m.getMinion().getArmorStand() != null || before == null) {
                r.name = m.getMinion().getArmorStand() == null ? null : m.getOriginalName();
            } else {
                r.name = before.name;
            }
            r.exp = m.getExp();
            r.actions = m.getActionsProcessedSinceHealthDrop();
            Location chest = m.getMinion().getChestLocation();
            // A chest whose world is not loaded is written as null, so the next load finds no
            // chest.
            r.chest = chest == null || chest.getWorld() == null ? null : locationToString(chest);
            r.data = m.getRawBase64();
            records.add(r);
        }
        // Only running minions are written, so records of minions that are not loaded stay as they
        // are.
        writeRecords(records);
    }

    public void onShutdownSave() {
        saveDatabase();
    }

    public boolean isEntityMinion(Entity entity) {
        return minionUUIDs.contains(entity.getUniqueId());
    }

    /**
     * The minion's stand must be set; every add rewrites the stored UUID list in full.
     */
    public void addMinionUUIDToDatabase(Minion minion) {
        minionUUIDs.add(minion.getMinion().getArmorStand().getUniqueId());
        writeUUIDs();
    }

    public void removeMinionUUIDFromDatabase(UUID uuid) {
        minionUUIDs.remove(uuid);
        writeUUIDs();
    }

    /**
     * Deletes the record at the minion's block; the stand UUID stays in the set.
     */
    public void removeMinionFromDatabase(UUID owner, Minion minion) {
        Location loc = minion.getMinion().getLoc();
        deleteRecord(key(loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ()));
    }

    /**
     * A null uuid leaves the set and the stored list unchanged.
     */
    public void deleteMinionFromDatabase(Location location, UUID uuid) {
        deleteRecord(key(location.getWorld().getName(), location.getX(), location.getY(), location.getZ()));
        if (uuid != null) {
            removeMinionUUIDFromDatabase(uuid);
        }
    }

    public ArrayList<Location> getMinionLocationsFromUUID(UUID owner) {
        ArrayList<Location> locations = getLocationOfMinions(owner);
        // Bukkit.getWorld gives null for a world that is not loaded, so those locations are
        // dropped here.
        locations.removeIf(location -> location.getWorld() == null);
        return locations;
    }

    public ArrayList<Location> getLocationOfAllMinions() {
        // Unlike the per-owner list, locations in unloaded worlds stay, with a null world.
        return getLocationOfMinions(null);
    }

    /** Stored minions and the running ones placed since the last save, one per block; all owners when owner is null. */
    private ArrayList<Location> getLocationOfMinions(UUID owner) {
        // Insertion order puts stored records first; keying by block makes a stored minion and a
        // running one on the same block count once.
        Map<String, Location> locations = new LinkedHashMap<>();
        for (Record r : readRecords()) {
            if (owner == null || r.owner.equals(owner)) locations.put(r.key(), new Location(Bukkit.getWorld(r.world), r.x, r.y, r.z));
        }
        for (Minion m : Core.getInstance().getMinionManager().getAllMinions()) {
            Location loc = m.getMinion().getLoc();
            // putIfAbsent keeps the stored record's location when a running minion shares its
            // block.
            if (owner == null || owner.equals(m.getPlayerUUID())) locations.putIfAbsent(key(loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ()), loc);
        }
        return new ArrayList<>(locations.values());
    }

    /**
     * Replaces the whole set and rewrites the stored list from it.
     */
    public void updateMinionUUIDList(ArrayList<UUID> uuids) {
        minionUUIDs.clear();
        minionUUIDs.addAll(uuids);
        writeUUIDs();
    }
}
