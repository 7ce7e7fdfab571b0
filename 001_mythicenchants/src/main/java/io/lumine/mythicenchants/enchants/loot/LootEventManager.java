package io.lumine.mythicenchants.enchants.loot;

import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.EnchantManager;

/**
 * Would add enchantments to generated loot; no loot source is hooked yet, so load and unload do
 * nothing.
 */
public class LootEventManager extends ReloadableModule<MythicEnchants> {
    public LootEventManager(MythicEnchants plugin, EnchantManager enchantManager) {
        super(plugin, false);
    }

    @Override
    public void load(MythicEnchants plugin) {
    }

    @Override
    public void unload() {
    }
}
