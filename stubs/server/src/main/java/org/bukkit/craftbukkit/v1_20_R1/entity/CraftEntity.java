// Stand-in of the server's entity for the local test server: position, name, metadata; no physics or ticking.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.metadata.MetadataStore;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public abstract class CraftEntity implements Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int entityId = NEXT_ID.incrementAndGet();
    private final UUID uuid;
    private final EntityType type;
    private MetadataStore metadata = new MetadataStore();
    private final List<Entity> passengers = new ArrayList<>();
    protected Location location;
    private volatile boolean valid = true;
    private String customName;
    private boolean customNameVisible;
    private boolean gravity = true;
    private int fireTicks;
    private EntityDamageEvent lastDamageCause;

    protected CraftEntity(EntityType type, Location location, UUID uuid) {
        this.type = type;
        this.location = location;
        this.uuid = uuid;
    }

    protected CraftEntity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    @Override
    public Location getLocation() {
        return location == null ? null : location.clone();
    }

    @Override
    public World getWorld() {
        return location == null ? null : location.getWorld();
    }

    /** A number for this entity while the process runs (kept over a restart, as the world keeps the entity). */
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    /** The custom name, else the type in words ("Armor Stand"). */
    @Override
    public String getName() {
        if (customName != null) return customName;
        StringBuilder name = new StringBuilder();
        for (String word : type.name().toLowerCase(Locale.ROOT).split("_")) {
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public boolean hasGravity() {
        return gravity;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    /** Moves the entity, into the target's world entity list when the world changes. */
    @Override
    public boolean teleport(Location target) {
        // Always succeeds in this stub; CraftBukkit returns false for an entity that is removed or
        // carries passengers.
        CraftWorld from = (CraftWorld) getWorld();
        if (from != null) from.removeEntity(this);
        location = target.clone();
        ((CraftWorld) location.getWorld()).addEntity(this);
        return true;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> result = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        result.remove(this);
        return result;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    @Override
    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    @Override
    public boolean addPassenger(Entity passenger) {
        // In this stub only vehicles raise an event, and nothing refuses a repeat or the entity
        // itself; CraftBukkit refuses the entity itself and mounts through the game's riding code.
        if (this instanceof Vehicle vehicle) {
            VehicleEnterEvent event = new VehicleEnterEvent(vehicle, passenger);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) return false;
        }
        passengers.add(passenger);
        return true;
    }

    @Override
    public void remove() {
        valid = false;
        CraftWorld world = (CraftWorld) getWorld();
        if (world != null) world.removeEntity(this);
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public boolean isDead() {
        return !valid;
    }

    /** Metadata does not survive a server restart. */
    public void clearMetadata() {
        metadata = new MetadataStore();
    }

    @Override
    public void setMetadata(String key, MetadataValue value) {
        metadata.setMetadata(key, value);
    }

    @Override
    public List<MetadataValue> getMetadata(String key) {
        return metadata.getMetadata(key);
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.hasMetadata(key);
    }

    @Override
    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.removeMetadata(key, owningPlugin);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ",uuid=" + uuid + ",location=" + location + "}";
    }
}
