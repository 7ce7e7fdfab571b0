// Stand-in of the skills plug-in: the plug-in's main class.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.MythicPlugin;
import io.lumine.mythic.api.MythicProvider;
import io.lumine.mythic.api.skills.SkillManager;
import io.lumine.mythic.bukkit.commands.MythicCommand;
import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;
import io.lumine.mythic.core.players.PlayerManager;
import io.lumine.mythic.core.skills.SkillExecutor;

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
    }

    @Override
    public SkillManager getSkillManager() {
        return skillManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
