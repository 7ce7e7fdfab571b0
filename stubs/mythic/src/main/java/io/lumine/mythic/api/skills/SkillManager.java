// Stand-in of the skills plug-in: parses skill lines into mechanics and runs them.
package io.lumine.mythic.api.skills;

import io.lumine.mythic.core.skills.SkillMechanic;

import java.util.Collection;

public interface SkillManager {

    /** Parses {@code name{key=value;...} @targeter ~onTrigger[:arg] ?condition{...}}; null when it cannot. */
    SkillMechanic getMechanic(String line);

    /** Runs the mechanics in order for the cast; true when one of them cancelled the event. */
    boolean runSkills(Collection<? extends SkillMechanic> mechanics, SkillMetadata data);
}
