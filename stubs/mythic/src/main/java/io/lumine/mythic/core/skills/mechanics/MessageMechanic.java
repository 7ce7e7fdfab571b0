// Stand-in of the skills plug-in: message{m="text"} sends colourised text to player targets.
package io.lumine.mythic.core.skills.mechanics;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.skills.ITargetedEntitySkill;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.api.skills.SkillResult;
import io.lumine.mythic.bukkit.utils.text.Text;
import io.lumine.mythic.core.skills.SkillMechanic;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class MessageMechanic extends SkillMechanic implements ITargetedEntitySkill {
    private static final Pattern VARIABLE = Pattern.compile("<skill\\.var\\.([\\w-]+)>");
    private final String message;

    public MessageMechanic(MythicLineConfig config) {
        super(config);
        this.message = config.getString(new String[] {"message", "msg", "m"}, "");
    }

    @Override
    public SkillResult castAtEntity(SkillMetadata data, AbstractEntity target) {
        if (!(target.getBukkitEntity() instanceof Player)) return SkillResult.INVALID_TARGET;
        Matcher m = VARIABLE.matcher(message);
        StringBuilder text = new StringBuilder();
        // Only <skill.var.name> placeholders are filled in this stub, and an unset variable
        // becomes the text null; MythicMobs also fills caster and target placeholders.
        while (m.find()) {
            m.appendReplacement(text, Matcher.quoteReplacement(String.valueOf(data.getVariables().get(m.group(1)))));
        }
        m.appendTail(text);
        ((Player) target.getBukkitEntity()).sendMessage(Text.colorizeLegacy(text.toString()));
        return SkillResult.SUCCESS;
    }
}
