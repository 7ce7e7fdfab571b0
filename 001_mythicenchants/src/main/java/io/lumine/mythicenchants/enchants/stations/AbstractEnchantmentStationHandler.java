/*
 * Base class for enchantment station handlers. The constructor stores the enchant manager and
 * immediately calls load, which asks the subclass to subscribe its events. Because this happens
 * inside the superclass constructor, subscribeHandlerEvents runs before any subclass field
 * initialisers or constructor body. unload does nothing.
 */
package io.lumine.mythicenchants.enchants.stations;

import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.EnchantManager;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public abstract class AbstractEnchantmentStationHandler extends ReloadableModule<MythicEnchants> implements EnchantmentStationHandler {
    protected final EnchantManager enchantManager;

    protected AbstractEnchantmentStationHandler(MythicEnchants mythicEnchants, EnchantManager enchantManager) {
        super(mythicEnchants, false);
        this.enchantManager = enchantManager;
        load(mythicEnchants);
    }

        @Override
    public void load(MythicEnchants mythicEnchants) {
        subscribeHandlerEvents();
    }

    @Override
    public void unload() {
    }

    protected abstract void subscribeHandlerEvents();

    protected boolean isBook(ItemStack item) {
        // An absent or air slot also counts as a book, so an empty slot never blocks a merge.
        return (!itemStackPresent(item) || item.getType() == Material.BOOK || item.getType() == Material.ENCHANTED_BOOK);
    }

    protected boolean isSingle(ItemStack itemToCheck) {
        // True only for a present stack of exactly one item. Stacks of two or more are rejected.
        return itemStackPresent(itemToCheck) && itemToCheck.getAmount() == 1;
    }

    protected static boolean itemStackPresent(ItemStack slotToCheck) {
        return (slotToCheck != null && slotToCheck.getType() != Material.AIR);
    }
}
