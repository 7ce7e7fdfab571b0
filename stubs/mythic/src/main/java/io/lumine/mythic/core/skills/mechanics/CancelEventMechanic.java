// Stand-in of the skills plug-in: cancelevent cancels the event that triggered the skill.
package io.lumine.mythic.core.skills.mechanics;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.INoTargetSkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillResult;
import io.lumine.mythic.core.skills.SkillMechanic;

public class CancelEventMechanic extends SkillMechanic implements INoTargetSkill {

    public CancelEventMechanic(MythicLineConfig config) {
        super(config);
    }

    @Override
    public SkillResult cast(SkillMetadata data) {
        data.setCancelled(true);
        return SkillResult.SUCCESS;
    }
}
