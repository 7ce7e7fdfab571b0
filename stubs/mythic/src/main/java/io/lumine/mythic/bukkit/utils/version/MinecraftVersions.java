// Stand-in of the skills plug-in: Minecraft versions compared against the running server.
package io.lumine.mythic.bukkit.utils.version;

public enum MinecraftVersions {
    v1_12(1, 12, 0),
    v1_20_2(1, 20, 2);

    final int[] parts;

    MinecraftVersions(int... parts) {
        this.parts = parts;
    }
}
