// Stand-in of the skills plug-in: the plug-in's API entry.
package io.lumine.mythic.api;

import io.lumine.mythic.api.skills.SkillManager;

public interface MythicPlugin {

    SkillManager getSkillManager();
}
