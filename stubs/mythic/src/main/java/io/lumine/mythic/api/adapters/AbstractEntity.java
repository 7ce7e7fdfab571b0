// Stand-in of the skills plug-in: an entity independent of the server API.
package io.lumine.mythic.api.adapters;

import org.bukkit.entity.Entity;

public class AbstractEntity {
    private final Entity entity;

    public AbstractEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getBukkitEntity() {
        return entity;
    }

    public AbstractLocation getLocation() {
        return new AbstractLocation(entity.getLocation());
    }
}
