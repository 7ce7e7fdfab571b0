/*
 * Pairs an item stack with the amount it heals, both stored as given and read back through
 * getters.
 */
package me.jet315.minions.utils;

import org.bukkit.inventory.ItemStack;

public class FoodItem {
    private ItemStack itemStack;
    private int healAmount;
    public FoodItem(ItemStack itemStack, int healAmount){
        this.itemStack = itemStack;
        this.healAmount = healAmount;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getHealAmount() {
        return healAmount;
    }
}
