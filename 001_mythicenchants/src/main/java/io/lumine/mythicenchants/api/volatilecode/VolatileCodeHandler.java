/*
 * Contract for a handler that registers a MythicEnchant; MythicEnchants picks the implementation
 * at runtime by class name.
 */
package io.lumine.mythicenchants.api.volatilecode;

import io.lumine.mythicenchants.enchants.MythicEnchant;

public interface VolatileCodeHandler {

    void registerEnchantment(MythicEnchant mEnchant);
}
