// Stand-in of the server's player profile for the local test server (made by CraftServer.createPlayerProfile).
package org.bukkit.craftbukkit.v1_20_R1.profile;

import java.net.URL;
import java.util.UUID;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class CraftPlayerProfile implements PlayerProfile {
    private final UUID uuid;
    private final String name;
    private URL skin;

    /** As on the server: a UUID or a name is needed, and a name has at most 16 characters. */
    public CraftPlayerProfile(UUID uuid, String name) {
        if (uuid == null && (name == null || name.isBlank())) throw new IllegalArgumentException("Name and ID cannot both be blank");
        if (name != null && name.length() > 16) throw new IllegalArgumentException("The name of the profile is longer than 16 characters");
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    /** A copy: changes take effect through setTextures. */
    @Override
    public PlayerTextures getTextures() {
        Textures textures = new Textures();
        textures.skin = skin;
        return textures;
    }

    @Override
    public void setTextures(PlayerTextures textures) {
        skin = textures == null ? null : textures.getSkin();
    }

    private static final class Textures implements PlayerTextures {
        private URL skin;

        @Override
        public URL getSkin() {
            return skin;
        }

        @Override
        public void setSkin(URL skinUrl) {
            skin = skinUrl;
        }
    }
}
