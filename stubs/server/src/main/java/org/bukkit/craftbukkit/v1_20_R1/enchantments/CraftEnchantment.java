// Stand-in for CraftBukkit: a vanilla enchantment with its legacy name, level range, item target and conflicts.
package org.bukkit.craftbukkit.v1_20_R1.enchantments;

import java.util.Arrays;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class CraftEnchantment extends Enchantment {
    private final String name;
    private final int maxLevel;
    private final EnchantmentTarget target;
    private final List<String> conflicts;

    public CraftEnchantment(NamespacedKey key, String name, int maxLevel, EnchantmentTarget target, String... conflicts) {
        super(key);
        this.name = name;
        this.maxLevel = maxLevel;
        this.target = target;
        this.conflicts = Arrays.asList(conflicts);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return target;
    }

    @Override
    public boolean isTreasure() {
        return isCursed() || Arrays.asList("mending", "frost_walker", "soul_speed", "swift_sneak").contains(getKey().getKey());
    }

    @Override
    public boolean isCursed() {
        return getKey().getKey().endsWith("_curse");
    }

    @Override
    public boolean conflictsWith(Enchantment other) {
        if (other.equals(this)) {
            return true;
        }
        return other instanceof CraftEnchantment && conflicts.contains(other.getKey().getKey());
    }

    @Override
    public boolean canEnchantItem(ItemStack item) {
        // Only the target category counts in this stub; CraftBukkit asks the game's enchantment,
        // which also accepts some items outside that category, such as axes for sharpness.
        return target.includes(item);
    }
}
