// Stand-in of the skills plug-in: the running server's Minecraft version.
package io.lumine.mythic.bukkit.utils.version;

import org.bukkit.Bukkit;

public final class ServerVersion {

    private ServerVersion() {
    }

    /** Compares the server version (from Bukkit.getBukkitVersion(), e.g. 1.20.1-R0.1-SNAPSHOT) with the given one. */
    public static boolean isBeforeOrEq(MinecraftVersions version) {
        String[] split = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        for (int i = 0; i < 3; i++) {
            int current = i < split.length ? Integer.parseInt(split[i]) : 0;
            if (current != version.parts[i]) return current < version.parts[i];
        }
        return true;
    }
}
