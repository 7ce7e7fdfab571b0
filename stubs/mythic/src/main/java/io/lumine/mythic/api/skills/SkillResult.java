// Stand-in of the skills plug-in: the outcome of casting a mechanic.
package io.lumine.mythic.api.skills;

public enum SkillResult {
    SUCCESS, CONDITION_FAILED, INVALID_TARGET, ERROR
}
