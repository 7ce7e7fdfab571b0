// Stand-in for the Bukkit API: the kinds of item an enchantment applies to.
package org.bukkit.enchantments;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Matches by material name, with suffixes such as _BOOTS or _SWORD and a fixed list of names.
 * Bukkit's BREAKABLE instead checks the item's max durability, so items outside this list count as
 * breakable there.
 */
public enum EnchantmentTarget {
    ALL, ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_TORSO, ARMOR_HEAD, WEAPON, TOOL, BOW, FISHING_ROD,
    BREAKABLE, WEARABLE, TRIDENT, CROSSBOW, VANISHABLE;

    public boolean includes(Material item) {
        String n = item.name();
        switch (this) {
            case ALL:
                return true;
            case ARMOR:
                return ARMOR_FEET.includes(item) || ARMOR_LEGS.includes(item) || ARMOR_TORSO.includes(item) || ARMOR_HEAD.includes(item);
            case ARMOR_FEET:
                return n.endsWith("_BOOTS");
            case ARMOR_LEGS:
                return n.endsWith("_LEGGINGS");
            case ARMOR_TORSO:
                return n.endsWith("_CHESTPLATE");
            case ARMOR_HEAD:
                return n.endsWith("_HELMET");
            case WEAPON:
                return n.endsWith("_SWORD");
            case TOOL:
                return n.endsWith("_SHOVEL") || n.endsWith("_PICKAXE") || n.endsWith("_AXE") || n.endsWith("_HOE");
            case BOW:
                return item == Material.BOW;
            case FISHING_ROD:
                return item == Material.FISHING_ROD;
            case TRIDENT:
                return item == Material.TRIDENT;
            case CROSSBOW:
                return item == Material.CROSSBOW;
            case BREAKABLE:
                return ARMOR.includes(item) || WEAPON.includes(item) || TOOL.includes(item) || BOW.includes(item)
                        || FISHING_ROD.includes(item) || TRIDENT.includes(item) || CROSSBOW.includes(item)
                        || n.equals("SHEARS") || n.equals("FLINT_AND_STEEL") || n.equals("SHIELD") || n.equals("ELYTRA")
                        || n.endsWith("_ON_A_STICK") || n.equals("BRUSH");
            case WEARABLE:
                return ARMOR.includes(item) || n.equals("ELYTRA") || n.equals("CARVED_PUMPKIN") || n.endsWith("_HEAD") || n.endsWith("_SKULL");
            case VANISHABLE:
                return BREAKABLE.includes(item) || WEARABLE.includes(item) || n.equals("COMPASS") || n.equals("RECOVERY_COMPASS");
            default:
                return false;
        }
    }

    public boolean includes(ItemStack item) {
        return includes(item.getType());
    }
}
