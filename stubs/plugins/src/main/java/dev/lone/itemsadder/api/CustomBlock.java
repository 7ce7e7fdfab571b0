// Stand-in of the ItemsAdder plug-in for 002_minions.
package dev.lone.itemsadder.api;

import dev.lone.itemsadder.ItemsAdder;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class CustomBlock {
    private final List<ItemStack> loot;

    /** A custom block dropping loot. */
    public CustomBlock(List<ItemStack> loot) {
        this.loot = loot;
    }

    /** null where no custom block is placed. */
    public static CustomBlock byAlreadyPlaced(Block block) {
        return ItemsAdder.blocks.get(block.getLocation());
    }

    public static boolean remove(Location location) {
        if (ItemsAdder.blocks.remove(location) == null) return false;
        location.getBlock().setType(Material.AIR);
        return true;
    }

    /**
     * Ignores tool and includeSelfBlock and always returns copies of the fixed loot, while
     * ItemsAdder works out its loot from them.
     */
    public List<ItemStack> getLoot(ItemStack tool, boolean includeSelfBlock) {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : loot) drops.add(item.clone());
        return drops;
    }
}
