// Stand-in for the server's built-in registries (Spigot-mapped names): f = enchantments.
package net.minecraft.core.registries;

import net.minecraft.core.IRegistry;
import net.minecraft.core.RegistryMaterials;
import net.minecraft.world.item.enchantment.Enchantment;

public final class BuiltInRegistries {
    public static final IRegistry<Enchantment> f = new RegistryMaterials<>();

    private BuiltInRegistries() {
    }
}
