// Stand-in for the Paper API: rarity of an enchantment.
package io.papermc.paper.enchantments;

public enum EnchantmentRarity {
    COMMON, UNCOMMON, RARE, VERY_RARE
}
