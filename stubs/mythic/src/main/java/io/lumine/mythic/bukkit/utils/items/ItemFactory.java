// Stand-in of the skills plug-in: edits an item stack in place.
package io.lumine.mythic.bukkit.utils.items;

import io.lumine.mythic.bukkit.utils.text.Text;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemFactory {
    private final ItemStack item;

    private ItemFactory(ItemStack item) {
        this.item = item;
    }

    public static ItemFactory of(ItemStack item) {
        return new ItemFactory(item);
    }

    public ItemFactory type(Material material) {
        item.setType(material);
        return this;
    }

    public ItemFactory prependLore(String line) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
        lore.add(0, Text.colorizeLegacy(line));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    /** Adds the enchantment at any level; an enchanted book stores it. */
    public ItemFactory enchant(Enchantment enchantment, int level) {
        ItemMeta meta = item.getItemMeta();
        if (meta instanceof EnchantmentStorageMeta) {
            ((EnchantmentStorageMeta) meta).addStoredEnchant(enchantment, level, true);
        } else {
            meta.addEnchant(enchantment, level, true);
        }
        item.setItemMeta(meta);
        return this;
    }

    public ItemStack build() {
        return item;
    }
}
