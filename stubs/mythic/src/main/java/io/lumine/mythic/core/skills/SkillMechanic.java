// Stand-in of the skills plug-in: one mechanic of a skill line with its trigger, targeter and conditions.
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.INoTargetSkill;
import io.lumine.mythic.api.skills.ITargetedEntitySkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillResult;
import io.lumine.mythic.api.skills.SkillTrigger;

import java.util.ArrayList;
import java.util.List;

public abstract class SkillMechanic {
    private final MythicLineConfig config;
    SkillTrigger<?> trigger = SkillTriggers.DEFAULT;
    /** "self" (also "caster") or "trigger". */
    String targeter = "self";
    final List<SkillCondition> conditions = new ArrayList<>();
    private int timerInterval = 1;

    protected SkillMechanic(MythicLineConfig config) {
        this.config = config;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    public String getInternalName() {
        return config.getKey();
    }

    public SkillTrigger<?> getTrigger() {
        return trigger;
    }

    public void setTimerInterval(int timerInterval) {
        this.timerInterval = timerInterval;
    }

    public int getTimerInterval() {
        return timerInterval;
    }

    /** Checks the line's conditions for the caster, then casts; true when the cast succeeded. */
    public boolean execute(SkillMetadata data) {
        for (SkillCondition condition : conditions) {
            if (!condition.evaluate(data)) return false;
        }
        if (this instanceof INoTargetSkill) {
            return ((INoTargetSkill) this).cast(data) == SkillResult.SUCCESS;
        }
        if (this instanceof ITargetedEntitySkill) {
            // Only the caster or the trigger entity can be the target in this stub, whereas
            // MythicMobs resolves the line's targeter, which can select many entities or none.
            AbstractEntity target = "trigger".equals(targeter) ? data.getTrigger() : data.getCaster().getEntity();
            return target != null && ((ITargetedEntitySkill) this).castAtEntity(data, target) == SkillResult.SUCCESS;
        }
        // A mechanic that is neither no-target nor entity-targeted never casts in this stub,
        // whereas MythicMobs also casts location-targeted mechanics.
        return false;
    }
}
