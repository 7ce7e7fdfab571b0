// Stand-in of the ItemsAdder plug-in for 002_minions.
package dev.lone.itemsadder;

import dev.lone.itemsadder.api.CustomBlock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemsAdder extends JavaPlugin {
    /** Placed custom blocks by block location; tests add to it. */
    public static final Map<Location, CustomBlock> blocks = new HashMap<>();
    /** Custom items (matched ignoring amount); tests add to it. */
    public static final List<ItemStack> items = new ArrayList<>();
}
