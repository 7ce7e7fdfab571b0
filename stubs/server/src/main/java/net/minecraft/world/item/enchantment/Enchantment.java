// Stand-in for the server's enchantment base class (Spigot-mapped names); only compiled against by 001's 1.20.3 handler.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EnumItemSlot;

public class Enchantment {
    protected Enchantment(Rarity rarity, EnchantmentSlotType category, EnumItemSlot[] slots) {
    }

    public enum Rarity {
        a, b, c, d
    }
}
