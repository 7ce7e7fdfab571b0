// Stand-in for CraftBukkit: an enchanting table's inventory (0 item, 1 lapis) with its three offers, no bookshelves.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentOffer;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.enchantment.PrepareItemEnchantEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class CraftInventoryEnchanting extends CraftInventory {
    private final Random random = new Random();
    private EnchantmentOffer[] offers = new EnchantmentOffer[3];
    /** The enchantment level the table itself rolled per button (Unbreaking), whatever a plug-in shows instead. */
    private final int[] rolled = new int[3];

    public CraftInventoryEnchanting(InventoryHolder holder) {
        super(holder, InventoryType.ENCHANTING, null);
    }

    /** Placing or taking the item makes the table of each viewer prepare its offers. */
    @Override
    public void setItem(int index, ItemStack item) {
        super.setItem(index, item);
        if (index == 0) prepare();
    }

    public EnchantmentOffer[] getOffers() {
        return offers;
    }

    /** Costs from a roll of 1-8 (bonus 0), each offering Unbreaking; the event is cancelled for an item the table cannot enchant. */
    private void prepare() {
        offers = new EnchantmentOffer[3];
        ItemStack item = getItem(0);
        if (item == null) return;
        int base = random.nextInt(8) + 1;
        int[] costs = {Math.max(base / 3, 1), base * 2 / 3 + 1, base};
        for (int i = 0; i < 3; i++) rolled[i] = Math.min(3, 1 + costs[i] / 10);
        for (HumanEntity viewer : new ArrayList<>(getViewers())) {
            EnchantmentOffer[] shown = new EnchantmentOffer[3];
            for (int i = 0; i < 3; i++) shown[i] = new EnchantmentOffer(Enchantment.DURABILITY, rolled[i], costs[i]);
            PrepareItemEnchantEvent event = new PrepareItemEnchantEvent((Player) viewer, viewer.getOpenInventory(), null, item, shown, 0);
            event.setCancelled(!enchantable(item));
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) offers = event.getOffers();
        }
    }

    private static boolean enchantable(ItemStack item) {
        return item.getEnchantments().isEmpty() && (item.getType() == Material.BOOK || EnchantmentTarget.BREAKABLE.includes(item.getType()));
    }

    /**
     * The player's click on offer button 0-2: needs the offer's level and button + 1 lapis (not in creative), fires
     * EnchantItemEvent with the rolled Unbreaking, adds the event's enchantments, takes button + 1 levels and lapis
     * (from the lapis stack the slot held before the event), prepares anew.
     */
    public boolean enchant(Player player, int button) {
        EnchantmentOffer offer = offers[button];
        ItemStack item = getItem(0);
        ItemStack lapis = getItem(1);
        boolean creative = player.getGameMode() == GameMode.CREATIVE;
        if (offer == null || item == null || !creative && (lapis == null || lapis.getAmount() <= button
                || player.getLevel() < offer.getCost() || player.getLevel() <= button)) return false;
        Map<Enchantment, Integer> enchants = new HashMap<>();
        if (enchantable(item)) enchants.put(Enchantment.DURABILITY, rolled[button]);
        EnchantItemEvent event = new EnchantItemEvent(player, player.getOpenInventory(), null, item, offer.getCost(), enchants,
                offer.getEnchantment(), offer.getEnchantmentLevel(), button);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || event.getEnchantsToAdd().isEmpty()) return false;
        if (item.getType() == Material.BOOK) {
            item.setType(Material.ENCHANTED_BOOK);
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) item.getItemMeta();
            event.getEnchantsToAdd().forEach((enchantment, level) -> meta.addStoredEnchant(enchantment, level, true));
            item.setItemMeta(meta);
        } else {
            event.getEnchantsToAdd().forEach(item::addUnsafeEnchantment);
        }
        if (!creative) {
            player.setLevel(player.getLevel() - (button + 1));
            lapis.setAmount(lapis.getAmount() - (button + 1));
        }
        prepare();
        return true;
    }
}
