/*
 * Skill condition that reads an enchantment name and a level range from its line when it is built.
 * At each check it looks the name up in the enchant manager and scans the player's six slots in
 * EnchantSlot order, passing at the first slot whose level falls in the range. A missing item, or
 * an item without the enchantment, counts as level 0, so a range starting at 0 also passes for a
 * slot without it.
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
 * ?enchantlevel{enchant=NAME;level=N} (or level=N-M; the name may also follow the block) passes
 * when an item the player holds or wears carries the enchantment at that level or within that
 * range.
 */
public class EnchantLevelCondition extends SkillCondition implements IEntityCondition {
    private final String enchant;
    private final int minLevel;
    private final int maxLevel;

    public EnchantLevelCondition(MythicLineConfig config, String argument) {
        super(config);
        this.enchant = config.getString(new String[]{"enchant", "e"}, argument == null ? "" : argument);
        // The default range is 1 to Integer.MAX_VALUE, so any level of at least 1 passes. "2"
        // splits into one part and gives 2 to 2, while "2-3" gives 2 to 3. A part that is not a
        // number throws NumberFormatException here, when the line is read.
        String[] range = config.getString(new String[]{"level", "l"}, "1-" + Integer.MAX_VALUE).split("-");
        this.minLevel = Integer.parseInt(range[0].trim());
        this.maxLevel = Integer.parseInt(range[range.length - 1].trim());
    }

    @Override
    public boolean check(AbstractEntity entity) {
        EnchantManager enchantManager = MythicEnchants.inst().getEnchantManager();
        MythicEnchant mythicEnchant = enchantManager.getEnchantments().get(enchant);
        if (mythicEnchant == null || !(entity.getBukkitEntity() instanceof Player player)) {
            return false;
        }
        for (EnchantSlot slot : EnchantSlot.values()) {
            int level = slot.getItem(player).map(item -> enchantManager.getMythicEnchants(item).getOrDefault(mythicEnchant, 0)).orElse(0);
            if (level >= minLevel && level <= maxLevel) {
                return true;
            }
        }
        return false;
    }
}
