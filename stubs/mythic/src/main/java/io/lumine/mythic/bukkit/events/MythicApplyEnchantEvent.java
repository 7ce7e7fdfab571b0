// Stand-in of the skills plug-in: the skills plug-in applies an enchantment to an item.
package io.lumine.mythic.bukkit.events;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class MythicApplyEnchantEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final ItemStack item;
    private final Enchantment enchantment;
    private final int level;

    public MythicApplyEnchantEvent(ItemStack item, Enchantment enchantment, int level) {
        this.item = item;
        this.enchantment = enchantment;
        this.level = level;
    }

    public ItemStack getItem() {
        return item;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
