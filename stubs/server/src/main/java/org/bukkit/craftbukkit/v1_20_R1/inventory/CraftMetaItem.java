// Stand-in for CraftBukkit: item meta; also keeps the item's other tags (string NBT) in unhandledTags.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    Map<String, String> unhandledTags = new LinkedHashMap<>();

    /** Copies the common parts of another meta (used when an item changes to a type of another meta class). */
    void copyFrom(CraftMetaItem other) {
        CraftMetaItem copy = other.clone();
        displayName = copy.displayName;
        lore = copy.lore;
        customModelData = copy.customModelData;
        enchantments = copy.enchantments;
        flags = copy.flags;
        unhandledTags = copy.unhandledTags;
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && customModelData == null && enchantments.isEmpty()
                && flags.isEmpty() && unhandledTags.isEmpty();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name == null || name.isEmpty() ? null : name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        // An empty list is kept as an empty lore here, so hasLore is false while isEmpty is false
        // too; CraftBukkit stores null for an empty list.
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        }
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    @Override
    public boolean hasEnchants() {
        return !enchantments.isEmpty();
    }

    @Override
    public boolean hasEnchant(Enchantment ench) {
        return enchantments.containsKey(ench);
    }

    @Override
    public int getEnchantLevel(Enchantment ench) {
        Integer level = enchantments.get(ench);
        return level == null ? 0 : level;
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchantments));
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return putEnchant(enchantments, ench, level, ignoreLevelRestriction);
    }

    static boolean putEnchant(Map<Enchantment, Integer> map, Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ignoreLevelRestriction || (level >= ench.getStartLevel() && level <= ench.getMaxLevel())) {
            Integer old = map.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public boolean removeEnchant(Enchantment ench) {
        return enchantments.remove(ench) != null;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    @Override
    public boolean hasItemFlag(ItemFlag flag) {
        return flags.contains(flag);
    }

    @Override
    public CraftMetaItem clone() {
        try {
            CraftMetaItem clone = (CraftMetaItem) super.clone();
            clone.lore = lore == null ? null : new ArrayList<>(lore);
            clone.enchantments = new LinkedHashMap<>(enchantments);
            clone.flags = EnumSet.copyOf(flags);
            clone.unhandledTags = new LinkedHashMap<>(unhandledTags);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Metas of different classes never compare equal here; CraftBukkit compares through its
        // item factory, where a subclass meta with nothing of its own set, such as a book with no
        // stored enchantments, can equal a plain meta with the same common data.
        if (!(obj instanceof CraftMetaItem) || obj.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem o = (CraftMetaItem) obj;
        return Objects.equals(displayName, o.displayName) && Objects.equals(lore, o.lore)
                && Objects.equals(customModelData, o.customModelData) && enchantments.equals(o.enchantments)
                && flags.equals(o.flags) && unhandledTags.equals(o.unhandledTags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, customModelData, enchantments, flags, unhandledTags);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + displayName + ", lore=" + lore + ", enchants=" + enchantments
                + (customModelData == null ? "" : ", model=" + customModelData) + (flags.isEmpty() ? "" : ", flags=" + flags)
                + (unhandledTags.isEmpty() ? "" : ", tags=" + unhandledTags) + "}";
    }
}
