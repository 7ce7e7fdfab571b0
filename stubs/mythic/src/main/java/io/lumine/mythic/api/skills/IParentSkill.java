// Stand-in of the skills plug-in: the skill a triggered mechanic belongs to.
package io.lumine.mythic.api.skills;

public interface IParentSkill {
}
