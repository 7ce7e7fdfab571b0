// Stand-in for the server's writable registry (Spigot-mapped names).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

import net.minecraft.resources.ResourceKey;

public interface IRegistryWritable<T> extends IRegistry<T> {
    /** register(key, value, lifecycle) */
    Object a(ResourceKey<?> key, T value, Lifecycle lifecycle);

    /** freeze */
    IRegistry<T> l();
}
