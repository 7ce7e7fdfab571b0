// Stand-in of the skills plug-in: a mechanic cast at each entity target of its line.
package io.lumine.mythic.api.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;

public interface ITargetedEntitySkill {

    SkillResult castAtEntity(SkillMetadata data, AbstractEntity target);
}
