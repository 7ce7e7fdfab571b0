// Stand-in for CraftBukkit: meta of a player head; `profile` holds a Mojang GameProfile as the server keeps it.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.Objects;

import com.mojang.authlib.GameProfile;

import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    private GameProfile profile;
    private PlayerProfile ownerProfile;

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && profile == null && ownerProfile == null;
    }

    @Override
    public PlayerProfile getOwnerProfile() {
        return ownerProfile;
    }

    @Override
    public void setOwnerProfile(PlayerProfile profile) {
        // Kept as given; CraftBukkit stores it as the GameProfile, and its getOwnerProfile builds
        // a new profile from that.
        this.ownerProfile = profile;
    }

    @Override
    public CraftMetaSkull clone() {
        return (CraftMetaSkull) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(profile, ((CraftMetaSkull) obj).profile)
                && Objects.equals(ownerProfile, ((CraftMetaSkull) obj).ownerProfile);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hash(profile, ownerProfile);
    }
}
