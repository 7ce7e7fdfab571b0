// Stand-in for the Bukkit API (pre-1.20.3 shape): enchantment type, registry by key and legacy name, vanilla constants.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_20_R1.enchantments.CraftEnchantment;
import org.bukkit.inventory.ItemStack;

public abstract class Enchantment implements Keyed {
    private static final Map<NamespacedKey, Enchantment> byKey = new HashMap<>();
    private static final Map<String, Enchantment> byName = new HashMap<>();
    private static boolean acceptingNew = true;

    /**
     * Each constant here is a CraftEnchantment built and registered as the class loads; in Bukkit
     * the constants are EnchantmentWrapper objects that look up, by key, the enchantment the
     * server registers.
     */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = vanilla("protection", "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR, "fire_protection", "blast_protection", "projectile_protection");
    public static final Enchantment PROTECTION_FIRE = vanilla("fire_protection", "PROTECTION_FIRE", 4, EnchantmentTarget.ARMOR, "protection", "blast_protection", "projectile_protection");
    public static final Enchantment PROTECTION_FALL = vanilla("feather_falling", "PROTECTION_FALL", 4, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment PROTECTION_EXPLOSIONS = vanilla("blast_protection", "PROTECTION_EXPLOSIONS", 4, EnchantmentTarget.ARMOR, "protection", "fire_protection", "projectile_protection");
    public static final Enchantment PROTECTION_PROJECTILE = vanilla("projectile_protection", "PROTECTION_PROJECTILE", 4, EnchantmentTarget.ARMOR, "protection", "fire_protection", "blast_protection");
    public static final Enchantment OXYGEN = vanilla("respiration", "OXYGEN", 3, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment WATER_WORKER = vanilla("aqua_affinity", "WATER_WORKER", 1, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment THORNS = vanilla("thorns", "THORNS", 3, EnchantmentTarget.ARMOR_TORSO);
    public static final Enchantment DEPTH_STRIDER = vanilla("depth_strider", "DEPTH_STRIDER", 3, EnchantmentTarget.ARMOR_FEET, "frost_walker");
    public static final Enchantment FROST_WALKER = vanilla("frost_walker", "FROST_WALKER", 2, EnchantmentTarget.ARMOR_FEET, "depth_strider");
    public static final Enchantment BINDING_CURSE = vanilla("binding_curse", "BINDING_CURSE", 1, EnchantmentTarget.WEARABLE);
    public static final Enchantment DAMAGE_ALL = vanilla("sharpness", "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON, "smite", "bane_of_arthropods");
    public static final Enchantment DAMAGE_UNDEAD = vanilla("smite", "DAMAGE_UNDEAD", 5, EnchantmentTarget.WEAPON, "sharpness", "bane_of_arthropods");
    public static final Enchantment DAMAGE_ARTHROPODS = vanilla("bane_of_arthropods", "DAMAGE_ARTHROPODS", 5, EnchantmentTarget.WEAPON, "sharpness", "smite");
    public static final Enchantment KNOCKBACK = vanilla("knockback", "KNOCKBACK", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment FIRE_ASPECT = vanilla("fire_aspect", "FIRE_ASPECT", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment LOOT_BONUS_MOBS = vanilla("looting", "LOOT_BONUS_MOBS", 3, EnchantmentTarget.WEAPON);
    public static final Enchantment SWEEPING_EDGE = vanilla("sweeping", "SWEEPING_EDGE", 3, EnchantmentTarget.WEAPON);
    public static final Enchantment DIG_SPEED = vanilla("efficiency", "DIG_SPEED", 5, EnchantmentTarget.TOOL);
    public static final Enchantment SILK_TOUCH = vanilla("silk_touch", "SILK_TOUCH", 1, EnchantmentTarget.TOOL, "fortune");
    public static final Enchantment DURABILITY = vanilla("unbreaking", "DURABILITY", 3, EnchantmentTarget.BREAKABLE);
    public static final Enchantment LOOT_BONUS_BLOCKS = vanilla("fortune", "LOOT_BONUS_BLOCKS", 3, EnchantmentTarget.TOOL, "silk_touch");
    public static final Enchantment ARROW_DAMAGE = vanilla("power", "ARROW_DAMAGE", 5, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_KNOCKBACK = vanilla("punch", "ARROW_KNOCKBACK", 2, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_FIRE = vanilla("flame", "ARROW_FIRE", 1, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_INFINITE = vanilla("infinity", "ARROW_INFINITE", 1, EnchantmentTarget.BOW, "mending");
    public static final Enchantment LUCK = vanilla("luck_of_the_sea", "LUCK", 3, EnchantmentTarget.FISHING_ROD);
    public static final Enchantment LURE = vanilla("lure", "LURE", 3, EnchantmentTarget.FISHING_ROD);
    public static final Enchantment LOYALTY = vanilla("loyalty", "LOYALTY", 3, EnchantmentTarget.TRIDENT, "riptide");
    public static final Enchantment IMPALING = vanilla("impaling", "IMPALING", 5, EnchantmentTarget.TRIDENT);
    public static final Enchantment RIPTIDE = vanilla("riptide", "RIPTIDE", 3, EnchantmentTarget.TRIDENT, "loyalty", "channeling");
    public static final Enchantment CHANNELING = vanilla("channeling", "CHANNELING", 1, EnchantmentTarget.TRIDENT, "riptide");
    public static final Enchantment MULTISHOT = vanilla("multishot", "MULTISHOT", 1, EnchantmentTarget.CROSSBOW, "piercing");
    public static final Enchantment QUICK_CHARGE = vanilla("quick_charge", "QUICK_CHARGE", 3, EnchantmentTarget.CROSSBOW);
    public static final Enchantment PIERCING = vanilla("piercing", "PIERCING", 4, EnchantmentTarget.CROSSBOW, "multishot");
    public static final Enchantment MENDING = vanilla("mending", "MENDING", 1, EnchantmentTarget.BREAKABLE, "infinity");
    public static final Enchantment VANISHING_CURSE = vanilla("vanishing_curse", "VANISHING_CURSE", 1, EnchantmentTarget.VANISHABLE);
    public static final Enchantment SOUL_SPEED = vanilla("soul_speed", "SOUL_SPEED", 3, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment SWIFT_SNEAK = vanilla("swift_sneak", "SWIFT_SNEAK", 3, EnchantmentTarget.ARMOR_LEGS);

    static {
        // the server closes the registry once the vanilla enchantments are in
        stopAcceptingRegistrations();
    }

    private final NamespacedKey key;

    public Enchantment(NamespacedKey key) {
        this.key = key;
    }

    private static Enchantment vanilla(String key, String name, int maxLevel, EnchantmentTarget target, String... conflicts) {
        Enchantment enchantment = new CraftEnchantment(NamespacedKey.minecraft(key), name, maxLevel, target, conflicts);
        registerEnchantment(enchantment);
        return enchantment;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public abstract EnchantmentTarget getItemTarget();

    public abstract boolean isTreasure();

    public abstract boolean isCursed();

    public abstract boolean conflictsWith(Enchantment other);

    public abstract boolean canEnchantItem(ItemStack item);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Enchantment && key.equals(((Enchantment) obj).getKey());
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + ", " + getName() + "]";
    }

    public static void registerEnchantment(Enchantment enchantment) {
        if (byKey.containsKey(enchantment.key) || byName.containsKey(enchantment.getName())) {
            throw new IllegalArgumentException("Cannot set already-set enchantment");
        } else if (!acceptingNew) {
            throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
        }
        byKey.put(enchantment.key, enchantment);
        byName.put(enchantment.getName(), enchantment);
    }

    public static void stopAcceptingRegistrations() {
        acceptingNew = false;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return key == null ? null : byKey.get(key);
    }

    public static Enchantment getByName(String name) {
        return name == null ? null : byName.get(name);
    }

    public static Enchantment[] values() {
        return byKey.values().toArray(new Enchantment[0]);
    }
}
