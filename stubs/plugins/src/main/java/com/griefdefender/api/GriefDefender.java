// Stand-in of the GriefDefender plug-in for 002_minions.
package com.griefdefender.api;

public final class GriefDefender {
    private static final Core CORE = new Core();

    public static Core getCore() {
        return CORE;
    }
}
