// Stand-in for CraftBukkit: meta of a spawn egg (the entity type it spawns).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.meta.SpawnEggMeta;

public class CraftMetaSpawnEgg extends CraftMetaItem implements SpawnEggMeta {
    private EntityType spawnedType;

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && spawnedType == null;
    }

    @Override
    public EntityType getSpawnedType() {
        // Stored here; in CraftBukkit this getter and setSpawnedType throw
        // UnsupportedOperationException.
        return spawnedType;
    }

    @Override
    public void setSpawnedType(EntityType type) {
        this.spawnedType = type;
    }

    @Override
    public CraftMetaSpawnEgg clone() {
        return (CraftMetaSpawnEgg) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && spawnedType == ((CraftMetaSpawnEgg) obj).spawnedType;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (spawnedType == null ? 0 : spawnedType.hashCode());
    }
}
