/*
 * Skill condition fixed at construction to one enchantment name and one slot. Each check looks the
 * name up in the enchant manager and passes only for a player whose item in that slot carries the
 * enchantment, at any level.
 */
package io.lumine.mythicenchants.enchants.custom.conditions;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.conditions.IEntityCondition;
import io.lumine.mythic.core.skills.SkillCondition;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.EnchantManager;
import io.lumine.mythicenchants.enchants.MythicEnchant;
import io.lumine.mythicenchants.enchants.properties.EnchantSlot;

import org.bukkit.entity.Player;

/**
 * ?enchantslot{enchant=NAME;slot=HEAD} (the name may also follow the block; slot defaults to HAND)
 * passes when the player's item in that slot carries the enchantment.
 */
public class EnchantSlotCondition extends SkillCondition implements IEntityCondition {
    private final String enchant;
    private final EnchantSlot slot;

    public EnchantSlotCondition(MythicLineConfig config, String argument) {
        super(config);
        this.enchant = config.getString(new String[]{"enchant", "e"}, argument == null ? "" : argument);
        // The slot name is upper-cased before valueOf, so "head" works too; an unknown name throws
        // IllegalArgumentException when the line is read.
        this.slot = EnchantSlot.valueOf(config.getString(new String[]{"slot", "s"}, "HAND").toUpperCase());
    }

    @Override
    public boolean check(AbstractEntity entity) {
        EnchantManager enchantManager = MythicEnchants.inst().getEnchantManager();
        MythicEnchant mythicEnchant = enchantManager.getEnchantments().get(enchant);
        if (mythicEnchant == null || !(entity.getBukkitEntity() instanceof Player player)) {
            return false;
        }
        // An empty slot gives an empty Optional and so false; only the key's presence counts, not
        // its level.
        return slot.getItem(player).map(item -> enchantManager.getMythicEnchants(item).containsKey(mythicEnchant)).orElse(false);
    }
}
