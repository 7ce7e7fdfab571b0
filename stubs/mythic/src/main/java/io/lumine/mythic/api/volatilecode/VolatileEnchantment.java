// Stand-in of the skills plug-in: enchantments under names that differ between server versions.
package io.lumine.mythic.api.volatilecode;

import org.bukkit.enchantments.Enchantment;

public final class VolatileEnchantment {
    public static final Enchantment UNBREAKING = Enchantment.DURABILITY;

    private VolatileEnchantment() {
    }
}
