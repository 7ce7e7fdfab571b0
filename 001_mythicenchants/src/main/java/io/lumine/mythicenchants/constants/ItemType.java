/*
 * Collects, once when the enum loads, every Material whose constant name ends with one of a
 * group's suffixes. Callers can then test membership in a fixed set instead of matching names each
 * time.
 */
package io.lumine.mythicenchants.constants;

import java.util.Collection;
import java.util.EnumSet;

import org.bukkit.Material;

/**
 * Groups of materials. ARMOR holds every piece a player equips by right-clicking it.
 */
public enum ItemType {
    ARMOR("_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS", "ELYTRA");

    private final Collection<Material> typeMaterials = EnumSet.noneOf(Material.class);

    ItemType(String... nameEndings) {
        for (Material material : Material.values()) {
            for (String ending : nameEndings) {
                if (material.name().endsWith(ending)) {
                    // An EnumSet ignores repeats, so a material matching two endings is held once.
                    typeMaterials.add(material);
                }
            }
        }
    }

    public Collection<Material> getTypeMaterials() {
        return typeMaterials;
    }
}
