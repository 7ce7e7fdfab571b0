// Stand-in for CraftBukkit: picks the meta class for a material and converts meta between materials.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import org.bukkit.Material;

public final class CraftItemFactory {
    private CraftItemFactory() {
    }

    public static CraftMetaItem getItemMeta(Material type) {
        if (type == null || type == Material.AIR) {
            return null;
        }
        String name = type.name();
        if (type == Material.ENCHANTED_BOOK) {
            return new CraftMetaEnchantedBook();
        } else if (name.startsWith("LEATHER_") && !name.equals("LEATHER_HORSE_ARMOR")) {
            return new CraftMetaLeatherArmor();
        } else if (type == Material.PLAYER_HEAD || type == Material.PLAYER_WALL_HEAD) {
            return new CraftMetaSkull();
        } else if (name.endsWith("_SPAWN_EGG")) {
            return new CraftMetaSpawnEgg();
        }
        return new CraftMetaItem();
    }

    /** The meta for the given material: the same object when its class fits, else a copy of the common parts. */
    public static CraftMetaItem asMetaFor(CraftMetaItem meta, Material type) {
        CraftMetaItem fresh = getItemMeta(type);
        if (fresh == null || fresh.getClass() == meta.getClass()) {
            return fresh == null ? null : meta;
        }
        fresh.copyFrom(meta);
        return fresh;
    }
}
