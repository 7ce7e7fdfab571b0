// Stand-in of the server's entity equipment for the local test server: copies in and out, as the server does.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player's slots read and write its PlayerInventory; any other holder keeps one array cell per
 * EquipmentSlot ordinal, storing a clone of each item (null for null or air) and handing back
 * clones, or a new AIR stack for an empty slot. Armor arrays run boots, leggings, chestplate,
 * helmet, and entries missing from a short array clear their slot.
 */
public class CraftEntityEquipment implements EntityEquipment {
    private final Entity holder;
    /** A player's equipment is its inventory; other entities keep their own slots. */
    private final PlayerInventory inventory;
    private final ItemStack[] slots = new ItemStack[EquipmentSlot.values().length];

    public CraftEntityEquipment(Entity holder, PlayerInventory inventory) {
        this.holder = holder;
        this.inventory = inventory;
    }

    @Override
    public synchronized ItemStack getItem(EquipmentSlot slot) {
        if (inventory != null) return inventory.getItem(slot);
        ItemStack item = slots[slot.ordinal()];
        return item == null ? new ItemStack(Material.AIR) : item.clone();
    }

    @Override
    public synchronized void setItem(EquipmentSlot slot, ItemStack item) {
        if (inventory != null) inventory.setItem(slot, item);
        else slots[slot.ordinal()] = item == null || item.getType().isAir() ? null : item.clone();
    }

    @Override
    public ItemStack getItemInMainHand() {
        return getItem(EquipmentSlot.HAND);
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(EquipmentSlot.HAND, item);
    }

    @Override
    public ItemStack getItemInOffHand() {
        return getItem(EquipmentSlot.OFF_HAND);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        setItem(EquipmentSlot.OFF_HAND, item);
    }

    @Override
    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItemInMainHand(stack);
    }

    @Override
    public ItemStack getHelmet() {
        return getItem(EquipmentSlot.HEAD);
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        setItem(EquipmentSlot.HEAD, helmet);
    }

    @Override
    public ItemStack getChestplate() {
        return getItem(EquipmentSlot.CHEST);
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        setItem(EquipmentSlot.CHEST, chestplate);
    }

    @Override
    public ItemStack getLeggings() {
        return getItem(EquipmentSlot.LEGS);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        setItem(EquipmentSlot.LEGS, leggings);
    }

    @Override
    public ItemStack getBoots() {
        return getItem(EquipmentSlot.FEET);
    }

    @Override
    public void setBoots(ItemStack boots) {
        setItem(EquipmentSlot.FEET, boots);
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[] {getBoots(), getLeggings(), getChestplate(), getHelmet()};
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        setBoots(items.length > 0 ? items[0] : null);
        setLeggings(items.length > 1 ? items[1] : null);
        setChestplate(items.length > 2 ? items[2] : null);
        setHelmet(items.length > 3 ? items[3] : null);
    }

    @Override
    public void clear() {
        for (EquipmentSlot slot : EquipmentSlot.values()) setItem(slot, null);
    }

    @Override
    public Entity getHolder() {
        return holder;
    }
}
