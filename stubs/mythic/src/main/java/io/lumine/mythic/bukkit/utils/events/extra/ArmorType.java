// Stand-in of the skills plug-in: the armour slot an item goes to.
package io.lumine.mythic.bukkit.utils.events.extra;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum ArmorType {
    HELMET, CHESTPLATE, LEGGINGS, BOOTS;

    /** The armour type of the item by its material name, or null. */
    public static ArmorType matchType(ItemStack item) {
        if (item == null || item.getType() == Material.AIR) return null;
        String name = item.getType().name();
        if (name.endsWith("_HELMET") || name.endsWith("_SKULL") || name.endsWith("_HEAD")) return HELMET;
        if (name.endsWith("_CHESTPLATE") || name.equals("ELYTRA")) return CHESTPLATE;
        if (name.endsWith("_LEGGINGS")) return LEGGINGS;
        if (name.endsWith("_BOOTS")) return BOOTS;
        return null;
    }
}
