package io.lumine.mythicenchants.enchants.custom.mechanics;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.ITargetedEntitySkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillResult;
import io.lumine.mythic.core.skills.SkillMechanic;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.properties.EnchantSlot;

import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * enchantitem{enchant=NAME;level=N;slot=HAND} puts the enchantment at that level (default 1) on
 * the target player's item in that slot (default HAND), then re-reads the player's equipment
 * one tick later.
 */
public class EnchantItemMechanic extends SkillMechanic implements ITargetedEntitySkill {
    private final String enchant;
    private final int level;
    private final EnchantSlot slot;

    public EnchantItemMechanic(MythicLineConfig config) {
        super(config);
        this.enchant = config.getString(new String[]{"enchant", "e"}, "");
        this.level = config.getInteger(new String[]{"level", "l"}, 1);
        this.slot = EnchantSlot.valueOf(config.getString(new String[]{"slot", "s"}, "HAND").toUpperCase());
    }

    @Override
    public SkillResult castAtEntity(SkillMetadata data, AbstractEntity target) {
        if (!(target.getBukkitEntity() instanceof Player player)) {
            return SkillResult.INVALID_TARGET;
        }
        Optional<ItemStack> item = slot.getItem(player);
        if (item.isEmpty() || item.get().getType() == Material.AIR) {
            return SkillResult.INVALID_TARGET;
        }
        if (!MythicEnchants.inst().getEnchantManager().applyEnchantment(item.get(), enchant, level)) {
            return SkillResult.ERROR;
        }
        // One tick later: this runs inside the profile's loop over its skills, which a re-read
        // would change under it.
        MythicEnchants.inst().getProfileManager().updatePlayerArmorDelayed(player);
        return SkillResult.SUCCESS;
    }
}
