/*
 * Defines an enchantment by a config file: the File is passed to the base class as its property
 * scope, and this class adds skill mechanics and stat modifiers. setupSkills resolves each Skills
 * line into a mechanic and files it into a timer queue or into a per-trigger queue. It also parses
 * each Stats line into an exp4j expression in variable L, paired with a modifier type. The
 * constructor runs setupSkills before load(). Callers then query mechanics by trigger, read the
 * timer queue and read the stat map.
 */
package io.lumine.mythicenchants.enchants.custom;

import com.google.common.collect.Maps;

import io.lumine.mythic.api.MythicProvider;
import io.lumine.mythic.api.config.MythicConfig;
import io.lumine.mythic.api.skills.SkillManager;
import io.lumine.mythic.api.skills.SkillTrigger;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.metadata.Pair;
import io.lumine.mythic.core.config.MythicLineConfigImpl;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythic.core.skills.SkillMechanic;
import io.lumine.mythic.core.skills.SkillTriggers;
import io.lumine.mythic.core.skills.stats.StatModifierType;
import io.lumine.mythic.core.utils.math.Functions;
import io.lumine.mythic.core.utils.math.Operators;
import io.lumine.mythicenchants.enchants.EnchantManager;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class CustomEnchantment extends MythicEnchant {

    private final String internalName;
    private final String fileName;
    private MythicConfig config;

    /**
     * Keyed by trigger, with each queue holding mechanics in the order their config lines appear.
     * Timer mechanics are kept out of this map.
     */
    private Map<SkillTrigger<?>,Queue<SkillMechanic>> mechanics = new HashMap<>();
    /**
     * Null means there are no timer skills. hasTimerSkills tests exactly this, so the queue is
     * created only when the first timer line is found.
     */
    private Queue<SkillMechanic> timerMechanics = null;
    /**
     * Maps a stat type to its expression and operation. A later line with the same type overwrites
     * the earlier one.
     */
    private Map<String, Pair<Expression, StatModifierType>> stats = Maps.newConcurrentMap();

    public CustomEnchantment(EnchantManager enchantManager, File file, String name, MythicConfig mythicConfig) {
        super(enchantManager, file, name);
        this.fileName = file.getAbsolutePath();
        this.internalName = name;
        this.setupSkills(mythicConfig);

        // Runs after setupSkills, so the skills are in place before the base properties are read.
        load();
    }

    public void setupSkills(MythicConfig mythicConfig) {
        this.config = mythicConfig;
        // Clears both containers so a repeated call replaces the previous skills instead of adding
        // to them.
        mechanics.clear();
        timerMechanics = null;

        SkillManager skillManager = MythicProvider.get().getSkillManager();
        for (String line : mythicConfig.getStringList("Skills")) {
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"Loading mechanic line: {0}", line);
            line = MythicLineConfigImpl.unparseBlock(line);
            // Lines the skill manager cannot resolve return null and are skipped without an error.
            SkillMechanic mechanic = skillManager.getMechanic(line);

            int interval = 1;

            if (mechanic == null) {
                continue;
            }
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"Base skill found.");
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"SkillTrigger is {0}", mechanic.getTrigger());
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"Skill is {0}", mechanic.getInternalName());
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"Skill is {0}", mechanic.getTrigger().name());

            // The timer check comes before the signal check. For example, "~onTimer:20" gives an
            // interval of 20. If no digits follow, find() fails, group(1) throws, and the line is
            // logged and skipped.
            if (line.contains("~onTimer")) {
                MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"SkillTrigger is Timer. Assigning skill to Timer...");
                Pattern rPattern = Pattern.compile("~onTimer:([0-9]+)");
                Matcher rMatcher = rPattern.matcher(line);

                rMatcher.find();
                try {
                    interval = Integer.parseInt(rMatcher.group(1));
                } catch (Exception e) {
                    MythicLogger.error("Error parsing Timer skill, invalid interval specified (must be an integer). AbstractSkill=" + line);
                    continue;
                }
                MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"AbstractSkill set on timer with interval " + interval);

                mechanic.setTimerInterval(interval);
                if (this.timerMechanics == null) {
                    this.timerMechanics = new LinkedList<>();
                }
                this.timerMechanics.add(mechanic);
            } else if (line.contains("~onSignal:")) {
                MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"SkillTrigger is Signal.");
                Pattern rPattern = Pattern.compile("~onSignal:([a-zA-Z0-9_-]*)");
                Matcher rMatcher = rPattern.matcher(line);

                rMatcher.find();
                String signal;
                try {
                    signal = rMatcher.group(1);
                } catch (Exception e) {
                    MythicLogger.error("Error parsing Signal skill, invalid signal specified (contains invalid characters). AbstractSkill=" + line);
                    continue;
                }
                MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"AbstractSkill set on Signal with index " + signal);
                saveSkill(SkillTriggers.SIGNAL, mechanic);
            } else {
                MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"SkillTrigger is NOT Timer. Assigning skill to regular skill tree...");
                saveSkill(mechanic.getTrigger(), mechanic);
            }
        }

        // Stats
        stats.clear();
        List<String> lstStats = this.config.getStringList("Stats");
        if (!lstStats.isEmpty()) {
            for (String stat : lstStats) {
                try {
                    // Splits on single spaces into type, expression and an optional operation, so
                    // the expression itself must contain no spaces. For example, "HEALTH 2*L"
                    // gives type HEALTH, expression 2*L and ADDITIVE. A line with no expression
                    // throws, and is logged and skipped.
                    String[] split = stat.split(" ");
                    String type = split[0];
                    Expression value = new ExpressionBuilder(split[1]).operator(Operators.operators).functions(Functions.functions)
                            .variable("L").build();
                    StatModifierType operation;
                    if (split.length > 2) {
                        operation = StatModifierType.get(split[2]);
                    } else {
                        operation = StatModifierType.ADDITIVE;
                    }
                    Log.info("EnchantStat load {0} {1} {2}",type, value.toString(),operation);
                    stats.put(type, Pair.of(value, operation));
                } catch (Exception ex) {
                    MythicLogger.errorGenericConfig(this.config, "Invalid syntax for Stat line in Enchantment " + this.getPropertyNode() + ": " + stat);
                }
            }
        }
    }

    /**
     * Creates the queue for a trigger on first use, then appends in call order.
     */
    private void saveSkill(SkillTrigger trigger, SkillMechanic skill) {
        if (!mechanics.containsKey(trigger)) {
            mechanics.put(trigger,new LinkedList<>());
        }

        mechanics.get(trigger).add(skill);
    }

    /**
     * True only when a queue exists for the trigger. Timer mechanics are never in this map, so
     * they are not counted.
     */
    public boolean hasMechanics(SkillTrigger triggerToCheck) {
        if (mechanics.containsKey(triggerToCheck)) {
            return true;
        }
        MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"Enchantment {0} does not have any skills for trigger {1}", this.internalName, triggerToCheck);
        MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"Enchantment {0} has skills for triggers:");
        for (SkillTrigger trigger : mechanics.keySet()) {
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL_CHECK,"- {0}", trigger);
        }
        return false;
    }

    /**
     * Returns null for a trigger with no mechanics, so check hasMechanics first.
     */
    public Queue<SkillMechanic> getMechanics(SkillTrigger calledTrigger) {
        return mechanics.get(calledTrigger);
    }

    public boolean hasTimerSkills() {
        return timerMechanics != null;
    }
    public Queue<SkillMechanic> getTimerSkills() {
        return timerMechanics;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getFileName() {
        return fileName;
    }

    public MythicConfig getConfig() {
        return config;
    }

    public Map<String, Pair<Expression, StatModifierType>> getStats() {
        return stats;
    }

}
