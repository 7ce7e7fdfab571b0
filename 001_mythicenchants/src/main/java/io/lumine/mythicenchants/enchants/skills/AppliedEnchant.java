package io.lumine.mythicenchants.enchants.skills;

import io.lumine.mythic.api.MythicProvider;
import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.adapters.AbstractLocation;
import io.lumine.mythic.api.skills.IParentSkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillTrigger;
import io.lumine.mythic.core.players.PlayerData;
import io.lumine.mythic.core.skills.SkillMechanic;
import io.lumine.mythic.core.skills.SkillTriggers;
import io.lumine.mythic.core.skills.stats.StatSource;
import io.lumine.mythic.core.skills.stats.StatType;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.custom.CustomEnchantment;
import io.lumine.mythicenchants.enchants.properties.EnchantSlot;
import io.lumine.mythicenchants.profiles.EnchantsProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import net.objecthunter.exp4j.Expression;

import org.bukkit.Material;

/**
 * A custom enchantment at a level on an item a player holds or wears. Building it with a profile
 * adds the enchantment's stats, computed with L = level, to the player's stat registry with this as
 * their source; the profile removes them again by source. Built with none, to run a piece's skills
 * only, it adds no stats.
 */
public class AppliedEnchant implements SkillHolder, StatSource {
    private final CustomEnchantment enchant;
    private final Collection<StatType> stats = new ArrayList<>();

    public AppliedEnchant(EnchantsProfile profile, CustomEnchantment enchant, int level, EnchantSlot slot, Material material) {
        this.enchant = enchant;
        if (profile != null) enchant.getStats().forEach((type, stat) -> {
            StatType statType = StatType.get(type);
            // A copy, because the enchantment's expression is shared between players and threads.
            double value = new Expression(stat.getKey()).setVariable("L", level).evaluate();
            profile.getPlayerData().getStatRegistry().putValue(statType, this, stat.getValue(), value);
            stats.add(statType);
        });
    }

    @Override
    public boolean runSkills(PlayerData caster, SkillTrigger<?> cause, AbstractLocation origin, AbstractEntity trigger, Consumer<SkillMetadata> transformer) {
        if (!enchant.hasMechanics(cause)) {
            return false;
        }
        SkillMetadata data = new SkillMetadata(cause, caster, trigger, origin);
        if (transformer != null) {
            transformer.accept(data);
        }
        return MythicProvider.get().getSkillManager().runSkills(enchant.getMechanics(cause), data);
    }

    @Override
    public void runSkills(IParentSkill parent, SkillMetadata data) {
        if (enchant.hasMechanics(data.getCause())) {
            MythicProvider.get().getSkillManager().runSkills(enchant.getMechanics(data.getCause()), data);
        }
    }

    @Override
    public boolean hasTimerSkills() {
        return enchant.hasTimerSkills();
    }

    @Override
    public void runTimerSkills(PlayerData caster, long timer) {
        // The clock runs every ClockInterval ticks: a skill is due when a multiple of its interval
        // is among the ticks since the clock's last run.
        long clockInterval = MythicEnchants.inst().getConfiguration().getClockInterval();
        List<SkillMechanic> due = enchant.getTimerSkills().stream().filter(mechanic -> timer * clockInterval % mechanic.getTimerInterval() < clockInterval).toList();
        if (!due.isEmpty()) {
            MythicProvider.get().getSkillManager().runSkills(due, new SkillMetadata(SkillTriggers.TIMER, caster, caster.getEntity(), null));
        }
    }

    public Collection<StatType> getStats() {
        return stats;
    }
}
