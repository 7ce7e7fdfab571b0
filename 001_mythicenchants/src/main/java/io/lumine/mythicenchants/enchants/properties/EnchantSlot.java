/*
 * Maps each slot a custom enchantment can act in to the Bukkit EquipmentSlot and to the
 * PlayerInventory getter that reads it. getSlot picks a slot for an item from its material name
 * alone.
 */
package io.lumine.mythicenchants.enchants.properties;

import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Where an enchanted item must sit for its skills and stats to apply ("ValidSlots" of an enchant).
 */
public enum EnchantSlot {
    HEAD(EquipmentSlot.HEAD), CHEST(EquipmentSlot.CHEST), LEGS(EquipmentSlot.LEGS), FEET(EquipmentSlot.FEET),
    OFFHAND(EquipmentSlot.OFF_HAND), HAND(EquipmentSlot.HAND);

    private final EquipmentSlot equipmentSlot;

    EnchantSlot(EquipmentSlot equipmentSlot) {
        this.equipmentSlot = equipmentSlot;
    }

    public EquipmentSlot toEquipmentSlot() {
        return equipmentSlot;
    }

    public Optional<ItemStack> getItem(Player player) {
        PlayerInventory inventory = player.getInventory();
        // Armour getters may return null for an empty slot, which becomes an empty Optional. A
        // present value can still be an AIR stack, so callers check the type as well.
        return Optional.ofNullable(switch (this) {
            case HEAD -> inventory.getHelmet();
            case CHEST -> inventory.getChestplate();
            case LEGS -> inventory.getLeggings();
            case FEET -> inventory.getBoots();
            case OFFHAND -> inventory.getItemInOffHand();
            case HAND -> inventory.getItemInMainHand();
        });
    }

    /**
     * The armour slot a material is worn in, from its name; anything else is held in the HAND.
     */
    public static EnchantSlot getSlot(String materialName) {
        // The checks run in this order: DIAMOND_HELMET or PLAYER_HEAD give HEAD, ELYTRA gives
        // CHEST, and DIAMOND_SWORD or SHIELD fall through to HAND. OFFHAND is never returned.
        if (materialName.endsWith("_HELMET") || materialName.endsWith("_HEAD") || materialName.endsWith("_SKULL")
                || materialName.equals("CARVED_PUMPKIN")) {
            return HEAD;
        }
        if (materialName.endsWith("_CHESTPLATE") || materialName.equals("ELYTRA")) {
            return CHEST;
        }
        if (materialName.endsWith("_LEGGINGS")) {
            return LEGS;
        }
        if (materialName.endsWith("_BOOTS")) {
            return FEET;
        }
        return HAND;
    }
}
