// Stand-in of the skills plug-in: puts facts of the triggering event into a cast's variables.
package io.lumine.mythic.bukkit.adapters;

import io.lumine.mythic.api.skills.SkillMetadata;

import org.bukkit.event.entity.EntityDamageEvent;

public final class BukkitTriggerMetadata {

    private BukkitTriggerMetadata() {
    }

    public static void apply(SkillMetadata data, EntityDamageEvent event) {
        data.getVariables().putFloat("damage-amount", (float) event.getDamage());
        data.getVariables().putString("damage-cause", event.getCause().name());
    }
}
