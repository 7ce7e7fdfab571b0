/*
 * Holds the registry of minion skins keyed by name, exposed directly as a map for callers to fill
 * and read.
 */
package me.jet315.minions.manager;

import java.util.HashMap;

import me.jet315.minions.skins.MinionSkin;

public class SkinManager {

    private HashMap<String, MinionSkin> validMinionSkins;

    public SkinManager() {
        this.validMinionSkins = new HashMap<>();
    }

    public HashMap<String, MinionSkin> getValidMinionSkins() {
        return validMinionSkins;
    }
}
