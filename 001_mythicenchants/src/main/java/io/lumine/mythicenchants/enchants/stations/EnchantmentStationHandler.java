package io.lumine.mythicenchants.enchants.stations;

/**
 * Top level interface denoting a handler for enchantment stations such as an anvil.
 */
public interface EnchantmentStationHandler {
}
