// Stand-in for CraftBukkit: a grindstone's inventory (0 upper, 1 lower, 2 result).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareGrindstoneEvent;
import org.bukkit.inventory.GrindstoneInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryGrindstone extends CraftInventory implements GrindstoneInventory {
    public CraftInventoryGrindstone(InventoryHolder holder) {
        super(holder, InventoryType.GRINDSTONE, null);
    }

    /** A change of an input slot makes the grindstone of each viewer prepare its result. */
    @Override
    public void setItem(int index, ItemStack item) {
        super.setItem(index, item);
        if (index < 2) {
            for (HumanEntity viewer : new ArrayList<>(getViewers())) {
                PrepareGrindstoneEvent event = new PrepareGrindstoneEvent(viewer.getOpenInventory(), grind());
                Bukkit.getPluginManager().callEvent(event);
                super.setItem(2, event.getResult());
            }
        }
    }

    /** One item, or two of the same type, without their enchantments except the curses of both (the higher level). */
    private ItemStack grind() {
        ItemStack upper = getUpperItem(), lower = getLowerItem();
        if (upper != null && lower != null && upper.getType() != lower.getType()) return null;
        ItemStack base = upper != null ? upper : lower;
        if (base == null) return null;
        // The copy keeps the base item's damage. For two items the game adds both remaining
        // durabilities plus five percent of the maximum, which this stub leaves out.
        ItemStack result = base.clone();
        for (Enchantment enchantment : new ArrayList<>(result.getEnchantments().keySet())) {
            if (!enchantment.isCursed()) result.removeEnchantment(enchantment);
        }
        if (upper != null && lower != null) {
            lower.getEnchantments().forEach((enchantment, level) -> {
                if (enchantment.isCursed() && level > result.getEnchantmentLevel(enchantment)) result.addUnsafeEnchantment(enchantment, level);
            });
        }
        return result;
    }

    @Override
    public ItemStack getUpperItem() {
        return getItem(0);
    }

    @Override
    public ItemStack getLowerItem() {
        return getItem(1);
    }

    @Override
    public ItemStack getResult() {
        return getItem(2);
    }
}
