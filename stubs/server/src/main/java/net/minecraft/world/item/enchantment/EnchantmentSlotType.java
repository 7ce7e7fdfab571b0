// Stand-in for the server's enchantment category enum (Spigot-mapped constant names).
package net.minecraft.world.item.enchantment;

public enum EnchantmentSlotType {
    a, b, c, d, e, f, g, h, i, j, k, l, m, n
}
