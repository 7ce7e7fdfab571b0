// Stand-in for the server's item stack (Spigot-mapped names): the item without its tag, plus the tag.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
        this.item = item;
        this.tag = tag;
    }

    /** The item without its tag (name, lore and enchantments live in the tag, so they go with it). */
    public org.bukkit.inventory.ItemStack getItem() {
        return item;
    }

    public boolean hasTag() {
        return tag != null;
    }

    /** getTag */
    public NBTTagCompound v() {
        return tag;
    }

    /** setTag: replaces the whole tag, so the item's name, lore and enchantments go too */
    public void c(NBTTagCompound tag) {
        this.tag = tag;
        item.setItemMeta(null);
    }
}
