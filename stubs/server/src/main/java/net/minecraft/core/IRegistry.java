// Stand-in for the server's registry type (Spigot-mapped names); only compiled against by 001's 1.20.3 handler.
package net.minecraft.core;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;

public interface IRegistry<T> {
    /** register(registry, name, value) */
    static <V, T extends V> T a(IRegistry<V> registry, String name, T value) {
        ((IRegistryWritable<V>) registry).a(ResourceKey.a(new MinecraftKey("minecraft", name)), value, null);
        return value;
    }
}
