// Stand-in of the skills plug-in: a condition checked against the caster.
package io.lumine.mythic.api.skills.conditions;

import io.lumine.mythic.api.skills.SkillCaster;

public interface ICasterCondition {

    boolean check(SkillCaster caster);
}
