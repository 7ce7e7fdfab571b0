// Stand-in of the skills plug-in: the skills plug-in's profile of a player (stats, caster).
package io.lumine.mythic.core.players;

import io.lumine.mythic.api.adapters.AbstractPlayer;
import io.lumine.mythic.api.skills.SkillCaster;
import io.lumine.mythic.bukkit.BukkitAdapter;
import io.lumine.mythic.bukkit.utils.storage.players.Profile;
import io.lumine.mythic.core.skills.stats.StatRegistry;

import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerData implements Profile, SkillCaster {
    private UUID uniqueId;
    private String name;
    private long timestamp = System.currentTimeMillis();
    private transient Player player;
    private transient StatRegistry statRegistry = new StatRegistry();

    public PlayerData() {
    }

    public PlayerData(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    void setPlayer(Player player) {
        this.player = player;
        this.name = player.getName();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public Player getPlayer() {
        return player;
    }

    public StatRegistry getStatRegistry() {
        return statRegistry;
    }

    @Override
    public AbstractPlayer getEntity() {
        return BukkitAdapter.adapt(player);
    }
}
