// Stand-in of the skills plug-in: a mechanic cast once, without targets.
package io.lumine.mythic.api.skills;

public interface INoTargetSkill {

    SkillResult cast(SkillMetadata data);
}
