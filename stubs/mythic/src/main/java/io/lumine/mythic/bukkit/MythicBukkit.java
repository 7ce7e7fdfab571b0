// Stand-in of the skills plug-in: the plug-in's main class.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.MythicPlugin;
import io.lumine.mythic.api.MythicProvider;
import io.lumine.mythic.api.skills.SkillManager;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.bukkit.commands.MythicCommand;
import io.lumine.mythic.bukkit.events.MythicTriggerEvent;
import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;
import io.lumine.mythic.core.players.PlayerData;
import io.lumine.mythic.core.players.PlayerManager;
import io.lumine.mythic.core.skills.SkillExecutor;
import io.lumine.mythic.core.skills.SkillTriggers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class MythicBukkit extends LuminePlugin implements MythicPlugin {
    private static MythicBukkit plugin;
    private SkillExecutor skillManager;
    private PlayerManager playerManager;

    public static MythicBukkit inst() {
        return plugin;
    }

    @Override
    public void load() {
        plugin = this;
        skillManager = new SkillExecutor();
        MythicProvider.register(this);
    }

    @Override
    public void enable() {
        playerManager = bind(new PlayerManager(this));
        playerManager.load(this);
        registerCommand("mythicmobs", new MythicCommand(this));
        // A player's hit is the player's ATTACK trigger; a skill that cancels it cancels the hit.
        Events.subscribe(EntityDamageByEntityEvent.class, EventPriority.HIGH).handler(event -> {
            PlayerData caster = event.getDamager() instanceof Player player ? playerManager.getProfile(player) : null;
            if (caster == null) return;
            SkillMetadata data = new SkillMetadata(SkillTriggers.ATTACK, caster, BukkitAdapter.adapt(event.getEntity()), null);
            Bukkit.getPluginManager().callEvent(new MythicTriggerEvent(data, null));
            if (data.isCancelled()) event.setCancelled(true);
        }).bindWith(this);
    }

    @Override
    public SkillManager getSkillManager() {
        return skillManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
