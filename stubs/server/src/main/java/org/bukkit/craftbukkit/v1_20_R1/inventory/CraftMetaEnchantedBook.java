// Stand-in for CraftBukkit: meta of an enchanted book (stored enchantments).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class CraftMetaEnchantedBook extends CraftMetaItem implements EnchantmentStorageMeta {
    private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && stored.isEmpty();
    }

    @Override
    public boolean hasStoredEnchants() {
        return !stored.isEmpty();
    }

    @Override
    public boolean hasStoredEnchant(Enchantment ench) {
        return stored.containsKey(ench);
    }

    @Override
    public int getStoredEnchantLevel(Enchantment ench) {
        Integer level = stored.get(ench);
        return level == null ? 0 : level;
    }

    @Override
    public Map<Enchantment, Integer> getStoredEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(stored));
    }

    @Override
    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return putEnchant(stored, ench, level, ignoreLevelRestriction);
    }

    @Override
    public boolean removeStoredEnchant(Enchantment ench) {
        return stored.remove(ench) != null;
    }

    @Override
    public CraftMetaEnchantedBook clone() {
        CraftMetaEnchantedBook clone = (CraftMetaEnchantedBook) super.clone();
        clone.stored = new LinkedHashMap<>(stored);
        return clone;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && stored.equals(((CraftMetaEnchantedBook) obj).stored);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + stored.hashCode();
    }

    /**
     * This text form belongs to the stub; CraftBukkit's meta prints its type and serialized values
     * instead.
     */
    @Override
    public String toString() {
        return super.toString() + "{stored=" + stored + "}";
    }
}
