// Stand-in for the server's registry key (Spigot-mapped names).
package net.minecraft.resources;

import net.minecraft.core.IRegistry;

public final class ResourceKey<T> {
    /**
     * Unlike the server's key, only the location is held, and the registry name is dropped.
     */
    private final MinecraftKey location;

    private ResourceKey(MinecraftKey location) {
        this.location = location;
    }

    /** createRegistryKey */
    public static <T> ResourceKey<IRegistry<T>> a(MinecraftKey location) {
        return new ResourceKey<>(location);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey && location.equals(((ResourceKey<?>) o).location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + location + "]";
    }
}
