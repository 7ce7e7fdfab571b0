// Stand-in for the server's mapped registry (Spigot-mapped names): l = frozen, m = intrusive holders.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Lifecycle;

import net.minecraft.resources.ResourceKey;

public class RegistryMaterials<T> implements IRegistryWritable<T> {
    private final Map<ResourceKey<?>, T> entries = new LinkedHashMap<>();
    private boolean l;
    private Map<T, Object> m;

    @Override
    public Object a(ResourceKey<?> key, T value, Lifecycle lifecycle) {
        if (l) {
            throw new IllegalStateException("Registry is already frozen (trying to add key " + key + ")");
        }
        entries.put(key, value);
        return value;
    }

    @Override
    public IRegistry<T> l() {
        // Unlike the server's registry, this freeze never checks m for unregistered intrusive
        // holders before clearing it.
        l = true;
        m = null;
        return this;
    }
}
