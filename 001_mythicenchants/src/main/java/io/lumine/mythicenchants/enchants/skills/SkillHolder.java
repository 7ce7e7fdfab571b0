package io.lumine.mythicenchants.enchants.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.adapters.AbstractLocation;
import io.lumine.mythic.api.skills.IParentSkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillTrigger;
import io.lumine.mythic.core.players.PlayerData;

import java.util.function.Consumer;

/**
 * Something a player carries whose skills run when their trigger fires for that player.
 */
public interface SkillHolder {

    /**
     * Runs the skills of the trigger with the player as caster; origin null means the player's
     * location. The transformer, if any, edits the metadata first. Returns true if a skill
     * cancelled the event.
     */
    boolean runSkills(PlayerData caster, SkillTrigger<?> cause, AbstractLocation origin, AbstractEntity trigger, Consumer<SkillMetadata> transformer);

    default boolean runSkills(PlayerData caster, SkillTrigger<?> cause, AbstractLocation origin, AbstractEntity trigger) {
        return runSkills(caster, cause, origin, trigger, null);
    }

    /**
     * Runs the skills of the metadata's trigger with the given metadata.
     */
    void runSkills(IParentSkill parent, SkillMetadata data);

    boolean hasTimerSkills();

    /**
     * Runs the timer skills due at this clock run; the clock value counts runs, ClockInterval
     * ticks apart.
     */
    void runTimerSkills(PlayerData caster, long timer);
}
