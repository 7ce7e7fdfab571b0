// Stand-in of the server's living entity for the local test server: health, damage events, death with drops.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import static org.bukkit.Material.*;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private double health = 20;
    private Player killer;
    protected CraftEntityEquipment equipment = new CraftEntityEquipment(this, null);

    public CraftLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected CraftLivingEntity(EntityType type, Location location, UUID uuid) {
        super(type, location, uuid);
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Health 0 kills the entity, as on the server. */
    @Override
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth())
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
        this.health = health;
        if (health == 0) die();
    }

    @Override
    public double getMaxHealth() {
        // Fixed at 20 for every type in this stub; CraftBukkit reads the max-health attribute,
        // e.g. 10 for a cow and 100 for an iron golem.
        return 20;
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    @Override
    public void damage(double amount, Entity source) {
        if (isDead()) return;
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(source, this, source instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        setLastDamageCause(event);
        Entity attacker = source instanceof Projectile p && p.getShooter() instanceof Entity shooter ? shooter : source;
        if (attacker instanceof Player player) killer = player;
        // No armour, effects or invulnerability ticks reduce the damage here, unlike the server.
        health = Math.max(0, health - event.getFinalDamage());
        if (health == 0) die();
    }

    /** A totem in either hand saves the entity (EntityResurrectEvent); else EntityDeathEvent, drops and removal. */
    protected void die() {
        EquipmentSlot totem = equipment.getItemInMainHand().getType() == TOTEM_OF_UNDYING ? EquipmentSlot.HAND
                : equipment.getItemInOffHand().getType() == TOTEM_OF_UNDYING ? EquipmentSlot.OFF_HAND : null;
        EntityResurrectEvent resurrect = new EntityResurrectEvent(this);
        resurrect.setCancelled(totem == null);
        Bukkit.getPluginManager().callEvent(resurrect);
        if (!resurrect.isCancelled()) {
            if (totem != null) equipment.setItem(totem, null);
            // Revives with no potion effects in this stub; the server also clears effects and
            // grants regeneration, absorption and fire resistance.
            health = 1;
            return;
        }
        health = 0;
        EntityDeathEvent event = deathEvent(drops(), killer == null ? 0 : experience());
        Bukkit.getPluginManager().callEvent(event);
        Location at = getLocation();
        for (ItemStack drop : event.getDrops()) getWorld().dropItemNaturally(at, drop);
        if (event.getDroppedExp() > 0) getWorld().spawn(at, ExperienceOrb.class).setExperience(event.getDroppedExp());
        afterDeath();
    }

    protected EntityDeathEvent deathEvent(List<ItemStack> drops, int exp) {
        return new EntityDeathEvent(this, drops, exp);
    }

    protected void afterDeath() {
        remove();
    }

    /** The loot of the common mobs (armour stands drop themselves and their equipment). */
    protected List<ItemStack> drops() {
        List<ItemStack> drops = new ArrayList<>();
        // Fixed ranges with no looting bonus or rare drops in this stub, unlike the server's loot
        // tables.
        switch (getType()) {
            case ZOMBIE, HUSK, DROWNED, ZOMBIE_VILLAGER -> roll(drops, ROTTEN_FLESH, 0, 2);
            case ZOMBIFIED_PIGLIN -> {
                roll(drops, ROTTEN_FLESH, 0, 1);
                roll(drops, GOLD_NUGGET, 0, 1);
            }
            case SKELETON, STRAY -> {
                roll(drops, BONE, 0, 2);
                roll(drops, ARROW, 0, 2);
            }
            case WITHER_SKELETON -> {
                roll(drops, BONE, 0, 2);
                roll(drops, COAL, 0, 1);
            }
            case SPIDER, CAVE_SPIDER -> {
                roll(drops, STRING, 0, 2);
                roll(drops, SPIDER_EYE, 0, 1);
            }
            case CREEPER -> roll(drops, GUNPOWDER, 0, 2);
            case ENDERMAN -> roll(drops, ENDER_PEARL, 0, 1);
            case BLAZE -> roll(drops, BLAZE_ROD, 0, 1);
            case GHAST -> roll(drops, GHAST_TEAR, 0, 1);
            case SLIME -> roll(drops, SLIME_BALL, 0, 2);
            case MAGMA_CUBE -> roll(drops, MAGMA_CREAM, 0, 1);
            case WITCH -> roll(drops, REDSTONE, 0, 2);
            case GUARDIAN, ELDER_GUARDIAN -> roll(drops, PRISMARINE_SHARD, 0, 2);
            case COW, MUSHROOM_COW -> {
                roll(drops, BEEF, 1, 3);
                roll(drops, LEATHER, 0, 2);
            }
            case PIG -> roll(drops, PORKCHOP, 1, 3);
            case SHEEP -> {
                roll(drops, MUTTON, 1, 2);
                roll(drops, WHITE_WOOL, 1, 1);
            }
            case CHICKEN -> {
                roll(drops, CHICKEN, 1, 1);
                roll(drops, FEATHER, 0, 2);
            }
            case RABBIT -> roll(drops, RABBIT, 0, 1);
            case COD -> roll(drops, COD, 1, 1);
            case SALMON -> roll(drops, SALMON, 1, 1);
            case SQUID -> roll(drops, INK_SAC, 1, 3);
            case IRON_GOLEM -> roll(drops, IRON_INGOT, 3, 5);
            case ARMOR_STAND -> {
                roll(drops, Material.ARMOR_STAND, 1, 1);
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ItemStack item = equipment.getItem(slot);
                    if (!item.getType().isAir()) drops.add(item);
                }
            }
            default -> { }
        }
        return drops;
    }

    private static void roll(List<ItemStack> drops, Material type, int min, int max) {
        int amount = min + ThreadLocalRandom.current().nextInt(max - min + 1);
        if (amount > 0) drops.add(new ItemStack(type, amount));
    }

    /** Experience dropped when a player kills it: 1-3 for animals, 5 for other mobs. */
    protected int experience() {
        return switch (getType()) {
            case ARMOR_STAND -> 0;
            case COW, MUSHROOM_COW, PIG, SHEEP, CHICKEN, RABBIT, COD, SALMON, SQUID, HORSE, DONKEY, MULE, LLAMA, WOLF,
                    CAT, PARROT, FOX, BEE, GOAT, TURTLE, PANDA, POLAR_BEAR -> 1 + ThreadLocalRandom.current().nextInt(3);
            // The server gives some of these other types different amounts, e.g. 10 for blazes and
            // guardians and none for iron golems.
            default -> 5;
        };
    }

    @Override
    public boolean isDead() {
        return health <= 0 || super.isDead();
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    protected double getEyeHeight() {
        return 1.0;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    @Override
    public EntityEquipment getEquipment() {
        return equipment;
    }
}
