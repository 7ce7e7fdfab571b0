package io.lumine.mythicenchants.enchants.hardcoded;

import io.lumine.mythicenchants.enchants.EnchantManager;

import java.io.File;

/**
 * The built-in "Ender" enchantment. It has no effect of its own; its settings are read from the
 * "Ender" section of config.yml.
 */
public class EnderEnchant extends HardcodedEnchantment {
    public EnderEnchant(EnchantManager manager) {
        super(manager, new File(manager.getPlugin().getDataFolder(), "config.yml"), "Ender");
    }
}
