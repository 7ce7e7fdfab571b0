// Stand-in for the Bukkit API: meta of a spawn egg.
package org.bukkit.inventory.meta;

import org.bukkit.entity.EntityType;

public interface SpawnEggMeta extends ItemMeta {
    EntityType getSpawnedType();

    void setSpawnedType(EntityType type);

    SpawnEggMeta clone();
}
