// Stand-in of the Bukkit API for the local test server: metadata held by one object (entities, blocks, worlds delegate to it).
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bukkit.plugin.Plugin;

public class MetadataStore implements Metadatable {
    private final Map<String, Map<Plugin, MetadataValue>> values = new ConcurrentHashMap<>();

    @Override
    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        if (newMetadataValue == null) throw new IllegalArgumentException("Value cannot be null");
        values.computeIfAbsent(metadataKey, k -> new ConcurrentHashMap<>()).put(newMetadataValue.getOwningPlugin(), newMetadataValue);
    }

    @Override
    public List<MetadataValue> getMetadata(String metadataKey) {
        Map<Plugin, MetadataValue> entry = values.get(metadataKey);
        // Gives a fresh modifiable list, also for an unknown key; Bukkit's store gives an
        // unmodifiable copy or an empty list.
        return entry == null ? new ArrayList<>() : new ArrayList<>(entry.values());
    }

    @Override
    public boolean hasMetadata(String metadataKey) {
        Map<Plugin, MetadataValue> entry = values.get(metadataKey);
        return entry != null && !entry.isEmpty();
    }

    @Override
    public void removeMetadata(String metadataKey, Plugin owningPlugin) {
        Map<Plugin, MetadataValue> entry = values.get(metadataKey);
        if (entry == null) return;
        entry.remove(owningPlugin);
        if (entry.isEmpty()) values.remove(metadataKey);
    }

}
