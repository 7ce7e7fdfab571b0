// Stand-in of the Bukkit API for the local test server: legacy crop growth stages (data 0-7).
package org.bukkit;

public enum CropState {
    SEEDED, GERMINATED, VERY_SMALL, SMALL, MEDIUM, TALL, VERY_TALL, RIPE;

    public byte getData() {
        return (byte) ordinal();
    }

    public static CropState getByData(byte data) {
        return values()[data & 7];
    }
}
