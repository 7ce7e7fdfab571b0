// Stand-in of the skills plug-in: gives access to the loaded plug-in's API.
package io.lumine.mythic.api;

public final class MythicProvider {
    private static MythicPlugin plugin;

    private MythicProvider() {
    }

    public static MythicPlugin get() {
        return plugin;
    }

    public static void register(MythicPlugin instance) {
        plugin = instance;
    }
}
