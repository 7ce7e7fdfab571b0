// Stand-in of the skills plug-in: a condition written in a skill line.
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.conditions.ICasterCondition;
import io.lumine.mythic.api.skills.conditions.IEntityCondition;

public abstract class SkillCondition {
    private final MythicLineConfig config;

    protected SkillCondition(MythicLineConfig config) {
        this.config = config;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    boolean evaluate(SkillMetadata data) {
        if (this instanceof ICasterCondition) return ((ICasterCondition) this).check(data.getCaster());
        if (this instanceof IEntityCondition) return ((IEntityCondition) this).check(data.getCaster().getEntity());
        return true;
    }
}
