package io.lumine.mythicenchants.enchants.properties;

/**
 * Cooldown categories, the keys of EnchantsProfile's cooldown map. No enchantment uses a cooldown
 * yet, so there are none.
 */
public enum EnchantType {
}
