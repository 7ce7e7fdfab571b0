package me.jet315.minions.minions.types;

import java.util.Collection;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Where the work of a minion goes: into its linked chest, and onto the floor at the minion when
 * there is no chest, or when the chest is full and DropItemsOnFloorIfChestIsFull (default true)
 * is on in the type's file.
 */
class MinionOutput {

    static void give(Minion minion, Collection<ItemStack> items) {
        boolean dropWhenFull = Core.getInstance().getMinionManager().getMinionFile().get(minion.getIdentifier()).getBooleanValue("DropItemsOnFloorIfChestIsFull", true);
        for (ItemStack item : items) {
            if (item == null || item.getType() == Material.AIR) continue;
            if (minion.getMinion().hasMinionGotAttachedChest()) {
                for (ItemStack left : minion.addItemToChest(item).values()) {
                    if (dropWhenFull) minion.dropItemsOnFloor(left, minion.getMinion().getArmorStand().getLocation());
                }
            } else {
                minion.dropItemsOnFloor(item, minion.getMinion().getArmorStand().getLocation());
            }
        }
    }

    /**
     * The last space-separated token holding an "x" in the setting of the minion's level, e.g.
     * "2x1x2"; 5x5x5 when there is none.
     */
    static int[] range(Minion minion) {
        String setting = Core.getInstance().getMinionManager().getMinionFile().get(minion.getIdentifier()).getSettingAtLevel(minion.getLevel());
        String range = "5x5x5";
        for (String s : setting.split(" ")) {
            if (s.contains("x")) range = s;
        }
        String[] parts = range.split("x");
        return new int[]{Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])};
    }
}
