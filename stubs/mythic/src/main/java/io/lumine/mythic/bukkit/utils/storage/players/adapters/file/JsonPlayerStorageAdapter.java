// Stand-in of the skills plug-in: stores profiles as JSON files in the plug-in's data folder.
package io.lumine.mythic.bukkit.utils.storage.players.adapters.file;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.lumine.mythic.bukkit.utils.storage.players.Profile;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.plugin.Plugin;

public class JsonPlayerStorageAdapter<P extends Plugin, T extends Profile> {
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final File folder;
    private final Class<T> type;

    public JsonPlayerStorageAdapter(P plugin, Class<T> type) {
        this.folder = new File(plugin.getDataFolder(), "players");
        this.type = type;
    }

    public Optional<T> load(UUID id) {
        File file = new File(folder, id + ".json");
        if (!file.exists()) return Optional.empty();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return Optional.ofNullable(gson.fromJson(reader, type));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return Optional.empty();
        }
    }

    public void save(T profile) {
        folder.mkdirs();
        try (Writer writer = Files.newBufferedWriter(new File(folder, profile.getUniqueId() + ".json").toPath(), StandardCharsets.UTF_8)) {
            gson.toJson(profile, type, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
