// Stand-in for CraftBukkit: converts between Bukkit item stacks and the server's, keeping the string tags.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.LinkedHashMap;

import net.minecraft.nbt.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack original) {
        // Null gives null in this stub; CraftBukkit returns the server's empty item stack for null
        // or air.
        if (original == null) {
            return null;
        }
        ItemStack item = original.clone();
        NBTTagCompound tag = null;
        if (item.hasItemMeta()) {
            CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
            tag = new NBTTagCompound();
            for (String key : meta.unhandledTags.keySet()) {
                tag.a(key, meta.unhandledTags.get(key));
            }
            meta.unhandledTags.clear();
            item.setItemMeta(meta);
        }
        return new net.minecraft.world.item.ItemStack(item, tag);
    }

    public static ItemStack asBukkitCopy(net.minecraft.world.item.ItemStack original) {
        ItemStack item = original.getItem().clone();
        NBTTagCompound tag = original.v();
        CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
        if (tag != null && meta != null) {
            meta.unhandledTags = new LinkedHashMap<>();
            for (String key : tag.e()) {
                meta.unhandledTags.put(key, tag.l(key));
            }
            item.setItemMeta(meta);
        }
        return item;
    }
}
