// Stand-in of the SuperiorSkyblock2 plug-in for 002_minions.
package com.bgsoftware.superiorskyblock.api.key;

import org.bukkit.inventory.ItemStack;

public final class Key {
    private final String key;

    private Key(String key) {
        this.key = key;
    }

    public static Key of(ItemStack itemStack) {
        return new Key(itemStack.getType().name());
    }

    @Override
    public String toString() {
        return key;
    }
}
