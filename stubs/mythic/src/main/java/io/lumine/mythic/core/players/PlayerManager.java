// Stand-in of the skills plug-in: the skills plug-in's player profiles.
package io.lumine.mythic.core.players;

import io.lumine.mythic.bukkit.MythicBukkit;
import io.lumine.mythic.bukkit.utils.storage.players.PlayerRepository;
import io.lumine.mythic.bukkit.utils.storage.players.adapters.file.JsonPlayerStorageAdapter;

import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerManager extends PlayerRepository<MythicBukkit, PlayerData> {

    public PlayerManager(MythicBukkit plugin) {
        super(plugin, PlayerData.class, new JsonPlayerStorageAdapter<>(plugin, PlayerData.class));
    }

    @Override
    public PlayerData createProfile(UUID id, String name, int subProfileOffset) {
        return new PlayerData(id, name);
    }

    @Override
    public void initProfile(PlayerData profile, Player player) {
        profile.setPlayer(player);
    }

    @Override
    public void unloadProfile(PlayerData profile, Player player) {
    }
}
