// Stand-in of the skills plug-in: one profile per online player, loaded on join and saved on quit.
package io.lumine.mythic.bukkit.utils.storage.players;

import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;
import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythic.bukkit.utils.promise.Promise;
import io.lumine.mythic.bukkit.utils.storage.players.adapters.file.JsonPlayerStorageAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public abstract class PlayerRepository<P extends LuminePlugin, T extends Profile> extends ReloadableModule<P> {
    private final JsonPlayerStorageAdapter<P, T> storage;
    private final Map<UUID, T> profiles = new ConcurrentHashMap<>();
    private final Map<UUID, Promise<Optional<T>>> waiting = new ConcurrentHashMap<>();

    public PlayerRepository(P plugin, Class<T> type, JsonPlayerStorageAdapter<P, T> storage) {
        super(plugin, false);
        this.storage = storage;
    }

    public abstract T createProfile(UUID id, String name, int subProfileOffset);

    public abstract void initProfile(T profile, Player player);

    public abstract void unloadProfile(T profile, Player player);

    @Override
    public void load(P plugin) {
        Events.subscribe(PlayerJoinEvent.class, EventPriority.LOWEST).handler(event -> loadPlayer(event.getPlayer())).bindWith(this);
        Events.subscribe(PlayerQuitEvent.class, EventPriority.MONITOR).handler(event -> unloadPlayer(event.getPlayer())).bindWith(this);
        Bukkit.getOnlinePlayers().forEach(this::loadPlayer);
    }

    @Override
    public void unload() {
        Bukkit.getOnlinePlayers().forEach(this::unloadPlayer);
    }

    private void loadPlayer(Player player) {
        T profile = storage.load(player.getUniqueId()).orElseGet(() -> createProfile(player.getUniqueId(), player.getName(), 0));
        profiles.put(player.getUniqueId(), profile);
        storage.save(profile);
        initProfile(profile, player);
        Promise<Optional<T>> promise = waiting.remove(player.getUniqueId());
        if (promise != null) promise.complete(Optional.of(profile));
    }

    private void unloadPlayer(Player player) {
        T profile = profiles.remove(player.getUniqueId());
        Promise<Optional<T>> promise = waiting.remove(player.getUniqueId());
        if (promise != null) promise.complete(Optional.empty());
        if (profile == null) return;
        unloadProfile(profile, player);
        storage.save(profile);
    }

    public T getProfile(Player player) {
        return profiles.get(player.getUniqueId());
    }

    /** Completes with the profile once the player's profile is loaded (at once when it already is). */
    public Promise<Optional<T>> awaitProfile(Player player) {
        T profile = profiles.get(player.getUniqueId());
        if (profile != null) {
            Promise<Optional<T>> done = new Promise<>();
            done.complete(Optional.of(profile));
            return done;
        }
        return waiting.computeIfAbsent(player.getUniqueId(), id -> new Promise<>());
    }

    public Collection<T> getKnownProfiles() {
        return new ArrayList<>(profiles.values());
    }
}
