package io.lumine.mythicenchants.enchants.hardcoded;

import io.lumine.mythicenchants.enchants.EnchantManager;
import io.lumine.mythicenchants.enchants.MythicEnchant;

/**
 * Enchantment built into the plug-in rather than read from an enchantment file. Its settings load
 * in the constructor, so it is ready to register.
 */
public abstract class HardcodedEnchantment extends MythicEnchant {
    public HardcodedEnchantment(EnchantManager manager, Object scope, String name) {
        super(manager, scope, name);
        load();
    }
}
