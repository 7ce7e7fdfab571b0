// Stand-in of the skills plug-in: the built-in skill triggers.
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.skills.SkillTrigger;

public final class SkillTriggers {
    /** Lines without ~on... */
    public static final SkillTrigger<Object> DEFAULT = SkillTrigger.create("DEFAULT");
    public static final SkillTrigger<Object> TIMER = SkillTrigger.create("TIMER");
    /** A player hits an entity (fired as MythicTriggerEvent by this plug-in). */
    public static final SkillTrigger<Object> ATTACK = SkillTrigger.create("ATTACK");
    public static final SkillTrigger<Object> ARMOR_EQUIP = SkillTrigger.create("ARMOR_EQUIP");
    public static final SkillTrigger<Object> ARMOR_UNEQUIP = SkillTrigger.create("ARMOR_UNEQUIP");
    public static final SkillTrigger<Object> BLOCK_BREAK = SkillTrigger.create("BLOCK_BREAK");
    public static final SkillTrigger<Object> BLOCK_PLACE = SkillTrigger.create("BLOCK_PLACE");
    public static final SkillTrigger<Object> CROUCH = SkillTrigger.create("CROUCH");
    public static final SkillTrigger<Object> UNCROUCH = SkillTrigger.create("UNCROUCH");
    public static final SkillTrigger<Object> DAMAGED = SkillTrigger.create("DAMAGED");
    public static final SkillTrigger<Object> DEATH = SkillTrigger.create("DEATH");
    public static final SkillTrigger<Object> FISH = SkillTrigger.create("FISH");
    public static final SkillTrigger<Object> FISH_BITE = SkillTrigger.create("FISH_BITE");
    public static final SkillTrigger<Object> FISH_CATCH_ENTITY = SkillTrigger.create("FISH_CATCH_ENTITY");
    public static final SkillTrigger<Object> FISH_CATCH_FISH = SkillTrigger.create("FISH_CATCH_FISH");
    public static final SkillTrigger<Object> FISH_FAIL = SkillTrigger.create("FISH_FAIL");
    public static final SkillTrigger<Object> FISH_GROUND = SkillTrigger.create("FISH_GROUND");
    public static final SkillTrigger<Object> FISH_REEL = SkillTrigger.create("FISH_REEL");
    public static final SkillTrigger<Object> INTERACT = SkillTrigger.create("INTERACT");
    public static final SkillTrigger<Object> JOIN = SkillTrigger.create("JOIN");
    public static final SkillTrigger<Object> KILL = SkillTrigger.create("KILL");
    public static final SkillTrigger<Object> KILLPLAYER = SkillTrigger.create("KILLPLAYER");
    public static final SkillTrigger<Object> RESPAWN = SkillTrigger.create("RESPAWN");
    public static final SkillTrigger<Object> RIGHTCLICK = SkillTrigger.create("RIGHTCLICK");
    public static final SkillTrigger<Object> SHOOT = SkillTrigger.create("SHOOT");
    public static final SkillTrigger<Object> SIGNAL = SkillTrigger.create("SIGNAL");
    public static final SkillTrigger<Object> SPAWN = SkillTrigger.create("SPAWN");
    public static final SkillTrigger<Object> SWING = SkillTrigger.create("SWING");
    public static final SkillTrigger<Object> USE = SkillTrigger.create("USE");

    private SkillTriggers() {
    }
}
